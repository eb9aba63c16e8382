/*
 * Checks the three password fields as the view reports them and, when an UpdateProfileDataEvent
 * arrives on the default EventBus, sends the change through a ChangePasswordInteractor. The
 * confirmation is kept from validateInput calls, while the old and new passwords are read from the
 * view at the moment of sending. Events arrive only between subscribe and unsubscribe. The
 * interactor's result comes back through the OnFinishedListener methods here, which turn a
 * success, a parsed server error or a failure into a message on the view.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.StatusResponse;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Checks the password fields as they are typed and sends the change when the host's bottom button
 * posts UpdateProfileDataEvent.
 */
public class ChangePasswordPresenter implements ChangePasswordContract.Presenter, ChangePasswordContract.Interactor.OnFinishedListener {

    private Context mContext;
    private ChangePasswordContract.View mView;
    private ChangePasswordContract.Interactor mInteractor;
    private ValidationHelper mValidator;
    /**
     * The confirmation as last typed; the view hands it over through validateInput.
     */
    private String mConfirmPassword = "";

    public ChangePasswordPresenter(ChangePasswordContract.View view, Context context) {
        mView = view;
        mContext = context;
        mValidator = new ValidationHelper();
        // The token is read from shared preferences and encoded once, here; the interactor keeps
        // that string for every later request from this presenter.
        mInteractor = new ChangePasswordInteractor(
                SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token")));
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks minimum length, maximum length and characters, in that order; the confirmation must
     * also equal the new password. Shows the first failing check on the field; empty text only
     * clears the error.
     */
    @Override
    public boolean validateInput(String text, InputTypeSV inputType, Context context) {
        if (inputType == InputTypeSV.CONFIRM_PASSWORD) {
            // Stored before any check, so an empty or invalid confirmation still replaces the
            // earlier one; onEvent sends this value rather than reading the view.
            mConfirmPassword = text;
        }
        String error = null;
        if (text.isEmpty()) {
            // No error for an empty field; it is checked on submit.
        } else if (!mValidator.validateMinLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_min_characters_count), inputType.minLength());
        } else if (!mValidator.validateMaxLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_max_characters_count), inputType.maxLength());
        } else if (!mValidator.validateCharacters(text, inputType)) {
            error = context.getString(mValidator.getError(inputType));
        } else if (inputType == InputTypeSV.CONFIRM_PASSWORD && !text.equals(mView.getNewPassword())) {
            error = context.getString(R.string.error_passwords_dont_match);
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
        String oldPassword = mView.getOldPassword();
        String newPassword = mView.getNewPassword();
        // A null old password (an account with no password yet) passes; only an empty, non-null
        // one counts as missing.
        if ((oldPassword != null && oldPassword.isEmpty()) || newPassword.isEmpty() || mConfirmPassword.isEmpty()) {
            mView.showMessage(R.string.error_password_empty_message, false);
        } else if (!validateInput(newPassword, InputTypeSV.PASSWORD, mContext)) {
            mView.showMessage(R.string.error_invalid_fields, false);
        } else {
            mInteractor.changePassword(oldPassword, newPassword, mConfirmPassword, this);
        }
    }

    @Override
    public void onResponse(StatusResponse response) {
        // Only an explicit false is a failure; a null success flag is shown as success.
        if (Boolean.FALSE.equals(response.getSuccess())) {
            mView.showMessage(R.string.something_went_wrong, false);
        } else {
            mView.showMessage(R.string.change_password_success, true);
        }
    }

    @Override
    public void onFailure(int errorMessage) {
        mView.showMessage(errorMessage, false);
    }

    @Override
    public void onError(APIErrorList errors) {
        // Only the first error's message is shown; a null or empty list shows nothing.
        if (errors.getError() != null && !errors.getError().isEmpty()) {
            mView.showTextMessage(errors.getError().get(0).getMessage(), false);
        }
    }
}
