package com.valridor.ui.signing.resetpassword.step3;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.signing.ResetPasswordGetCodeRequest;
import com.valridor.api.signing.ResetPasswordSendCodeRequest;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.validation.InputTypeSV;

/**
 * Presenter of the last reset step. In reset mode it uses the password reset calls, in unlock
 * mode the account unlock calls; both ask for a code first and then send it with the new
 * password.
 */
public class ResetPasswordStep3Presenter implements ResetPasswordStep3Contract.Presenter,
        ResetPasswordStep3Contract.Interactor.OnFinishedListener {

    private ResetPasswordStep3Contract.View mView;
    private ResetPasswordStep3Contract.Interactor mInteractor;
    private ValidationHelper mValidator;
    private boolean mIsUnlock;

    /**
     * @param mode ResetPasswordStep3Fragment.MODE_RESET_PASSWORD or MODE_UNLOCK_ACCOUNT
     */
    public ResetPasswordStep3Presenter(ResetPasswordStep3Contract.View view, int mode) {
        mView = view;
        mIsUnlock = mode == ResetPasswordStep3Fragment.MODE_UNLOCK_ACCOUNT;
        mInteractor = new ResetPasswordStep3Interactor();
        mValidator = new ValidationHelper();
    }

    /**
     * Checks the text by its type (not empty, minimum and maximum length, characters) and shows
     * or clears the field's error.
     *
     * @return true when the text is valid
     */
    @Override
    public boolean validateInput(String text, InputTypeSV inputType, Context context) {
        String error = null;
        if (text.isEmpty()) {
            error = String.format(context.getString(R.string.error_min_characters_count), inputType.minLength());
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

    /**
     * @param field "mobile" or "email", where the code is sent
     */
    @Override
    public void getCode(String username, String field, Context context) {
        ResetPasswordGetCodeRequest request = new ResetPasswordGetCodeRequest(username, field);
        if (mIsUnlock) {
            mInteractor.unlockGetCode(request, this);
        } else {
            mInteractor.getResetCode(request, this);
        }
    }

    @Override
    public void sendCode(String code, String newPassword, String username, Context context) {
        ResetPasswordSendCodeRequest request = new ResetPasswordSendCodeRequest(code, newPassword, username);
        if (mIsUnlock) {
            mInteractor.unlockSendCode(request, this);
        } else {
            mInteractor.resetPassword(request, this);
        }
    }

    @Override
    public void onResponseResetPassword() {
        mView.showToast(mIsUnlock ? R.string.unlock_account_success : R.string.reset_password_success);
        mView.backToLogin();
    }

    @Override
    public void onFailureResetPassword() {
        mView.showToast(R.string.check_your_internet_connection);
    }

    @Override
    public void onResponseGetResetCode() {
        mView.showToast(R.string.reset_password_code_sent);
    }

    @Override
    public void onFailureGetResetCode() {
        mView.showToast(R.string.check_your_internet_connection);
    }

    @Override
    public void onError(APIErrorList errorList) {
        mView.showToast(errorList.getError().get(0).getMessage());
    }
}
