/*
 * Screen that hosts a single follows-list fragment, takes its toolbar title from that fragment,
 * and relays the save and back buttons.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowsSaveEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class FollowsListActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private FragmentManager mFragmentManager;
    private Fragment mContent;

    /**
     * Intent extra that selects which list to show; FOLLOWING is used when the extra is absent.
     */
    public static final String FOLLOWS_ARG = "follows_arg";
    public static final int FOLLOWING = 0;
    public static final int FOLLOWERS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_list);
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        // The fragment is created only when the container is empty. After recreation the
        // FragmentManager has already restored it, and adding another would stack a second copy.
        if (fragment == null) {
            int arg = getIntent().getIntExtra(FOLLOWS_ARG, FOLLOWING);
            fragment = FollowsListFragment.newInstance(arg);
            FragmentHelper.setFragment(mFragmentManager, fragment, FollowsListFragment.TAG_FRAGMENT_FOLLOWING_LIST);
            mContent = fragment;
        }
    }

    @OnClick(R.id.save_changes_btn)
    public void onSaveClicked() {
        // Save is broadcast on the default EventBus rather than called directly, so whichever
        // subscriber is registered handles it.
        EventBus.getDefault().post(new FollowsSaveEvent());
    }

    @OnClick(R.id.button_back)
    public void onBackClicked() {
        // The keyboard is hidden before navigating back so it does not stay open over the previous
        // screen.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        onBackPressed();
    }

    /**
     * Called by the fragment once its view exists, with the title for either following or
     * followers.
     */
    public void setUpView(String toolbarTitle) {
        mToolbarTitle.setText(toolbarTitle);
    }
}
