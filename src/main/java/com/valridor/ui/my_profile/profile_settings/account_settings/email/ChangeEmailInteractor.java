/*
 * Sends an e-mail change request through the user-profile service and reports the outcome to one
 * listener, asynchronously. The Retrofit proxy is created once per instance from a new ApiManager
 * and kept for later calls.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

import android.support.annotation.Nullable;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.profile.ChangeEmailResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the new e-mail (and the password, when the account has one). 200 is success; 401, 406,
 * 410 and 422 carry a parsed error body; any other status or a transport failure gives the
 * connection message.
 */
public class ChangeEmailInteractor implements ChangeEmailContract.Interactor {

    private UserProfileInterface mUserProfileInterface;

    public ChangeEmailInteractor() {
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    @Override
    public void changeEmail(String token, String email, @Nullable String password, final OnFinishedListener listener) {
        // password may be null for an account without one; it is passed on unchanged.
        mUserProfileInterface.changeEmail(token, email, password).enqueue(new Callback<ChangeEmailResponse>() {
            @Override
            public void onResponse(Call<ChangeEmailResponse> call, Response<ChangeEmailResponse> response) {
                // Unlike the profile calls, a 406 also reaches onError with a parsed body. A 403,
                // for example, falls to default and shows the connection message.
                switch (response.code()) {
                    case 200:
                        listener.onResponse(response.body());
                        break;
                    case 401:
                    case 406:
                    case 410:
                    case 422:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ChangeEmailResponse> call, Throwable t) {
                // No HTTP response arrived, so there is no status or body to parse.
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
