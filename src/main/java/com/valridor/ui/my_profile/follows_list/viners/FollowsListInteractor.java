/*
 * Wraps the user-follows REST endpoints in asynchronous Retrofit calls and turns each HTTP status
 * into a callback on the listener passed in. The followers and following fetches sort the results
 * with FollowsSortHelper and report the page count. Bulk unfollow and follower removal send the id
 * list as one string. Single follow and unfollow hand the given list position back unchanged. Each
 * call maps its success code, its listed API error codes and every other outcome to a response
 * callback, a parsed-error callback or a generic connection-failure callback.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.user_follows.UserFollowsApi;
import com.valridor.api.user_follows.UserFollowsResponse;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.FollowsSortHelper;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FollowsListInteractor implements FollowsListContract.Interactor {
    /**
     * Built once in the constructor from ApiManager's Retrofit instance and shared by every call
     * below.
     */
    UserFollowsApi mUserFollowsApi;

    public FollowsListInteractor() {
        Retrofit retrofit = new ApiManager().getRetrofit();
        mUserFollowsApi = retrofit.create(UserFollowsApi.class);
    }

    @Override
    public void getFollowersList(String token, int page, final OnGetFinishedListener listener) {
        // enqueue returns at once and the callback fires later, so this method ends before the
        // listener hears anything.
        mUserFollowsApi.getFollowers(token, page).enqueue(new Callback<UserFollowsResponse>() {
            @Override
            public void onResponse(Call<UserFollowsResponse> call, Response<UserFollowsResponse> response) {
                // Only 200 counts as success; 401 and 410 carry an error body parsed into
                // APIErrorList. Any other code, e.g. 500, is shown as a connection problem, just
                // like a transport failure.
                switch (response.code()) {
                    case 200:
                        // Results are copied into a new list before sorting, so the sort reorders
                        // only the copy handed to the listener.
                        ArrayList<Viner> followsList = new ArrayList<>();
                        followsList.addAll(response.body().getResults());
                        Collections.sort(followsList, new FollowsSortHelper());
                        listener.onGetResponse(followsList, response.body().getPages());
                        break;
                    case 401:
                    case 410:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserFollowsResponse> call, Throwable t) {
                // Transport errors and failures to read the response land here and get the same
                // message as an unexpected status code.
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getFollowingList(String token, int page, final OnGetFinishedListener listener) {
        // Same flow and status mapping as getFollowersList; only the endpoint differs.
        mUserFollowsApi.getFollowing(token, page).enqueue(new Callback<UserFollowsResponse>() {
            @Override
            public void onResponse(Call<UserFollowsResponse> call, Response<UserFollowsResponse> response) {
                switch (response.code()) {
                    case 200:
                        ArrayList<Viner> followsList = new ArrayList<>();
                        followsList.addAll(response.body().getResults());
                        Collections.sort(followsList, new FollowsSortHelper());
                        listener.onGetResponse(followsList, response.body().getPages());
                        break;
                    case 401:
                    case 410:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserFollowsResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void multiplyUnfollow(String token, List<Long> usersIdList, final OnDeleteFollowsListener listener) {
        // For an ArrayList, toString gives a bracketed, comma-separated string, e.g. [12, 40], and
        // that text is what the endpoint receives; an empty list sends [].
        mUserFollowsApi.multiplyUnfollow(token, usersIdList.toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                switch (response.code()) {
                    case 200:
                        listener.onDeleteFollows();
                        break;
                    case 401:
                    case 410:
                    // 422 joins 401 and 410 as a parsed API error here, which the fetch calls do
                    // not do.
                    case 422:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void deleteFollowers(String token, List<Long> usersIdList, final OnDeleteFollowsListener listener) {
        // Mirrors multiplyUnfollow for removing followers, with the same id-list string and status
        // mapping.
        mUserFollowsApi.deleteFollowers(token, usersIdList.toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                switch (response.code()) {
                    case 200:
                        listener.onDeleteFollows();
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
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void changeFollowUserState(String token, boolean isFollowed, int vinerId, final int pos, final OnFollowChangeListener listener) {
        // isFollowed is the current state, so false sends a follow and true an unfollow; pos is
        // only passed back to the listener.
        if (!isFollowed) {
            mUserFollowsApi.follow(token, vinerId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        // A follow succeeds with 201 rather than 200, and 404 is also handled as a
                        // parsed API error.
                        case 201:
                            listener.onFollowChanged(pos);
                            break;
                        case 401:
                        case 404:
                        case 410:
                            listener.onFollowError(pos, ErrorUtils.parseError(response));
                            break;
                        default:
                            listener.onFollowFailure(pos, R.string.check_your_internet_connection);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    listener.onFollowFailure(pos, R.string.check_your_internet_connection);
                }
            });
        } else {
            mUserFollowsApi.unfollow(token, vinerId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        // Unfollow succeeds on 200 and has no 404 case, so a 404 here falls
                        // through to the generic failure message.
                        case 200:
                            listener.onFollowChanged(pos);
                            break;
                        case 401:
                        case 410:
                            listener.onFollowError(pos, ErrorUtils.parseError(response));
                            break;
                        default:
                            listener.onFollowFailure(pos, R.string.check_your_internet_connection);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    listener.onFollowFailure(pos, R.string.check_your_internet_connection);
                }
            });
        }
    }
}
