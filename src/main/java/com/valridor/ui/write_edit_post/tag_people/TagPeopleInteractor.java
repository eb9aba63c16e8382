/*
 * Makes the followers and following requests for the tag-people screen through a FollowersApi that
 * Retrofit creates once per interactor. Each method builds a Call, enqueues it asynchronously and
 * returns at once. Later it reports to the listener with a single status mapping shared by all
 * four methods: a body on 200, a parsed error list on 401 or 410, and the connection-check string
 * for any other code or a transport failure. The variants that take a name call the search
 * endpoints instead of the full-list ones.
 */
package com.valridor.ui.write_edit_post.tag_people;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.followers.FollowersApi;
import com.valridor.api.followers.FollowersResponse;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagPeopleInteractor implements TagPeopleContract.Interactor {
    FollowersApi followersApi;

    public TagPeopleInteractor() {
        // A new ApiManager is built for each interactor; every request then makes its own Call
        // from this proxy.
        followersApi = new ApiManager().getRetrofit().create(FollowersApi.class);
    }

    @Override
    public void getFollowing(String authorizationToken, final OnGetFollowersListener callback) {
        Call<FollowersResponse> call = followersApi.getFollowing(authorizationToken);
        // enqueue does not block; the listener is called later from Retrofit's callback.
        call.enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call,
                                   Response<FollowersResponse> response) {
                // 200, 401 and 410 are handled individually. Any other status code reports a
                // generic failure.
                switch (response.code()) {
                    case 200:
                        // The converted body is passed on without a null check.
                        callback.onFollowersResponse(response.body());
                        break;
                    case 401:
                    case 410:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        // For example a 404 or 500 lands here and shows the same message as a
                        // network failure.
                        callback.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                // Called when no usable HTTP response was obtained, such as an I/O error or a
                // failure while converting the body.
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getFollowing(String authorizationToken, String name, final OnGetFollowersListener callback) {
        Call<FollowersResponse> call = followersApi.searchFollowing(authorizationToken, name);
        call.enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call,
                                   Response<FollowersResponse> response) {
                switch (response.code()) {
                    case 200:
                        callback.onFollowersResponse(response.body());
                        break;
                    case 401:
                    case 410:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        callback.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getFollowers(String authorizationToken, final OnGetFollowersListener callback) {
        Call<FollowersResponse> call = followersApi.getFollowers(authorizationToken);
        call.enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call,
                                   Response<FollowersResponse> response) {
                switch (response.code()) {
                    case 200:
                        callback.onFollowersResponse(response.body());
                        break;
                    case 401:
                    case 410:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        callback.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getFollowers(String authorizationToken, String name, final OnGetFollowersListener callback) {
        Call<FollowersResponse> call = followersApi.searchFollowers(authorizationToken, name);
        call.enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call,
                                   Response<FollowersResponse> response) {
                switch (response.code()) {
                    case 200:
                        callback.onFollowersResponse(response.body());
                        break;
                    case 401:
                    case 410:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        callback.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
