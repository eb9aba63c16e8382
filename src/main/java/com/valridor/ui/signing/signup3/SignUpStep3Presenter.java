/*
 * Registers the account from the terms step. It builds the multipart fields from the sign-up data
 * saved in the preferences, using the textPart and avatarPart helpers of sign-up step 2. The view
 * must report the terms as accepted before anything is sent. The presenter is its own result
 * listener: success stores the notification-sound preference through the subscribed activity, if
 * any, and hands the token to the view. A server refusal shows its first error message, and a
 * connection failure sends the view to the registration-failed screen.
 */
package com.valridor.ui.signing.signup3;

import android.app.Activity;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.signing.LoginResponse;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;

import java.util.Locale;
import java.util.TimeZone;

import static com.valridor.ui.signing.signup2.SignUpStep2Presenter.avatarPart;
import static com.valridor.ui.signing.signup2.SignUpStep2Presenter.textPart;

/**
 * Presenter of the terms step. Its registration sends the saved sign-up data once the terms are
 * accepted.
 */
public class SignUpStep3Presenter implements SignUpStep3Contract.Presenter, SignUpStep3Contract.Interactor.OnFinishedListener {

    private SignUpStep3Contract.View mView;
    /**
     * Set by subscribe and cleared by unsubscribe, so it is null while the fragment is paused.
     */
    private SignInActivity mActivity;
    private SignUpStep3Contract.Interactor mInteractor;

    public SignUpStep3Presenter(SignUpStep3Contract.View view) {
        mView = view;
        // The interactor creates a fresh Retrofit service for each register request.
        mInteractor = new SignUpStep3Interactor();
    }

    @Override
    public void subscribe(SignInActivity context) {
        mActivity = context;
    }

    @Override
    public void unsubscribe() {
        mActivity = null;
    }

    /**
     * Registers the account with the saved sign-up data; the terms must be accepted first.
     */
    @Override
    public void register(Activity activity) {
        // Without accepted terms the user only gets a message; no loading state or request starts.
        if (!mView.isBtnChecked()) {
            mView.showMessage(R.string.signup_accept_terms, true);
            return;
        }
        mView.goToLoading();
        // The arguments follow the interactor's order: username, names, email, password, gender,
        // birthday, time zone, country, a null default tag, photo, device id, push token,
        // language. For example, an unset surname gives textPart(null), which is null, so no
        // surname part is sent.
        mInteractor.sendRegister(
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_UNIQUENAME, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_FIRST_NAME, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_SURNAME, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_EMAIL, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_PASSWORD, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_GENDER, null)),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_BIRTHDATE, null)),
                textPart(TimeZone.getDefault().getID()),
                textPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_COUNTRY, null)),
                null,
                avatarPart(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_PHOTO, null)),
                textPart(LoginStateHelper.getDeviceId(activity)),
                textPart(LoginStateHelper.getPushToken(activity)),
                textPart(Locale.getDefault().getLanguage()),
                this);
    }

    @Override
    public void onResponse(LoginResponse body) {
        // Storing the preference needs the activity; if the fragment is paused the flag is
        // skipped, but the view still gets the token.
        if (mActivity != null) {
            SharedPrefHelper.addBoolSharedPref(mActivity, SharedPrefHelper.SP_NOTIFICATION_SOUND, body.getNotificationSounds());
        }
        mView.goNext(body.getToken());
    }

    @Override
    public void onError(APIErrorList apiErrorList) {
        // Only the first error is shown, so the list must hold at least one entry.
        mView.showTextMessage(apiErrorList.getError().get(0).getMessage(), true);
    }

    @Override
    public void onError(String message) {
        mView.showTextMessage(message, true);
    }

    @Override
    public void onFailure(int srtResId) {
        // A connection failure goes straight to the registration-failed screen, which also enables
        // the accept control again.
        mView.goToRegisterFailed();
    }
}
