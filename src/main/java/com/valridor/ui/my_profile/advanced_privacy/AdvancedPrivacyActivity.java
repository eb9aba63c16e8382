package com.valridor.ui.my_profile.advanced_privacy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;

/**
 * Hosts the advanced privacy list. The toolbar's save button sends the selections through the
 * presenter it shares with the list fragment.
 */
public class AdvancedPrivacyActivity extends BaseActivity implements AdvancedPrivacyContract.OuterView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitleTV;
    @BindView(R.id.save_bnt)
    TextView mSaveBtnTV;

    private AdvancedPrivacyPresenter mPresenter;
    private AdvancedPrivacyFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_privacy);
        ButterKnife.bind(this);

        mToolbarTitleTV.setText(R.string.title_advanced_privacy);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the list fragment, so a new one is added
        // only when the container is empty.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new AdvancedPrivacyFragment();
            FragmentHelper.setFragment(fragmentManager, fragment, AdvancedPrivacyFragment.TAG);
        }
        // The presenter is handed to the fragment before its view is created, so the fragment
        // loads the choices through this same presenter and save reads them back from it.
        mFragment = (AdvancedPrivacyFragment) fragment;
        mPresenter = new AdvancedPrivacyPresenter(this, this, mFragment);
        mFragment.setPresenter(mPresenter);
    }

    /**
     * Ignored until the settings have loaded, since there is nothing to send before.
     */
    @OnClick(R.id.save_bnt)
    public void onSaveClicked() {
        if (!mFragment.getTrichoices().isEmpty()) {
            mPresenter.onSaveClick();
        }
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClicked() {
        onBackPressed();
    }

    @Override
    public void back() {
        finish();
    }
}
