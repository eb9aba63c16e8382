/*
 * Defines the contact-us screen's view, presenter and interactor. The view gets the reason texts
 * through setReasons. The presenter takes the chosen reason as a String, while the interactor
 * takes an int plus an external token, so the presenter has to map one to the other before
 * sending.
 */
package com.valridor.ui.my_vine.contact_us;

import android.content.Context;

import java.util.ArrayList;

public class ContactUsContract {

    public interface View {

        void onSendButtonClick();

        void showToast(int resId);

        void showTextMessage(String message, boolean isSuccess);

        void finish();

        void setReasons(ArrayList<String> reasonsTextList);
    }

    public interface Presenter {

        void subscribe(ContactUsContract.View view);

        void unsubscribe();

        void sendMessage(String heading, String reason, String text, Context context);

        void getReasonsList(Context context);

    }

    public interface Interactor {

        interface OnFinishedListener {
            void onResponseSendMessage();

            void onFailureSendMessage();
        }

        void sendMessage(String heading, int reason, String text, String externalToken, OnFinishedListener listener);
    }
}
