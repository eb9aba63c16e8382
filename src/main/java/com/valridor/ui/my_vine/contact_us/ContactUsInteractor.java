/*
 * Posts a contact-us message through a Retrofit service and reports the outcome to a listener on
 * one of two callbacks. The constructor builds the service once. Each sendMessage call enqueues an
 * asynchronous request, so the listener is called later from Retrofit's callback rather than
 * inside sendMessage.
 */
package com.valridor.ui.my_vine.contact_us;

import com.valridor.api.ApiManager;
import com.valridor.api.contact.ContactUsApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a contact message. The answer is a raw body with nothing to read, so it is only closed;
 * any 2xx status counts as sent.
 */
public class ContactUsInteractor implements ContactUsContract.Interactor {

    private ContactUsApi mContactUsApi;

    public ContactUsInteractor() {
        mContactUsApi = new ApiManager().getRetrofit().create(ContactUsApi.class);
    }

    @Override
    public void sendMessage(String heading, int reason, String text, String externalToken, final OnFinishedListener listener) {
        mContactUsApi.sendMessage(externalToken, reason, heading, text).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    // Closing the body releases the connection even though its content is never
                    // read. A null body, which Retrofit gives on a non-2xx status, is skipped.
                    response.body().close();
                }
                if (response.isSuccessful()) {
                    listener.onResponseSendMessage();
                } else {
                    listener.onFailureSendMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures and error statuses end in the same listener callback, so the
                // caller cannot tell them apart.
                listener.onFailureSendMessage();
            }
        });
    }
}
