/*
 * Presenter of the e-mail change screen. It validates the new address as typed, re-checks the
 * address and password on submit, sends the request through ChangeEmailInteractor, and shows the
 * result as a toast. Submit arrives as UpdateProfileDataEvent, received only between subscribe()
 * and unsubscribe(). The encoded token and the context are captured at construction and reused for
 * every request.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.profile.ChangeEmailResponse;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Checks the new e-mail as it is typed and sends it when the host's bottom button posts
 * UpdateProfileDataEvent.
 */
public class ChangeEmailPresenter implements ChangeEmailContract.Presenter, ChangeEmailContract.Interactor.OnFinishedListener {

    /**
     * Kept for the submit-time check, because the event carries no context.
     */
    private Context mContext;
    private ChangeEmailContract.View mView;
    private ChangeEmailContract.Interactor mInteractor;
    private ValidationHelper mValidator;
    private String mToken;

    public ChangeEmailPresenter(ChangeEmailContract.View view, Context context) {
        mView = view;
        mContext = context;
        mInteractor = new ChangeEmailInteractor();
        mValidator = new ValidationHelper();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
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
     * Checks minimum length, maximum length and characters, in that order, and shows the first
     * failing check on the field. Empty text only clears the error.
     */
    @Override
    public boolean validateInput(String text, InputTypeSV inputType, Context context) {
        String error = null;
        // This branch returns true, so empty text counts as valid for this method and callers must
        // test for it themselves.
        if (text.isEmpty()) {
            // No error for an empty field; it is checked on submit.
        } else if (!mValidator.validateMinLength(text, inputType)) {
            // The format string gets the type's minimum length as its argument; for example, a
            // minimum of 6 puts 6 into the message.
            error = String.format(context.getString(R.string.error_min_characters_count), inputType.minLength());
        } else if (!mValidator.validateMaxLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_max_characters_count), inputType.maxLength());
        } else if (!mValidator.validateCharacters(text, inputType)) {
            // The validator supplies the string resource for the character error of each input
            // type.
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
        String email = mView.getEmail();
        String password = mView.getPassword();
        // The explicit isEmpty test is needed because validateInput accepts empty text.
        // validateInput also puts any error on the field as a side effect.
        if (email.isEmpty() || !validateInput(email, InputTypeSV.EMAIL, mContext)) {
            mView.showMessage(R.string.error_invalid_email, true);
        } else if (password != null && password.isEmpty()) {
            // The account has a password, so the change must be confirmed with it.
            mView.showMessage(R.string.error_password_empty_message, true);
        } else {
            // Password is null here for an account without one, or non-empty otherwise.
            mInteractor.changeEmail(mToken, email, password, this);
        }
    }

    @Override
    public void onResponse(ChangeEmailResponse emailResponseData) {
        // Only a message; the displayed current e-mail is not updated.
        mView.showMessage(R.string.change_email_success, true);
    }

    @Override
    public void onError(APIErrorList errorsList) {
        // Shows the first server message; a null or empty list shows nothing.
        if (errorsList.getError() != null && !errorsList.getError().isEmpty()) {
            mView.showTextMessage(errorsList.getError().get(0).getMessage(), true);
        }
    }

    @Override
    public void onFailure(int messageId) {
        mView.showMessage(messageId, true);
    }
}
