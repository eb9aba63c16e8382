/*
 * Hosts the followed-tags screen: it inflates the following-list layout, sets the toolbar title
 * and places a FollowedTagsFragment in the container unless one is already there. It then builds
 * one FollowedTagsPresenter that drives the fragment as its inner view and this activity as its
 * outer view. The presenter reports back through showMessage and finishView.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;

public class FollowedTagsActivity extends BaseActivity implements FollowedTagsContract.OuterView {

    @BindView(R.id.backArrowButton)
    ImageView backArrowButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.save_bnt)
    TextView saveBnt;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;


    private FollowedTagsPresenter mPresenter;
    private FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_list);

        ButterKnife.bind(this);

        initView(getString(R.string.followed_tags));

        mFragmentManager = getSupportFragmentManager();
        // Looking the fragment up first lets a fragment the fragment manager kept across
        // recreation be reused instead of a second one being added.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null){
            fragment = new FollowedTagsFragment();
            FragmentHelper.setFragment(mFragmentManager, fragment,FollowedTagsFragment.TAG_FRAGMENT_FOLLOWING_LIST);
        }

        // The found or new fragment receives this presenter, so both casts rely on the container
        // holding a FollowedTagsFragment.
        mPresenter = new FollowedTagsPresenter(((FollowedTagsContract.InnerView)fragment), this, this);
        ((FollowedTagsFragment) fragment).setPresenter(mPresenter);

    }

    public void initView(String title){
        toolbarTitle.setText(title);
    }

    @OnClick(R.id.backArrowButton)
    public void onBackButtonClicked(){
        onBackPressed();
    }

    @OnClick(R.id.save_bnt)
    public void onSaveClicked(){
        // The refresh event is posted as soon as saveChanges returns, without waiting for any
        // result the presenter reports later.
        mPresenter.saveChanges();
        BusManager.get().post(new RefreshFollowEvent());
    }

    @Override
    public void showMessage(int message) {
        showToast(getString(message), true);
    }

    @Override
    public void finishView() {
        finish();
    }
}
