/*
 * Declares the view, presenter and interactor roles for the first sign-up step. The view shows the
 * entered data, per-field input errors and messages, and moves the flow forward through goNext.
 * The presenter loads saved data, validates input and sends a verification request built from the
 * email, phone code, phone number and unique name. The interactor sends a VerificationRequest and
 * reports the outcome through one of the OnFinishedListener callbacks.
 */
package com.valridor.ui.signing.signup1;

import android.support.v4.app.FragmentActivity;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationResponse;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.validation.InputTypeSV;

import java.util.List;

public interface SignUpStep1Contract {

    interface View extends BaseViewSigning {
        boolean checkNotNull();

        void setCodeSpinner(List<CountryPhoneCodes.CountryPhoneCode> countryList);

        void setTextWatchers();

        /**
         * Shows a literal error text on the given field; showInputError below takes a string
         * resource ID instead.
         */
        void showStringInputError(String msg, InputTypeSV field);

        void showInputError(int msgResID, InputTypeSV field);

        void hideInputError(InputTypeSV field);

        void saveToSharePref();

        void showSavedData();

        void suggestUniqueName();

        void setNewUsername(String uniqueName);

        void sendVerification();

        void showTextMessage(String msg, boolean isError);

        void showMessage(int msgResId, boolean isError);

        void goNext(String placeId);
    }


    interface Presenter {
        void initSPData();

        /**
         * Overload that returns a result and takes two error forms, a char sequence and a resource
         * ID; the void overload below takes only text and field.
         */
        boolean validateInput(String emailAddress, CharSequence firstError, int secondError, InputTypeSV field);

        void sendVerificationRequest(String emailAddress, String codePhone, String phoneNumber, String uniqueName);

        void validateInput(String text, InputTypeSV field);

        void subscribe(SignInActivity view);

        void unsubscribe();
        boolean savedToSP(FragmentActivity activity);
    }

    interface Interactor {

        //This method is available in the signUp
        void sendVerification(VerificationRequest verificationObj, OnFinishedListener listener);

        /**
         * Callbacks split the result four ways: a response, a code-sent response, an API error
         * list or plain error text, and a failure carrying only an int code.
         */
        interface OnFinishedListener {
            void onResponse(VerificationResponse response);

            void onResponseCodeSend(VerificationResponse response);

            void onError(APIErrorList errorObj);

            void onError(String errorMsg);

            void onFailure(int errorCode);
        }
    }

}
