/*
 * Declares the third reset step's view, presenter and interactor. The view adds toast messages and
 * a return to login on top of the shared input-validation view. The presenter's getCode requests a
 * code, and sendCode submits a code with a new password. The interactor offers four network calls,
 * two per request type, and all of them report through one listener.
 */
package com.valridor.ui.signing.resetpassword.step3;

import android.content.Context;
import android.support.annotation.StringRes;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.ResetPasswordGetCodeRequest;
import com.valridor.api.signing.ResetPasswordSendCodeRequest;
import com.valridor.ui.validation.ValidateInputPresenterInterface;
import com.valridor.ui.validation.ValidateInputView;

public class ResetPasswordStep3Contract {
    public interface View extends ValidateInputView {
        void showToast(String message);
        void showToast(@StringRes int messageRes);
        void backToLogin();
    }

    public interface Presenter extends ValidateInputPresenterInterface {
        void getCode(String username, String field, Context context);
        void sendCode(String code, String newPassword, String username, Context context);
    }

    public interface Interactor {
        /**
         * Each operation has its own success and failure callbacks, but onError is shared, so it
         * alone does not tell which call produced the API errors.
         */
        interface OnFinishedListener {
            void onResponseResetPassword();
            void onFailureResetPassword();

            void onResponseGetResetCode();
            void onFailureGetResetCode();

            void onError(APIErrorList errorList);
        }

        void resetPassword(ResetPasswordSendCodeRequest request, OnFinishedListener onFinishedListener);
        void getResetCode(ResetPasswordGetCodeRequest request, OnFinishedListener onFinishedListener);
        /**
         * The unlock variants take the same request types as resetPassword and getResetCode
         * respectively.
         */
        void unlockSendCode(ResetPasswordSendCodeRequest request, OnFinishedListener onFinishedListener);
        void unlockGetCode(ResetPasswordGetCodeRequest request, OnFinishedListener onFinishedListener);
    }
}
