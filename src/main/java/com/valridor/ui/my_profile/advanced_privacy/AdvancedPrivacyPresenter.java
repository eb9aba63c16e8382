/*
 * Connects the advanced privacy views to the interactor. loadChoices fetches the current settings,
 * which come back through onReponse(Privacy) and are turned into option models for the inner view.
 * onSaveClick sends the three selected values; on success it shows a toast and goes back through
 * the outer view. API errors and network failures from either call end up as messages on the inner
 * view.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Privacy;
import com.valridor.model.adv_privacy.AdvancedPrivacyOptionsFactory;

public class AdvancedPrivacyPresenter implements AdvancedPrivacyContract.Interactor.OnFinishListener {

    private String mToken;

    private AdvancedPrivacyContract.Interactor mInteractor;
    private AdvancedPrivacyContract.OuterView mOuterView;
    private AdvancedPrivacyContract.InnerView mInnerView;

    private Context mContext;
    private AdvancedPrivacyOptionsFactory mOptionsFactory;

    public AdvancedPrivacyPresenter(Context context, AdvancedPrivacyContract.OuterView outerView, AdvancedPrivacyContract.InnerView innerView) {
        this.mOuterView = outerView;
        this.mInnerView = innerView;
        this.mContext = context;
        this.mInteractor = new AdvancedPrivacyInteractor();
        this.mOptionsFactory = new AdvancedPrivacyOptionsFactory(mContext);
        // The stored token is read and encoded once here, so every request from this presenter
        // uses the same value.
        this.mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
    }

    /**
     * Method used to fetch advanced privacy settings when it first loads
     * and updates the view with the settings received from the API.
     */
    public void loadChoices() {
        mInteractor.getAdvancedSettings(mToken, this);
    }

    @Override
    public void onReponse() {
        mInnerView.showToast(R.string.adv_privacy_changes_saved);
        mOuterView.back();
    }

    @Override
    public void onReponse(Privacy privacy) {
        mInnerView.presentChoices(mOptionsFactory.generateTrichoiceModels(privacy.getCanFollow(), privacy.getCanFind(), privacy.getCanSeePosts()));
    }

    @Override
    public void onError(APIErrorList apiError) {
        // Only the first error's message is shown, and when the error list is null nothing is
        // shown.
        if (apiError.getError() != null)
            mInnerView.showTextMessage(apiError.getError().get(0).getMessage());
    }

    @Override
    public void onFailure() {
        mInnerView.showToast(R.string.check_your_internet_connection);
    }

    /**
     * Method that handles click on 'save' button.
     * {@link AdvancedPrivacyFragment#getTrichoices()} obtains the settings set by the user
     */
    public void onSaveClick() {
        // Reads indices 0, 1 and 2 of the current choices, so the list must hold at least three
        // entries in the order saveAdvancedSettings expects its values.
        mInteractor.saveAdvancedSettings(mToken, mInnerView.getTrichoices().get(0).getSelection().value(),
                mInnerView.getTrichoices().get(1).getSelection().value(),
                mInnerView.getTrichoices().get(2).getSelection().value(), this);
    }
}
