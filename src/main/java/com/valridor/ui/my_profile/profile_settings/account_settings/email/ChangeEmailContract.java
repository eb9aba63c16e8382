/*
 * Contract for changing the account email. The View reads email and password and shows field
 * errors or toasts. The Presenter adds event subscription to the shared input validation. The
 * Interactor sends the change and reports a response, a parsed error list or a failure message id.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

import android.support.annotation.Nullable;

import com.valridor.api.APIErrorList;
import com.valridor.api.profile.ChangeEmailResponse;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.validation.ValidateInputPresenterInterface;

public interface ChangeEmailContract {
    interface Presenter extends ValidateInputPresenterInterface {

        void subscribe();

        void unsubscribe();
    }

    interface View {

        void showInputError(String message, InputTypeSV view);

        void hideInputError(InputTypeSV view);

        void showTextMessage(String message, boolean isLong);

        void showMessage(int messageId, boolean isLong);

        String getEmail();

        String getPassword();
    }

    interface Interactor {

        interface OnFinishedListener {

            void onResponse(ChangeEmailResponse emailResponseData);

            void onError(APIErrorList errorsList);

            void onFailure(int messageId);
        }

        /**
         * password may be null, so implementations must not rely on it being present.
         */
        void changeEmail(String token, String email, @Nullable String password, OnFinishedListener listener);
    }

}
