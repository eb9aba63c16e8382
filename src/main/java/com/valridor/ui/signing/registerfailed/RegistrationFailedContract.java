/*
 * Declares the view and presenter roles for the registration-failed screen. The view shows
 * messages and can move next, back, to registration-failed, to loading or to login. The presenter
 * attaches to a SignInActivity and runs saveData, clearData or registerAgain against the activity
 * it is given.
 */
package com.valridor.ui.signing.registerfailed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.valridor.ui.signing.BaseViewSigning;
import com.valridor.ui.signing.SignInActivity;

public interface RegistrationFailedContract {


    interface View extends BaseViewSigning {

        /**
         * The boolean flags whether the message is an error.
         */
        void showMessage(int messageResourceId, boolean isError);

        void showTextMessage(String message, boolean isError);

        void goNext();

        void goBack();

        void goToRegisterFailed();

        void goToLoading();

        void goToLogin();

    }

    interface Presenter {

        void subscribe(SignInActivity activity);

        void unsubscribe();

        /**
         * saveData and clearData need a FragmentActivity, while registerAgain accepts any
         * Activity.
         */
        void saveData(FragmentActivity activity);

        void clearData(FragmentActivity activity);

        void registerAgain(Activity activity);
    }

}
