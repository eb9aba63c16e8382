/*
 * Shows the advanced privacy choices in a list and keeps them across recreation. onCreateView
 * binds views and creates the adapter, then asks the presenter to load the choices unless a saved
 * state already holds them. The presenter answers through presentChoices, which fills the adapter
 * and attaches it to the list. Once choices have been presented, onSaveInstanceState stores them
 * and onViewStateRestored puts them back through presentChoices. The presenter reads the user's
 * picks through getTrichoices.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.adv_privacy.AdvancedPrivacyTrichoiceModel;

import java.util.ArrayList;

public class AdvancedPrivacyFragment extends Fragment implements AdvancedPrivacyContract.InnerView, AdvancedPrivacyActions {

    private static final String BUNDLE_SAVED_BICHOICES = "bichoices";
    private static final String BUNDLE_SAVED_TRICHOICES = "trichoices";

    public static final String TAG = AdvancedPrivacyFragment.class.getSimpleName();

    @BindView(R.id.generic_recycler_view)
    RecyclerView mRecyclerView;

    private AdvancedPrivacyAdapter mAdapter;
    private AdvancedPrivacyPresenter mPresenter;
    /**
     * Set by presentChoices. Until then nothing is saved, so no choices key goes into the bundle
     * and the next creation loads again.
     */
    private boolean mChoicesLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, null, false);
        ButterKnife.bind(this, root);

        mAdapter = new AdvancedPrivacyAdapter(this);

        // A presenter passed in through setPresenter before the view is created is kept. Otherwise
        // one is built with the host activity as the outer view, so the activity must implement
        // OuterView or this cast throws.
        if (mPresenter == null)
            mPresenter = new AdvancedPrivacyPresenter(getActivity(), (AdvancedPrivacyContract.OuterView) getActivity(), this);

        // After recreation the choices come from the saved bundle, when it holds them, instead of a new API request.
        if (savedInstanceState == null || !savedInstanceState.containsKey(BUNDLE_SAVED_TRICHOICES))
            mPresenter.loadChoices();

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mChoicesLoaded)
            outState.putSerializable(BUNDLE_SAVED_TRICHOICES, mAdapter.returnTrichoices());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_SAVED_TRICHOICES))
            presentChoices((ArrayList<AdvancedPrivacyTrichoiceModel>) savedInstanceState.getSerializable(BUNDLE_SAVED_TRICHOICES));
    }

    public void setPresenter(AdvancedPrivacyPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void presentChoices(ArrayList<AdvancedPrivacyTrichoiceModel> trichoices) {
        // Each call replaces the adapter's data and sets the adapter and layout manager again, so
        // a restored list and a freshly loaded list take the same path.
        mChoicesLoaded = true;
        mAdapter.setData(trichoices);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void showTextMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void showToast(int messageId) {
        ToastMessageHelper.showShortToast(getActivity(), messageId);
    }

    @Override
    public ArrayList<AdvancedPrivacyTrichoiceModel> getTrichoices() {
        return mAdapter.returnTrichoices();
    }

    @Override
    public void checkTitleAndShowAlert(String title) {
        // Matches by the displayed text, so only a title equal to the who-can-follow string shows
        // the followers alert.
        if (title.equals(getString(R.string.who_can_follow_adv_sett))) {
            ToastMessageHelper.showShortToast(getContext(), getString(R.string.remove_followers_alert));
        }
    }

    @Override
    public void onStop() {
        // Cancels a pending toast so it does not stay on screen after the fragment stops.
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

}
