package com.valridor.ui.signing.signup1;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationResponse;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.validation.InputTypeSV;

import java.util.regex.Pattern;

/**
 * Presenter of the first sign-up step. It fills the form (saved data, dial codes), checks the
 * typed values and sends the contact details for verification; the answer moves the view on to
 * step two.
 */
public class SignUpStep1Presenter implements SignUpStep1Contract.Presenter, SignUpStep1Contract.Interactor.OnFinishedListener {

    private SignUpStep1Contract.View mView;
    private Activity mActivity;
    private SignInActivity mSignInActivity;
    private SignUpStep1Contract.Interactor mInteractor;

    public SignUpStep1Presenter(SignUpStep1Contract.View view, Activity activity) {
        mView = view;
        mActivity = activity;
        mInteractor = new SignUpStep1Interactor();
    }

    /**
     * The watchers come first, so saved values get their '@' prefix and their checks; the saved
     * dial code then preselects its country in the dial code list.
     */
    @Override
    public void initSPData() {
        mView.setTextWatchers();
        mView.showSavedData();
        mView.setCodeSpinner(CountryPhoneCodes.fromAssets(mActivity).getCountryPhoneCodes());
    }

    /**
     * Checks the value against the regular expression and shows or clears the field's error.
     *
     * @param regex             the pattern the whole value must match
     * @param value             the typed value
     * @param errorMessageResId the error shown when it does not match
     * @return true when the value matches
     */
    @Override
    public boolean validateInput(String regex, CharSequence value, int errorMessageResId, InputTypeSV field) {
        if (value != null && Pattern.matches(regex, value)) {
            mView.hideInputError(field);
            return true;
        }
        mView.showInputError(errorMessageResId, field);
        return false;
    }

    /**
     * Checks a first name or surname against the characters its input type allows.
     */
    @Override
    public void validateInput(String text, InputTypeSV field) {
        if (field.pattern().matcher(text).matches()) {
            mView.hideInputError(field);
        } else {
            mView.showInputError(field.errorResId(), field);
        }
    }

    @Override
    public void sendVerificationRequest(String emailAddress, String codePhone, String phoneNumber, String uniqueName) {
        mInteractor.sendVerification(new VerificationRequest(emailAddress, codePhone, phoneNumber, uniqueName), this);
    }

    @Override
    public void subscribe(SignInActivity view) {
        mSignInActivity = view;
    }

    @Override
    public void unsubscribe() {
        mSignInActivity = null;
    }

    /**
     * True when the user chose to keep an unfinished sign-up ("save and try later") after filling
     * this step.
     */
    @Override
    public boolean savedToSP(FragmentActivity activity) {
        return "true".equals(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA, "false"))
                && "true".equals(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA_P1, "false"));
    }

    @Override
    public void onResponse(VerificationResponse response) {
        mView.goNext(response.getCode());
    }

    @Override
    public void onResponseCodeSend(VerificationResponse response) {
        if (response.getMessage() != null) {
            mView.showTextMessage(response.getMessage(), false);
        }
    }

    @Override
    public void onError(APIErrorList errorObj) {
        mView.showTextMessage(errorObj.getError().get(0).getMessage(), true);
    }

    @Override
    public void onError(String errorMsg) {
        mView.showTextMessage(errorMsg, true);
    }

    @Override
    public void onFailure(int errorCode) {
        mView.showMessage(errorCode, true);
    }
}
