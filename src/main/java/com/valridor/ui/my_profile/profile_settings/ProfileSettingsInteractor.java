/*
 * Wraps the two profile calls of the user-profile REST service, reading the profile and writing
 * its general fields, and turns each HTTP outcome into one of three listener callbacks. Both
 * methods enqueue asynchronously and return at once; the listener hears back later through
 * Retrofit's callback. Both methods share the service proxy built in the constructor; no other
 * state is kept between calls.
 */
package com.valridor.ui.my_profile.profile_settings;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.SuccessResponse;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.api.profile.UserProfileResponse;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads and saves the user's profile. 200 is success; 401, 410 and 422 carry a parsed error body;
 * any other status or a transport failure gives the connection message.
 */
public class ProfileSettingsInteractor implements ProfileSettingsContract.Interactor {

    /**
     * Retrofit proxy created once in the constructor from a new ApiManager; every request of this
     * instance goes through it.
     */
    private UserProfileInterface mUserProfileInterface;

    public ProfileSettingsInteractor() {
        mUserProfileInterface = new ApiManager().getRetrofit().create(UserProfileInterface.class);
    }

    @Override
    public void getUserProfile(String token, final OnGetFinishedListener listener) {
        // enqueue returns immediately; exactly one listener method is called per request, from
        // either onResponse or onFailure.
        mUserProfileInterface.getUserProfile(token).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                // Example: a 404 or a 500 falls to default and is reported like a lost connection,
                // without reading any error body.
                switch (response.code()) {
                    case 200:
                        // Only the nested profile object of the body is handed on, not the
                        // response wrapper.
                        listener.onGetResponse(response.body().getProfile());
                        break;
                    case 401:
                    case 410:
                    case 422:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                // Reached when no HTTP response arrived at all, e.g. a timeout, so there is no
                // status or body to parse.
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * The profile form has no privacy field, so isPrivate is not sent; bio goes as story and
     * location as country. The sound settings are not edited here and are left out (null fields
     * are omitted from the form).
     */
    @Override
    public void saveUserProfile(String token, String firstName, String lastName, String isPrivate, String bio,
                                String location, String website, String birthdate, String gender,
                                final OnPutFinishedListener listener) {
        // The service takes its arguments in a different order from this method: birthdate, gender
        // and location first, then the names, bio and website, then the two nulls.
        mUserProfileInterface.updateUserProfile(token, birthdate, gender, location, firstName, lastName, bio, website, null, null)
                .enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        // Same mapping as the load: 200 hands on the SuccessResponse body, 401,
                        // 410 and 422 a parsed error list, and anything else the connection
                        // string.
                        switch (response.code()) {
                            case 200:
                                listener.onPutResponse(response.body());
                                break;
                            case 401:
                            case 410:
                            case 422:
                                listener.onPutError(ErrorUtils.parseError(response));
                                break;
                            default:
                                listener.onPutFailure(R.string.check_your_internet_connection);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        // Transport failure for the save, reported with the same string resource
                        // as an unknown status code.
                        listener.onPutFailure(R.string.check_your_internet_connection);
                    }
                });
    }
}
