/*
 * Handles the three choices of the registration-failed screen using the sign-up data kept in
 * shared preferences. saveData and clearData only write preference values and then send the view
 * back to the log-in screen; clearData also empties every sign-up key. registerAgain puts the view
 * in its loading state and resends the stored registration through the step-two presenter. On
 * success it stores the session and moves on; on any failure it re-enables the choices and shows a
 * message.
 */
package com.valridor.ui.signing.registerfailed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.signing.LoginResponse;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.signup2.SignUpStep2Interactor;
import com.valridor.ui.signing.signup2.SignUpStep2Presenter;
import com.valridor.ui.signing.signup3.SignUpStep3Contract;

/**
 * Presenter of the registration-failed screen. The sign-up data stays in the preferences the two
 * sign-up steps wrote: a retry sends it again, "save" keeps it for the next sign-up (the steps
 * refill their forms from it), "cancel" removes it.
 */
public class RegistrationFailedPresenter implements RegistrationFailedContract.Presenter {

    /**
     * The preferences the sign-up steps wrote.
     */
    private static final String[] SIGN_UP_KEYS = {
            SharedPrefHelper.SP_EMAIL, SharedPrefHelper.SP_FIRST_NAME, SharedPrefHelper.SP_SURNAME,
            SharedPrefHelper.SP_UNIQUENAME, SharedPrefHelper.SP_USERNAME, SharedPrefHelper.SP_MOBILE,
            SharedPrefHelper.SP_CODE, SharedPrefHelper.SP_PASSWORD, SharedPrefHelper.SP_CONFIRMPASSWORD,
            SharedPrefHelper.SP_FB_ID, SharedPrefHelper.SP_BIRTHDATE, SharedPrefHelper.SP_GENDER,
            SharedPrefHelper.SP_COUNTRY, SharedPrefHelper.SP_SMSCODE, SharedPrefHelper.SP_REFFERAL,
            SharedPrefHelper.SP_PHOTO};

    /**
     * Receives every navigation and message call; it is set once in the constructor.
     */
    private RegistrationFailedContract.View mView;
    private SignInActivity mActivity;

    public RegistrationFailedPresenter(RegistrationFailedContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe(SignInActivity activity) {
        mActivity = activity;
    }

    @Override
    public void unsubscribe() {
        mActivity = null;
    }

    @Override
    public void saveData(FragmentActivity activity) {
        // Only the flag is written, and the stored sign-up values are left as they are.
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA, "true");
        mView.goToLogin();
    }

    @Override
    public void clearData(FragmentActivity activity) {
        // Each key listed in SIGN_UP_KEYS is given an empty value, so a key added to the sign-up
        // steps but not to that array would survive a cancel.
        for (String key : SIGN_UP_KEYS) {
            SharedPrefHelper.addSharedPref(activity, key, "");
        }
        // Resets SP_SAVE_DATA together with SP_SAVE_DATA_P1 and SP_SAVE_DATA_P2, so no saved-data
        // flag stays "true" after a cancel.
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA, "false");
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA_P1, "false");
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA_P2, "false");
        mView.goToLogin();
    }

    @Override
    public void registerAgain(final Activity activity) {
        // Runs before the request so the choices cannot be pressed again while it is in flight;
        // each failure callback below calls goToRegisterFailed to re-enable them.
        mView.goToLoading();
        SignUpStep2Presenter.sendSavedRegistration(activity, new SignUpStep2Interactor(activity),
                new SignUpStep3Contract.Interactor.OnFinishedListener() {
                    @Override
                    public void onResponse(LoginResponse body) {
                        // The unique name and password saved with the new token are read back from
                        // the same stored sign-up data that was just sent.
                        LoginStateHelper.saveLoginState(activity, body.getToken(),
                                SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_UNIQUENAME, null),
                                SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_PASSWORD, null));
                        SharedPrefHelper.addBoolSharedPref(activity, SharedPrefHelper.SP_NOTIFICATION_SOUND, body.getNotificationSounds());
                        // The data is now registered, so it is no longer marked as kept for a
                        // later try; the sign-up values themselves are not cleared here.
                        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA, "false");
                        mView.goNext();
                    }

                    @Override
                    public void onError(APIErrorList apiErrorList) {
                        // Only the first error of the list is shown.
                        mView.goToRegisterFailed();
                        mView.showTextMessage(apiErrorList.getError().get(0).getMessage(), true);
                    }

                    @Override
                    public void onError(String message) {
                        mView.goToRegisterFailed();
                        mView.showTextMessage(message, true);
                    }

                    @Override
                    public void onFailure(int srtResId) {
                        // The fixed registration_failed_again message is shown here, not the
                        // resource id the interactor passed in.
                        mView.goToRegisterFailed();
                        mView.showMessage(R.string.registration_failed_again, true);
                    }
                });
    }
}
