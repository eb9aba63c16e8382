/*
 * Fetches the reset-password retrieval methods for an email and turns the HTTP result into one
 * call on the caller's listener. Each call builds a fresh Retrofit service. enqueue runs the
 * request asynchronously, so getResetPasswordMethods returns before any listener method runs.
 * Status 200 or 201 delivers the body, and 403, 404 or 422 deliver parsed API errors. Every other
 * status, and every transport failure, is reported with the same connection-problem string.
 */
package com.valridor.ui.signing.resetpassword.step1;

import android.util.Log;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.signing.RetreivalMethodsResponse;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordStep1Interactor implements ResetPasswordStep1Contract.Interactor {
    @Override
    public void getResetPasswordMethods(String email, final OnFinishedListener onFinishedListener) {
        SigningApiInterface service =
                new ApiManager().getRetrofit().create(SigningApiInterface.class);
        Call<RetreivalMethodsResponse> result = service.getResetPasswordMethods(email);

        result.enqueue(new Callback<RetreivalMethodsResponse>() {
            @Override
            public void onResponse(Call<RetreivalMethodsResponse> call, Response<RetreivalMethodsResponse> response) {
                // Example: a 422 reply is parsed by ErrorUtils into an APIErrorList for onError. A
                // 500 or 401 falls to the default branch and reaches onFailure as a connection
                // problem.
                switch (response.code()){
                    case 200:
                    case 201:
                        Log.e(ResetPasswordStep1Fragment.TAG_RESETPASSWORD, "onGetResponse: " + response.body().toString());
                        onFinishedListener.onResponse(response.body());
                        break;
                    case 403:
                    case 404:
                    case 422:
                        APIErrorList errorList = ErrorUtils.parseError(response);
                        onFinishedListener.onError(errorList);
                        break;
                    default:
                        onFinishedListener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<RetreivalMethodsResponse> call, Throwable t) {
                onFinishedListener.onFailure(R.string.check_your_internet_connection);
                // Log.e rejects a null message, so the exception's message is logged only when
                // present.
                if (t.getMessage() != null) {
                    Log.e(ResetPasswordStep1Fragment.TAG_RESETPASSWORD, t.getMessage());
                }
            }
        });
    }
}
