/*
 * Performs the feed screen's network calls through Retrofit; each request is enqueued
 * asynchronously and its outcome goes to the listener passed in. Feed loading maps status 200 to
 * the response body, 401 and 410 to a parsed API error, and any other code or transport failure to
 * a connectivity message. Vote and unvote responses are posted to the main looper of the given
 * Context and, on success, change the post's vote counters in place; on failure they report the
 * error and call onVoteChanged with the model left as it was. Follow and unfollow change the
 * category's followed flag only when the response body reports success.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.categories.CategoriesApi;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.api.posts.newfeed.PostsApi;
import com.valridor.api.posts.vote.VoteApi;
import com.valridor.api.signing.FollowCategoriesResponse;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.Category;
import com.valridor.model.NewsfeedModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedInteractor implements MyFeedContractor.Interactor {

    private PostsApi newfeedInterface;
    private CategoriesApi categoriesApi;
    VoteApi voteAPI;

    /**
     * Builds the three Retrofit service proxies once, each from its own ApiManager call; every
     * later request reuses them.
     */
    public MyFeedInteractor() {
        voteAPI = new ApiManager().getRetrofit().create(VoteApi.class);
        categoriesApi = new ApiManager().getRetrofit().create(CategoriesApi.class);
        newfeedInterface = new ApiManager().getRetrofit().create(PostsApi.class);
    }

    @Override
    public void getNewfeeds(String token, final int page, int results, String newsfeedType, int categoryId, final OnGetNewsfeedListener callback) {
        // page is final so the anonymous callback can pass it back with the body.
        newfeedInterface.getNewfeed(token, page, results, newsfeedType, categoryId).enqueue(new Callback<NewfeedResponse>() {
            @Override
            public void onResponse(Call<NewfeedResponse> call, Response<NewfeedResponse> response) {
                switch (response.code()) {
                    case 200:
                        callback.onNewsfeedsResponse(response.body(), page);
                        break;
                    case 401:
                    case 410:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        // Any other status, e.g. 500, is shown as a connection problem rather than
                        // an API error.
                        callback.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<NewfeedResponse> call, Throwable t) {
                Log.d("", "onFailure: " + t.getMessage() + " / " + call.toString());
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void voteOnFeed(final Context context, String token, final NewsfeedModel newsfeedModel, final NewsfeedModel.CurrentVoteType newVote, final OnVoteChangeListener callback) {
        // The vote is sent as a text/plain body of the form vote= followed by the enum's toString
        // value.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "vote=" + newVote.toString());
        voteAPI.vote(token, newsfeedModel.getId(), body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                // Posts to the Context's main looper so listener calls and model updates run on
                // the UI thread.
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-2xx response: report the parsed error, then call onVoteChanged so
                        // the view redraws the post with its counters unchanged.
                        if (!response.isSuccessful()) {
                            callback.onGetError(ErrorUtils.parseError(response), newsfeedModel);
                            callback.onVoteChanged(newsfeedModel);
                        } else {
                            switch (response.code()) {
                                // Only 201 changes the counters; another 2xx code such as 200
                                // leaves the model and listener untouched.
                                case 201:
                                    // No previous vote: only the chosen counter rises, e.g. 5 up
                                    // and 2 down with an up vote becomes 6 and 2.
                                    if (newsfeedModel.getCurrentVote() == null) {
                                        if (newVote == NewsfeedModel.CurrentVoteType.up) {
                                            newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() + 1);
                                        } else {
                                            newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() + 1);
                                        }
                                    } else if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                                        // Previous up vote: one count moves from up to down, e.g.
                                        // 5 and 2 becomes 4 and 3; the else branch moves one back
                                        // from down to up.
                                        newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() - 1);
                                        newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() + 1);
                                    } else {
                                        newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() + 1);
                                        newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() - 1);
                                    }
                                    // Set after the counter changes because the branches above
                                    // must read the previous vote.
                                    newsfeedModel.setCurrentVote(newVote);
                                    break;
                                case 401:
                                case 410:
                                    callback.onGetError(ErrorUtils.parseError(response), newsfeedModel);
                                    callback.onVoteChanged(newsfeedModel);
                                    break;
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Transport failure: nothing was changed, so the post is redrawn with its current
                // counters.
                callback.onGetFailure(R.string.check_your_internet_connection);
                callback.onVoteChanged(newsfeedModel);
            }
        });
    }

    @Override
    public void unvoteFeed(final Context context, String token, final NewsfeedModel newsfeedModel, final OnVoteChangeListener callback) {
        voteAPI.unvote(token, newsfeedModel.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike voteOnFeed, this returns early so the status switch below sees
                        // only 2xx codes.
                        if (!response.isSuccessful()) {
                            callback.onGetError(ErrorUtils.parseError(response), newsfeedModel);
                            callback.onVoteChanged(newsfeedModel);
                            return;
                        }
                        switch (response.code()) {
                            // Only 200 clears the vote: the counter matching the old vote drops by
                            // one, e.g. 3 down becomes 2; with no previous vote no counter changes
                            // before the vote is set to null.
                            case 200:
                                if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                                    newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() - 1);
                                } else if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                                    newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() - 1);
                                }
                                newsfeedModel.setCurrentVote(null);
                                break;
                            case 401:
                            case 410:
                                callback.onGetError(ErrorUtils.parseError(response), newsfeedModel);
                                callback.onVoteChanged(newsfeedModel);
                                break;
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network failure leaves the vote as it was and asks the view to redraw it.
                callback.onGetFailure(R.string.check_your_internet_connection);
                callback.onVoteChanged(newsfeedModel);
            }
        });
    }

    @Override
    public void followCategory(String tokenString, String categoryId, final Category category, final OnFollowChangeListener listener, final NewsfeedModel newsfeedModel) {
        // The category id arrives as a separate string here, while unfollowCategory derives it
        // from the Category.
        categoriesApi.followCategory(tokenString, categoryId).enqueue(new Callback<FollowCategoriesResponse>() {
            @Override
            public void onResponse(Call<FollowCategoriesResponse> call, Response<FollowCategoriesResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        // The status field is compared with the string "true"; any other value
                        // leaves the flag unchanged and calls no listener.
                        if (response.body().getStatus().equals("true")) {
                            category.setIsFollowed(true);
                            listener.onCategoryFollowChanged(newsfeedModel);
                        }
                        break;
                    // Every other code, including 401, is reported as a connection problem, and
                    // the post is redrawn with its unchanged follow state.
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        listener.onCategoryFollowChanged(newsfeedModel);
                        break;
                }
            }

            @Override
            public void onFailure(Call<FollowCategoriesResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
                listener.onCategoryFollowChanged(newsfeedModel);
            }
        });
    }

    @Override
    public void unfollowCategory(String tokenString, final Category category, final OnFollowChangeListener listener, final NewsfeedModel newsfeedModel) {
        // The id is converted with String.valueOf, e.g. 12 becomes "12".
        categoriesApi.unfollowCategory(tokenString, String.valueOf(category.getId())).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        // Here success is a boolean, unlike the string status in followCategory;
                        // false leaves the flag unchanged and calls no listener.
                        if (response.body().getSuccess()) {
                            category.setIsFollowed(false);
                            listener.onCategoryFollowChanged(newsfeedModel);
                        }
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        listener.onCategoryFollowChanged(newsfeedModel);
                        break;
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
                listener.onCategoryFollowChanged(newsfeedModel);
            }
        });
    }
}
