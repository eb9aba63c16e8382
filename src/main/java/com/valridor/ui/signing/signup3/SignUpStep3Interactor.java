package com.valridor.ui.signing.signup3;

import android.util.Log;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.signing.LoginResponse;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.helpers.ErrorUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the registration of the terms step through the multipart register endpoint.
 */
public class SignUpStep3Interactor implements SignUpStep3Contract.Interactor {

    private static final String TAG = SignUpStep3Interactor.class.getSimpleName();

    /**
     * The register endpoint names the surname "surname" and the location "country"; it has no part
     * for the time zone, the default tag or the language, so those are not sent, nor are the
     * mobile, dial code and referral parts this step does not have.
     */
    @Override
    public void sendRegister(RequestBody username, RequestBody first_name, RequestBody last_name,
                             RequestBody email, RequestBody password, RequestBody gender,
                             RequestBody birthday, RequestBody timezone, RequestBody location,
                             RequestBody defualt_tag, MultipartBody.Part part, RequestBody deviceId,
                             RequestBody pushToken, RequestBody language, final OnFinishedListener listener) {
        SigningApiInterface service = new ApiManager().getRetrofit().create(SigningApiInterface.class);
        service.register(email, null, username, password, birthday, gender, location, first_name,
                last_name, null, part, null, deviceId, pushToken)
                .enqueue(registerCallback(listener));
    }

    /**
     * The answer to a register request, from this step or from sign-up step 2: the new session,
     * the server's refusal (4xx) or the connection message.
     */
    public static Callback<LoginResponse> registerCallback(final OnFinishedListener listener) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onResponse(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    listener.onError(ErrorUtils.parseError(response));
                } else {
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, "register: " + t.getMessage());
                listener.onFailure(R.string.check_your_internet_connection);
            }
        };
    }
}
