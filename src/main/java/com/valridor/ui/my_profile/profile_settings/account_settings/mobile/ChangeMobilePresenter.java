/*
 * Presenter of the mobile change screen, running two server steps in order. On
 * UpdateProfileDataEvent it sends the new number and password; on success it asks the view for the
 * SMS code dialog; sendCode then confirms with the code. It loads the country dial-code list once
 * and keeps it, so spinner positions map back to dial codes through getCodeForPos. Typed fields go
 * through validateInput, submit is gated by the view's checkErrors, and events arrive only between
 * subscribe() and unsubscribe().
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.SuccessResponse;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Sends the new number when the host's bottom button posts UpdateProfileDataEvent, opens the SMS
 * code dialog once the server has sent the code, and confirms the change with that code.
 */
public class ChangeMobilePresenter implements ChangeMobileContract.Presenter,
        ChangeMobileContract.Interactor.OnFinishedListenerMobile, ChangeMobileContract.Interactor.OnFinishedListenerCode {

    /**
     * Kept for reading the country list from assets in subscribe and for the submit check.
     */
    private Context mContext;
    private ChangeMobileContract.View mView;
    private ChangeMobileContract.Interactor mInteractor;
    private ValidationHelper mValidator;
    private String mToken;

    /**
     * Null until the first subscribe, then the same list for the presenter's lifetime, matching
     * the list the spinner was given.
     */
    private List<CountryPhoneCodes.CountryPhoneCode> mCountryCodes;

    public ChangeMobilePresenter(ChangeMobileContract.View view, Context context) {
        mView = view;
        mContext = context;
        mInteractor = new ChangeMobileInteractor();
        mValidator = new ValidationHelper();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    /**
     * The country list is handed to the view on the first subscribe, when the view already holds
     * this presenter (setCodeSpinner asks it for the default code).
     */
    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
        // Later subscribes, e.g. after a pause, reuse the list and leave the spinner as it is.
        if (mCountryCodes == null) {
            mCountryCodes = CountryPhoneCodes.fromAssets(mContext).getCountryPhoneCodes();
            mView.setCodeSpinner(mCountryCodes);
        }
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dial code of the country at pos in the list given to the view, e.g. "+44"; "" for -1
     * (no country matched the SIM).
     */
    public String getCodeForPos(int pos) {
        // Example: with three codes, a pos of 3 or any negative pos gives "". Any pos asked for
        // before the list is loaded also gives "".
        if (pos < 0 || mCountryCodes == null || pos >= mCountryCodes.size()) {
            return "";
        }
        return mCountryCodes.get(pos).getDialCode();
    }

    @Override
    public boolean validateInput(String text, InputTypeSV inputType, Context context) {
        String error = null;
        // Empty text is accepted here; on submit, the view's checkErrors decides instead.
        if (text.isEmpty()) {
            // No error for an empty field; it is checked on submit.
        } else if (!mValidator.validateMinLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_min_characters_count), inputType.minLength());
        } else if (!mValidator.validateMaxLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_max_characters_count), inputType.maxLength());
        } else if (!mValidator.validateCharacters(text, inputType)) {
            error = context.getString(mValidator.getError(inputType));
        }
        if (error != null) {
            mView.showInputError(error, inputType);
            return false;
        }
        mView.hideInputError(inputType);
        return true;
    }

    @Subscribe
    public void onEvent(UpdateProfileDataEvent event) {
        // true means the form has a problem, so nothing is sent.
        if (mView.checkErrors()) {
            mView.showMessage(R.string.error_invalid_fields, true);
        } else {
            sendCodeRequest();
        }
    }

    @Override
    public void sendCodeRequest() {
        // Mobile and password are read from the view at send time, so the latest text is used.
        mInteractor.changeMobile(mToken, mView.getMobile(), mView.getPassword(), this);
    }

    @Override
    public void sendCode(String code) {
        mInteractor.sendCode(mToken, code, this);
    }

    @Override
    public void onResponseMobile(SuccessResponse responseMobileData) {
        // First step succeeded, so the server has sent the code; the dialog is where the user
        // enters it.
        mView.showSmsCodeDialog();
    }

    @Override
    public void onErrorMobile(APIErrorList errorsList) {
        showFirstError(errorsList);
    }

    @Override
    public void onFailureMobile(int messageId) {
        mView.showMessage(messageId, true);
    }

    @Override
    public void onResponseCode(SuccessResponse responseCodeData) {
        // Reached only after both steps have succeeded.
        mView.showMessage(R.string.change_mobile_success, true);
    }

    @Override
    public void onErrorCode(APIErrorList errorsList) {
        showFirstError(errorsList);
    }

    @Override
    public void onFailureCode(int messageId) {
        mView.showMessage(messageId, true);
    }

    private void showFirstError(APIErrorList errorsList) {
        // Only the first message of the list is shown; a null or empty list shows nothing.
        if (errorsList.getError() != null && !errorsList.getError().isEmpty()) {
            mView.showTextMessage(errorsList.getError().get(0).getMessage(), true);
        }
    }
}
