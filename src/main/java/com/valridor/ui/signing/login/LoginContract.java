/*
 * Declares the roles on the login screen. The View covers token saving, navigation, messages,
 * field errors, the reset-password dialog and Facebook data. The Presenter subscribes to a
 * SignInActivity, registers a Facebook CallbackManager for a LoginFragment, validates input and
 * sends the login. The Interactor performs credential login and Facebook access-token login, and
 * reports each through its own listener. AutoLoginActivity also implements OnFinishedListener
 * directly, so it can log in without a presenter or view.
 */
package com.valridor.ui.signing.login;

import com.facebook.CallbackManager;
import com.valridor.api.APIErrorList;
import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;

import java.util.List;

public interface LoginContract {


    interface View extends BaseViewSigning {

        void saveTokenToDataBase(String token);

        void goNext();

        void goToMyFeed(String token, boolean shouldPromptForProfilePic);

        void showMessage(int messageResourceId, boolean isGreenView);

        void showTextMessage(String message, boolean isGreenView);

        void showInputError(int fieldResourceId, int errorMessageId);

        void hideInputError(int fieldResourceId);

        void showResetPasswordMethodsDialog(String token, List<String> methods);

        void putFacebookData(String userName, String userEmail, String accessToken, String socialPlatformId);

    }

    interface Presenter {

        void subscribe(SignInActivity activity);

        void unsubscribe();

        void registerCallback(CallbackManager callbackManager, LoginFragment loginFragment);

        void sendLoginRequest(String username, String password, String deviceUID, String pushToken);

        /**
         * Takes separate message ids for an empty value and for an invalid one, so callers choose
         * which text each case shows; the boolean reports whether the value passed.
         */
        boolean validateInput(String field, CharSequence value, int emptyErrorMessageId,
                              int invalidErrorMessageId);
    }

    interface Interactor {

        interface OnFinishedListener {

            void onResponse(String token, boolean hasNotification, boolean hasSound);

            void onFailure(int responseId);

            void onError(APIErrorList errors);

        }

        /**
         * Facebook login has its own outcome set: success delivers a single userNameAndPass
         * string, and onUserNotFound is a result distinct from failure and error.
         */
        interface OnFinishedFbListener {

            void onResponseFb(String userNameAndPass);

            void onFailureFb(int responseId);

            void onErrorFb(APIErrorList errors);

            void onUserNotFound();

        }

        /**
         * Callers pass every credential and device detail on each call; results arrive only
         * through the listener.
         */
        void login(String username, String password, String deviceUID, String pushToken, OnFinishedListener onFinishedListener);

        void fbLogin(String accessToken, OnFinishedFbListener onFinishedFbListener);
    }
}
