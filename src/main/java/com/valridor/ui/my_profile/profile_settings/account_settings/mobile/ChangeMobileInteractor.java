/*
 * Client side of the mobile number change, with one method per step. Each enqueues a Retrofit call
 * and reports back through its own listener type, so the presenter can tell the steps apart. Both
 * share one service proxy created per instance and map HTTP statuses the same way. Nothing here
 * ties the two calls together, so their order is up to the caller.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import android.support.annotation.Nullable;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.SuccessResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two steps of a mobile change: POST the new number (the server then sends an SMS code), PUT
 * the code. 200 is success; 401, 406, 410 and 422 carry a parsed error body; any other status or
 * a transport failure gives the connection message.
 */
public class ChangeMobileInteractor implements ChangeMobileContract.Interactor {

    /**
     * Built in the constructor from a new ApiManager and used by both steps.
     */
    private UserProfileInterface mUserProfileInterface;

    public ChangeMobileInteractor() {
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    @Override
    public void changeMobile(String token, String mobile, @Nullable String password, final OnFinishedListenerMobile listener) {
        // password may be null; it is passed on as given.
        mUserProfileInterface.changeMobile(token, mobile, password).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // Example: a 406 goes to onErrorMobile with the parsed body, while a 500 goes to
                // onFailureMobile with the connection string.
                switch (response.code()) {
                    case 200:
                        listener.onResponseMobile(response.body());
                        break;
                    case 401:
                    case 406:
                    case 410:
                    case 422:
                        listener.onErrorMobile(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailureMobile(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // No HTTP response arrived, so there is nothing to parse.
                listener.onFailureMobile(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void sendCode(String token, String code, final OnFinishedListenerCode listener) {
        // Second step: sends the code with the same token used for the number.
        mUserProfileInterface.sendCode(token, code).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // Same status mapping as changeMobile, reported through the Code callbacks.
                switch (response.code()) {
                    case 200:
                        listener.onResponseCode(response.body());
                        break;
                    case 401:
                    case 406:
                    case 410:
                    case 422:
                        listener.onErrorCode(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailureCode(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // Uses the same connection message as an unknown status code.
                listener.onFailureCode(R.string.check_your_internet_connection);
            }
        });
    }
}
