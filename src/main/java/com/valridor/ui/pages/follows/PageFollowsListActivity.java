/*
 * Hosts one PageFollowsFragment and owns the toolbar title and back button. The extras in the
 * Intent that starts it are passed to the fragment's arguments on first creation. The fragment
 * later sets the toolbar title through setUpView.
 */
package com.valridor.ui.pages.follows;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

public class PageFollowsListActivity extends BaseActivity {
    public static final String FOLLOWS_ARG = "follows_arg";
    /**
     * List kinds carried under FOLLOWS_ARG; the fragment and presenter compare against these same
     * values.
     */
    public static final int FOLLOWING = 0;
    public static final int FOLLOWERS = 1;

    public static final String FOLLOWS_ID = "follows_id";
    public static final String FOLLOWS_TYPE = "follows_type";

    private FragmentManager mFragmentManager;
    private Fragment mContent;

    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one is created only when none is found.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);

        if(fragment == null){
            // Missing extras default to the following list, id 0 and type ordinal 0.
            int arg = getIntent().getIntExtra(FOLLOWS_ARG, FOLLOWING);
            int id = getIntent().getIntExtra(FOLLOWS_ID, 0);
            int type = getIntent().getIntExtra(FOLLOWS_TYPE, 0);

            fragment = PageFollowsFragment.newInstance(id, type, arg);
            FragmentHelper.setFragment(mFragmentManager, fragment, PageFollowsFragment.TAG_FRAGMENT_FOLLOWING_LIST);
            mContent = fragment;
        }
    }

    @OnClick(R.id.toolbar_back_button)
    public void onBackClicked() {
        // Hides the keyboard for the focused view before the normal back handling runs.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        onBackPressed();
    }

    public void setUpView(String s) {
        mToolbarTitle.setText(s);
    }
}
