/*
 * Hosts the trending-tags list as a page. It inflates a generic page layout, sets the toolbar
 * title to the trending tags string with the more button hidden, and places a TrendingTagsFragment
 * in the container on first creation; the back arrow behaves like the system back key.
 */
package com.valridor.ui.trending.tags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;

public class TrendingTagsActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.more_button)
    ImageView moreButton;
    @BindView(R.id.backArrowButton)
    ImageView backArrowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page);
        ButterKnife.bind(this);

        initView(getString(R.string.trending_tags));

        mFragmentManager = getSupportFragmentManager();

        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so a new one is added only when the container is empty, which avoids stacking
        // duplicates.
        if (fragment == null) {
            Fragment trendingFragment = new TrendingTagsFragment();
            FragmentHelper.setFragment(mFragmentManager, trendingFragment, TrendingTagsFragment.TAG_FRAGMENT_FOLLOWING_LIST);
        }
    }

    public void initView(String title) {
        toolbarTitle.setText(title);
        moreButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.backArrowButton)
    public void onBackButtonClicked() {
        onBackPressed();
    }
}
