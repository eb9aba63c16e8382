package com.valridor.ui.signing.signup2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.signing.LoginResponse;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationSmsCodeRequest;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.CountryCodes;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.signup3.SignUpStep3Contract;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter of the second sign-up step. The SMS code is verified first; once it is accepted the
 * account is registered with the data both steps saved, and the user is logged in with the token
 * the registration returns.
 */
public class SignUpStep2Presenter implements SignUpStep2Contract.Presenter, SignUpStep2Contract.Interactor.OnFinishedListener {

    /**
     * Form name of the avatar part of the registration.
     */
    public static final String AVATAR_PART_NAME = "image";

    private SignUpStep2Contract.View mView;
    private Activity mActivity;
    private SignInActivity mSignInActivity;
    private SignUpStep2Contract.Interactor mInteractor;

    /**
     * Result of the registration.
     */
    private final SignUpStep3Contract.Interactor.OnFinishedListener mRegisterListener = new SignUpStep3Contract.Interactor.OnFinishedListener() {
        @Override
        public void onResponse(LoginResponse body) {
            SharedPrefHelper.addBoolSharedPref(mActivity, SharedPrefHelper.SP_NOTIFICATION_SOUND, body.getNotificationSounds());
            mView.goNext(body.getToken());
        }

        /**
         * The server refused the data (e.g. the unique name was taken meanwhile): the user sees
         * why and may retry, keep the data for later (to correct it), or cancel.
         */
        @Override
        public void onError(APIErrorList apiErrorList) {
            onError(apiErrorList.getError().get(0).getMessage());
        }

        @Override
        public void onError(String message) {
            restoreView();
            mView.showTextMessage(message, true);
            mView.goToRegisterFailed();
        }

        /**
         * The registration could not be done now: the user may retry, keep the data for later, or
         * cancel.
         */
        @Override
        public void onFailure(int srtResId) {
            restoreView();
            mView.goToRegisterFailed();
        }
    };

    /**
     * Result of sending the SMS code again.
     */
    private final SignUpStep2Contract.Interactor.OnFinishedListener mResendListener = new SignUpStep2Contract.Interactor.OnFinishedListener() {
        @Override
        public void onResponse(String responseMessage) {
            if (responseMessage != null && !responseMessage.isEmpty()) {
                mView.showTextMessage(responseMessage, false);
            } else {
                mView.showMessage(R.string.signup_sms_code_resent, false);
            }
        }

        @Override
        public void onError(APIErrorList errorObj) {
            mView.showTextMessage(errorObj.getError().get(0).getMessage(), true);
        }

        @Override
        public void onError(String message) {
            mView.showTextMessage(message, true);
        }

        @Override
        public void onFailure(int errorCode) {
            mView.showMessage(errorCode, true);
        }
    };

    public SignUpStep2Presenter(SignUpStep2Contract.View view, Activity activity) {
        mView = view;
        mActivity = activity;
        mInteractor = new SignUpStep2Interactor(activity);
    }

    /**
     * The country list comes before the saved data, which names a country by its code.
     */
    @Override
    public void initSPData() {
        mView.setTextWatchers();
        mView.setGenderSpinner();
        mView.setCountrySpinner(CountryCodes.fromAssets(mActivity).getCountryCodes());
        mView.showSavedData();
    }

    @Override
    public void sendCodeVerification(VerificationSmsCodeRequest verificationSmsCodeRequestObj, SignUpStep2Contract.Interactor.OnFinishedListener presenter) {
        mInteractor.sendCodeVerification(verificationSmsCodeRequestObj, presenter);
    }

    @Override
    public void register(Activity activity) {
        mView.goToLoading();
        sendSavedRegistration(activity, mInteractor, mRegisterListener);
    }

    @Override
    public void resendSmsCode(String countryPhoneCode, String phoneNumber, String email, String uniqueName) {
        mInteractor.sendVerification(new VerificationRequest(email, countryPhoneCode, phoneNumber, uniqueName), mResendListener);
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
                && "true".equals(SharedPrefHelper.getSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA_P2, "false"));
    }

    /**
     * The SMS code was accepted.
     */
    @Override
    public void onResponse(String responseMessage) {
        mView.goNext();
    }

    @Override
    public void onError(APIErrorList errorObj) {
        mView.showTextMessage(errorObj.getError().get(0).getMessage(), true);
    }

    @Override
    public void onError(String message) {
        mView.showTextMessage(message, true);
    }

    @Override
    public void onFailure(int errorCode) {
        mView.showMessage(errorCode, true);
    }

    /**
     * Gives the bottom button back its label after the loading text.
     */
    private void restoreView() {
        if (mSignInActivity != null) {
            mView.setUpView(mSignInActivity);
        }
    }

    /**
     * Registers the account with the sign-up data both steps saved in the preferences. Also used
     * to retry a failed registration.
     */
    public static void sendSavedRegistration(Context context, SignUpStep2Contract.Interactor interactor,
                                             SignUpStep3Contract.Interactor.OnFinishedListener listener) {
        interactor.sendRegister(
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_FIRST_NAME, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_SURNAME, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_EMAIL, null)),
                // A Facebook sign-up has no password.
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_PASSWORD, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_UNIQUENAME, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_CODE, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_MOBILE, "").replaceFirst("^0+(?!$)", "")),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_BIRTHDATE, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_GENDER, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_COUNTRY, null)),
                avatarPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_PHOTO, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_REFFERAL, null)),
                textPart(SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_SMSCODE, null)),
                textPart(Locale.getDefault().getLanguage()),
                listener);
    }

    /**
     * A plain text part, or null (no part is sent) for an empty value.
     */
    public static RequestBody textPart(String value) {
        return value == null || value.isEmpty() ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * The cropped avatar file as the image part, or null when there is none.
     */
    public static MultipartBody.Part avatarPart(String photoUri) {
        if (photoUri == null || photoUri.isEmpty()) {
            return null;
        }
        File file = new File(Uri.parse(photoUri).getPath());
        if (!file.exists()) {
            return null;
        }
        return MultipartBody.Part.createFormData(AVATAR_PART_NAME, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }
}
