/*
 * Declares the three roles of the change-password screen. The view supplies the old and new
 * password text and shows outcome messages, and the presenter adds subscribe and unsubscribe to
 * the shared input-validation presenter. The interactor takes both passwords plus a confirmation
 * and reports back through one listener.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import com.valridor.api.APIErrorList;
import com.valridor.api.StatusResponse;
import com.valridor.ui.validation.ValidateInputPresenterInterface;
import com.valridor.ui.validation.ValidateInputView;

public interface ChangePasswordContract {

    interface View extends ValidateInputView {

        void showTextMessage(String message, boolean success);

        void showMessage(int resId, boolean success);

        String getOldPassword();

        String getNewPassword();
    }

    interface Presenter extends ValidateInputPresenterInterface {

        void subscribe();

        void unsubscribe();
    }

    interface Interactor {

        interface OnFinishedListener {

            void onResponse(StatusResponse response);

            void onFailure(int errorMessage);

            void onError(APIErrorList errors);

        }

        void changePassword(String oldPassword, String newPassword, String confirmPassword, OnFinishedListener onFinishedListener);

    }

}
