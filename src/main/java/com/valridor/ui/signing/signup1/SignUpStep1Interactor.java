/*
 * Sends the contact details of the first sign-up step as one asynchronous verification request and
 * sorts the answer into three listener calls. A 2xx answer with a body is passed on whole. A 4xx
 * answer is parsed into an error list. Anything else, including a failed call, becomes the
 * connection error string resource.
 */
package com.valridor.ui.signing.signup1;

import android.util.Log;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationResponse;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the contact details of sign-up step one for verification (an SMS code to the phone).
 */
public class SignUpStep1Interactor implements SignUpStep1Contract.Interactor {

    private static final String TAG = SignUpStep1Interactor.class.getSimpleName();

    @Override
    public void sendVerification(VerificationRequest verificationObj, final OnFinishedListener listener) {
        // A new service is created on every call, unlike the step two interactor, which keeps one.
        SigningApiInterface service = new ApiManager().getRetrofit().create(SigningApiInterface.class);
        service.sendVerification(verificationObj).enqueue(new Callback<VerificationResponse>() {
            @Override
            public void onResponse(Call<VerificationResponse> call, Response<VerificationResponse> response) {
                // 4xx answers carry the reason, e.g. an e-mail or unique name already taken.
                if (response.isSuccessful() && response.body() != null) {
                    // Both a 2xx status and a non-null body are required; a 204 with no body is
                    // not 4xx, so it ends in onFailure.
                    listener.onResponse(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    listener.onError(ErrorUtils.parseError(response));
                } else {
                    // Any status outside 4xx, e.g. 500 or an empty 2xx, is reported as a
                    // connection problem by resource id.
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<VerificationResponse> call, Throwable t) {
                Log.e(TAG, "sendVerification: " + t.getMessage());
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
