/*
 * Hosts the score profile screen. On creation it inflates the shared page layout, binds the
 * toolbar views and puts a ScoreProfileFragment in the fragment container. It builds that fragment
 * from the intent's id and type extras only when the container holds none. The fragment later
 * calls setUpView to set the title and hide the more button, and the back button hides the soft
 * keyboard before the normal back handling runs.
 */
package com.valridor.ui.pages.score_profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

public class ScoreProfileActivity extends BaseActivity {

    public static final String BUNDLE_TAG_ID = "bundle_tag_id";
    public static final String BUNDLE_TAG_TYPE = "bundle_tag_type";

    @BindView(R.id.more_button)
    ImageView mMoreButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the earlier fragment, so
        // reusing it avoids adding a second copy.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            // A missing id extra gives 0 and a missing type extra gives null, and both go to the
            // fragment as they are.
            int pageId = getIntent().getIntExtra(BUNDLE_TAG_ID, 0);
            String pageType = getIntent().getStringExtra(BUNDLE_TAG_TYPE);
            fragment = ScoreProfileFragment.newInstance(pageId, pageType);
        }
        FragmentHelper.setFragment(fragmentManager, fragment, ScoreProfileFragment.TAG);
    }

    @OnClick(R.id.back_button)
    public void onBackClicked() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        onBackPressed();
    }

    public void setUpView(String toolbarTitle) {
        mMoreButton.setVisibility(View.GONE);
        mToolbarTitle.setText(toolbarTitle);
    }
}
