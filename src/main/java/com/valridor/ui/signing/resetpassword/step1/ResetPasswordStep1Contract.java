/*
 * Declares the contract for the first reset-password step as a view, an interactor and a
 * presenter. The presenter is attached to a SignInActivity through subscribe and released through
 * unsubscribe. It validates input and sends the reset request through the interactor. The
 * interactor's listener separates a parsed response, a list of API errors and a failure carried as
 * a string resource.
 */
package com.valridor.ui.signing.resetpassword.step1;

import android.content.Context;
import android.support.annotation.StringRes;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.RetreivalMethodsResponse;
import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.validation.InputTypeSV;

public interface ResetPasswordStep1Contract {
    interface View extends BaseViewSigning {
        /**
         * Takes a string resource id, while showTextMessage takes ready text. The boolean in both
         * message methods marks success.
         */
        void showInputError(@StringRes int errorResID);
        void hideInputError();
        void setListeners();
        void showTextMessage(String message, boolean isSuccess);
        void showMessage(@StringRes int messageResId, boolean isSuccess);
        void enableNextButton(boolean enable);
        void goToStep2();
        void goToStep3(int methodId);
    }

    interface Interactor {
        /**
         * onError receives parsed API errors, while onFailure receives only a string resource id.
         */
        interface OnFinishedListener {
            void onResponse(RetreivalMethodsResponse response);
            void onError(APIErrorList errorList);
            void onFailure(@StringRes int messageResId);
        }

        void getResetPasswordMethods(String email, OnFinishedListener onFinishedListener);
    }

    interface Presenter {
        void subscribe(SignInActivity signInActivity);
        void unsubscribe();
        void validateInput(String stringInput, InputTypeSV type);
        void sendResetPasswordRequest(String username, Context context);
    }
}
