/*
 * Declares the view, presenter and interactor roles for the second sign-up step. The view fills
 * the country and gender choices, restores and saves data, and moves back, forward, to loading or
 * to a registration-failed screen. The presenter verifies the SMS code, can resend it from the
 * step-one contact data, and registers. The interactor sends verification and code-verification
 * requests and the multipart registration.
 */
package com.valridor.ui.signing.signup2;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationSmsCodeRequest;
import com.valridor.model.CountryCodes;
import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.signup3.SignUpStep3Contract;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SignUpStep2Contract {

    interface View extends BaseViewSigning {
        boolean checkNotNull();

        void setTextWatchers();

        void setCountrySpinner(List<CountryCodes.CountryCode> countryList);

        void setGenderSpinner();

        void showSavedData();

        void saveToSharePref();

        void showTextMessage(String msg, boolean isError);

        void showMessage(int msgResId, boolean isError);

        void goBack();

        void goToRegisterFailed();

        void goToLoading();

        void goNext();

        /**
         * Overload of goNext that carries a place ID; the no-argument form above carries none.
         */
        void goNext(String placeId);
    }


    interface Presenter {
        void initSPData();

        /**
         * The listener is passed in by the caller rather than held by the presenter.
         */
        void sendCodeVerification(VerificationSmsCodeRequest verificationSmsCodeRequestObj, Interactor.OnFinishedListener presenter);

        void register(Activity activity);

        void resendSmsCode(String countryPhoneCode, String phoneNumber, String email, String uniqueName);

        void subscribe(SignInActivity view);

        void unsubscribe();

        boolean savedToSP(FragmentActivity activity);
    }

    interface Interactor {

        //This method is available in the signUp
        void sendVerification(VerificationRequest verificationObj, OnFinishedListener listener);

        //This method is available in the signUp
        void sendCodeVerification(VerificationSmsCodeRequest verificationObj, OnFinishedListener listener);

        /**
         * Every text field travels as its own RequestBody part and the avatar as a
         * MultipartBody.Part; the result goes to the step-three listener, not to this contract's
         * OnFinishedListener.
         */
        void sendRegister(RequestBody firstName, RequestBody lastName, RequestBody email,
                          RequestBody password, RequestBody uniqueName, RequestBody phoneCode,
                          RequestBody phoneNumber, RequestBody birthDate, RequestBody gender,
                          RequestBody country, MultipartBody.Part avatar, RequestBody referralCode,
                          RequestBody smsCode, RequestBody language,
                          SignUpStep3Contract.Interactor.OnFinishedListener onFinishedListener);

        interface OnFinishedListener {
            /**
             * Success carries only a message string, unlike step one, which passes a whole
             * response object.
             */
            void onResponse(String responseMessage);

            void onError(APIErrorList errorObj);

            void onError(String message);

            void onFailure(int errorCode);
        }
    }

}
