/*
 * Wraps the two advanced privacy calls of UserProfileInterface. Each method enqueues an
 * asynchronous request and turns its outcome into exactly one OnFinishListener call. Loading
 * passes on the Privacy from the body, while saving only signals completion. Both share the same
 * status mapping.
 */
package com.valridor.ui.my_profile.advanced_privacy;

import com.valridor.api.ApiManager;
import com.valridor.api.SuccessResponse;
import com.valridor.api.profile.PrivacyResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads and saves the advanced privacy settings. 200 is success; 401, 410 and 422 carry an error
 * body that is parsed; any other status or a transport failure goes to onFailure.
 */
public class AdvancedPrivacyInteractor implements AdvancedPrivacyContract.Interactor {

    private UserProfileInterface mUserProfileInterface;

    public AdvancedPrivacyInteractor() {
        // The service is created from a fresh ApiManager's Retrofit instance, once per interactor.
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    @Override
    public void getAdvancedSettings(String token, final OnFinishListener listener) {
        mUserProfileInterface.getAdvancedSettings(token).enqueue(new Callback<PrivacyResponse>() {
            @Override
            public void onResponse(Call<PrivacyResponse> call, Response<PrivacyResponse> response) {
                switch (response.code()) {
                    case 200:
                        // A 200 response is expected to carry a body; its Privacy is passed on as
                        // is.
                        listener.onReponse(response.body().getPrivacy());
                        break;
                    case 401:
                    case 410:
                    case 422:
                        // ErrorUtils turns the error body into an APIErrorList.
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        // Other codes, such as 500 or 404, are reported like a failed connection,
                        // with no details.
                        listener.onFailure();
                        break;
                }
            }

            @Override
            public void onFailure(Call<PrivacyResponse> call, Throwable t) {
                // Called when no HTTP response was received, for example with no network.
                listener.onFailure();
            }
        });
    }

    @Override
    public void saveAdvancedSettings(String token, int canFollow, int canFind, int canSeePosts, final OnFinishListener listener) {
        // The three ints are sent as given; nothing here checks their range.
        mUserProfileInterface.putAdvancedSettings(token, canFollow, canFind, canSeePosts).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                switch (response.code()) {
                    case 200:
                        // The SuccessResponse body is not read; a 200 alone counts as saved.
                        listener.onReponse();
                        break;
                    case 401:
                    case 410:
                    case 422:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailure();
                        break;
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                listener.onFailure();
            }
        });
    }
}
