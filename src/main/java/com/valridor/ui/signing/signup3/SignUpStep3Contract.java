/*
 * Declares the model-view-presenter contract for the third sign-up step: the view shows terms in a
 * web view with an accept toggle, the presenter registers the user from an Activity, and the
 * interactor uploads the registration. Results come back through OnFinishedListener as a parsed
 * response, structured API errors, a plain message or a failure string resource id.
 */
package com.valridor.ui.signing.signup3;

import android.app.Activity;

import com.valridor.api.APIErrorList;
import com.valridor.api.signing.LoginResponse;
import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SignUpStep3Contract {

    interface Presenter {
        void subscribe(SignInActivity context);
        void unsubscribe();

        void register(Activity activity);
    }

    interface View extends BaseViewSigning {
        void setUpWebview();
        void showMessage(int mssgId, boolean success);
        void showTextMessage(String mssg, boolean success);
        void goNext(String token);
        void goBack();
        boolean isBtnChecked();
        void goToLoading();

        void goToRegisterFailed();
    }

    interface Interactor {

        interface OnFinishedListener {
            void onResponse(LoginResponse body);
            void onError(APIErrorList apiErrorList);
            void onError(String message);
            void onFailure(int srtResId);
        }

        /**
         * Each text field travels as its own RequestBody, while the single MultipartBody.Part
         * carries the file portion of the multipart upload.
         */
        void sendRegister(RequestBody username, RequestBody first_name, RequestBody last_name,
                          RequestBody email, RequestBody password, RequestBody gender,
                          RequestBody birthday, RequestBody timezone, RequestBody location,
                          RequestBody defualt_tag,
                          MultipartBody.Part part, RequestBody deviceId,
                          RequestBody pushToken, RequestBody language,
                          OnFinishedListener listener);
    }

}
