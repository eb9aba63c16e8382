/*
 * Sends the account deactivation request through the Retrofit UserProfileInterface and turns each
 * outcome into exactly one OnDeleteResponseListener call. The call is enqueued, so
 * deactivateAccount returns at once and the listener fires later from Retrofit's callback.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.SuccessResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.ErrorUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeactivateAccountInteractor implements DeactivateAccountContract.Interactor {

    /**
     * Built once per interactor from ApiManager's Retrofit instance.
     */
    UserProfileInterface mUserProfileInterface;

    public DeactivateAccountInteractor() {
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    @Override
    public void deactivateAccount(String token, String password, final OnDeleteResponseListener listener) {
        Call<SuccessResponse> call = mUserProfileInterface.deactivateAccount(token, password);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // Only 200 counts as success. 401, 406, 410 and 422 carry an error body, which is
                // parsed into APIErrorList. Any other code, such as 404 or 500, falls to the
                // generic connection message.
                switch (response.code()) {
                    case HttpURLConnection.HTTP_OK: {
                        listener.onDeleteResponse();
                        break;
                    }
                    case 401:
                    case 406:
                    case 410:
                    case 422:
                        listener.onDeleteError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onDeleteFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // Network or conversion failures, where no HTTP response exists, report the same
                // connection message id as unexpected status codes.
                listener.onDeleteFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
