package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password. The contract's call carries no token, so the interactor is built with it.
 * 200 is success; 401, 406, 410 and 422 carry a parsed error body; any other status or a
 * transport failure gives the connection message.
 */
public class ChangePasswordInteractor implements ChangePasswordContract.Interactor {

    private UserProfileInterface mUserProfileInterface;
    private String mToken;

    public ChangePasswordInteractor(String token) {
        mToken = token;
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    /**
     * The confirmation is only compared with the new password here; a mismatch sends nothing. The
     * old password is null for an account that has none yet.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword, final OnFinishedListener listener) {
        if (!newPassword.equals(confirmPassword)) {
            listener.onFailure(R.string.error_passwords_dont_match);
            return;
        }
        mUserProfileInterface.changePassword(mToken, oldPassword, newPassword).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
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
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
