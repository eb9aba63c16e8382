/*
 * Contract for account deactivation. The View supplies the typed password and handles messages and
 * logout. The Presenter registers and unregisters for events. The Interactor sends the request and
 * reports one of three outcomes to a listener.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import com.valridor.api.APIErrorList;

public interface DeactivateAccountContract {

    interface View {

        String getPassword();

        void logout();

        void showMessage(String message);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();
    }

    interface Interactor {

        interface OnDeleteResponseListener {

            void onDeleteResponse();

            void onDeleteError(APIErrorList errorsList);

            /**
             * responseId is a string resource id, which the presenter resolves for display.
             */
            void onDeleteFailure(int responseId);
        }

        void deactivateAccount(String token, String password, OnDeleteResponseListener callback);
    }
}
