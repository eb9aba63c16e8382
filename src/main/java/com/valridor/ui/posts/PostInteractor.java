/*
 * Sends vote, post-fetch, tag-follow, category-follow and delete requests through Retrofit service
 * proxies and reports each outcome to a listener from the presenter contract. Every method
 * enqueues an asynchronous call and returns at once. The vote, unvote and getPost response
 * handlers move onto the UI thread through the passed Activity before touching the model or
 * listener, while the other handlers call their listener directly. Vote, unvote and the follow
 * methods change the NewsfeedModel, Tag or Category passed in only after the server confirms, so
 * callers see those objects change in place. Error bodies are turned into messages by ErrorUtils
 * and sent to onError, and transport failures go to onFailure with a string resource id.
 */
package com.valridor.ui.posts;

import android.app.Activity;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.categories.CategoriesApi;
import com.valridor.api.posts.newfeed.PostResponse;
import com.valridor.api.posts.newfeed.PostsApi;
import com.valridor.api.posts.vote.VoteApi;
import com.valridor.api.signing.FollowCategoriesResponse;
import com.valridor.api.tags.TagsApi;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Category;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostInteractor implements PostContract.Interactor {

    /**
     * Each field builds its own ApiManager and asks its Retrofit instance for a service proxy; the
     * four proxies are created once per interactor and reused by every request it sends.
     */
    private VoteApi voteAPI = new ApiManager().getRetrofit().create(VoteApi.class);
    private PostsApi postsApi = new ApiManager().getRetrofit().create(PostsApi.class);
    private TagsApi tagsApi = new ApiManager().getRetrofit().create(TagsApi.class);
    private CategoriesApi categoriesApi = new ApiManager().getRetrofit().create(CategoriesApi.class);

    public PostInteractor() {
    }

    @Override
    public void vote(final Activity context, String oauth, final NewsfeedModel newsfeedModel,
                     final NewsfeedModel.CurrentVoteType newVote,
                     final OnFinishedListener callback) {
        // The request body is plain text built from the enum's toString, so the server receives
        // "vote=" followed by that text.
        final RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "vote=" + newVote.toString());
        final Call<Void> call = voteAPI.vote(oauth, newsfeedModel.getId(), type);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                // Model changes and listener calls happen on the UI thread, so views bound to this
                // NewsfeedModel are never updated from the network thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onError fires for any non-2xx code and the switch still runs afterwards,
                        // so 401 and 410 also reach onVoteChanged, while other error codes end
                        // after onError.
                        if (!response.isSuccessful()) {
                            callback.onError(ErrorUtils.parseError(response));
                        }
                        switch (response.code()) {
                            // A 201 means the server stored the vote, and the local counts are
                            // adjusted to match before the new vote is recorded.
                            case 201:
                                // With no earlier vote, only the count for the new direction
                                // grows, e.g. voting up with votesUp 5 gives 6.
                                if (newsfeedModel.getCurrentVote() == null) {
                                    if (newVote == NewsfeedModel.CurrentVoteType.up) {
                                        newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() + 1);
                                    } else {
                                        newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() + 1);
                                    }
                                } else {
                                    // An existing vote moves one count across, e.g. a current up
                                    // vote with up 5 and down 2 becomes up 4 and down 3.
                                    if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                                        newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() - 1);
                                        newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() + 1);
                                    } else {
                                        newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() + 1);
                                        newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() - 1);
                                    }
                                }
                                // Set only after the counts, because the branches above read the
                                // old vote to decide which counts to move.
                                newsfeedModel.setCurrentVote(newVote);
                                break;
                            // A 401 or 410 already reported onError above. As on a network
                            // failure, the listener gets the model's unchanged vote.
                            case 401:
                            case 410:
                                callback.onVoteChanged(newsfeedModel.getCurrentVote(), newsfeedModel.getId());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Call<Void> call, Throwable t) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener gets the connection message and then the vote the model
                        // still holds, so it can redraw the unchanged state.
                        callback.onFailure(R.string.check_your_internet_connection);
                        callback.onVoteChanged(newsfeedModel.getCurrentVote(), newsfeedModel.getId());
                    }
                });
            }
        });

    }

    @Override
    public void unvote(final Activity context, String oauth, final NewsfeedModel newsfeedModel,
                       final OnFinishedListener callback) {
        // Unvoting sends no body; the token and post id are enough.
        Call<Void> call = voteAPI.unvote(oauth, newsfeedModel.getId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.isSuccessful()) {
                            callback.onError(ErrorUtils.parseError(response));
                        }
                        switch (response.code()) {
                            // On 200 the count matching the current vote drops by one, e.g. a down
                            // vote with votesDown 3 becomes 2; with no current vote neither count
                            // changes, and the vote is then cleared.
                            case 200:
                                if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.up)
                                    newsfeedModel.setVotesUp(newsfeedModel.getVotesUp() - 1);
                                else if (newsfeedModel.getCurrentVote() == NewsfeedModel.CurrentVoteType.down)
                                    newsfeedModel.setVotesDown(newsfeedModel.getVotesDown() - 1);
                                newsfeedModel.setCurrentVote(null);
                                break;
                            case 401:
                            case 410:
                                // Reports the vote the model still holds.
                                callback.onVoteChanged(newsfeedModel.getCurrentVote(), newsfeedModel.getId());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Call<Void> call, Throwable t) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(R.string.check_your_internet_connection);
                        callback.onVoteChanged(newsfeedModel.getCurrentVote(), newsfeedModel.getId());
                    }
                });
            }
        });
    }

    @Override
    public void getPost(final Activity context, String oauth, int postId,
                        final OnFinishedListener callback) {
        // The fetched post is handed to the listener only through onGetPost and is not stored
        // here.
        Call<PostResponse> call = postsApi.getPost(oauth, postId);
        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(final Call<PostResponse> call, final Response<PostResponse> response) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.isSuccessful()) {
                            callback.onError(ErrorUtils.parseError(response));
                        }
                        switch (response.code()) {
                            case 200:
                                // A 200 with an empty body ends with no listener call at all.
                                if (response.body() != null)
                                    callback.onGetPost(response.body().getPost());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Call<PostResponse> call, Throwable t) {
                // Unlike onResponse, this failure path calls the listener without going through
                // runOnUiThread.
                callback.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void changeFollowState(String oauth, final Tag tag, final int atPosition, final OnFinishedListener callback) {
        // A tag with no type cannot build the "type=" body, so it fails at once with
        // something_went_wrong and no request is sent.
        if (tag.getType() != null) {
            Call<Void> call;
            final RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "type=" + tag.getType().toString());
            // The tag's current followed flag picks unfollow or follow; the flag itself flips only
            // after a 200 or 201.
            if (tag.getFollowed()) {
                call = tagsApi.unfollow(oauth, tag.getId(), type);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {
                        if (!response.isSuccessful()) {
                            //error
                            callback.onError(ErrorUtils.parseError(response));
                        }
                        switch (response.code()) {
                            case 200:
                            case 201:
                                // This branch runs only for a followed tag, so the flip always
                                // sets followed to false.
                                tag.setFollowed(!tag.getFollowed());
                                callback.onTagFollowChanged(tag, atPosition);
                                // Only the unfollow path posts a RefreshFollowEvent, carrying the
                                // view type for the tag's type, the id narrowed to int and the new
                                // followed value.
                                BusManager.get().post(new RefreshFollowEvent(
                                        ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(),
                                        tag.getFollowed()));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        callback.onFailure(R.string.check_your_internet_connection);
                    }
                });
            } else {
                call = tagsApi.follow(oauth, tag.getId(), type);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {
                        if (!response.isSuccessful()) {
                            //error
                            callback.onError(ErrorUtils.parseError(response));
                        }
                        switch (response.code()) {
                            case 200:
                            case 201:
                                // The follow path flips the flag and notifies the listener but
                                // posts no bus event, unlike the unfollow path above.
                                tag.setFollowed(!tag.getFollowed());
                                callback.onTagFollowChanged(tag, atPosition);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        callback.onFailure(R.string.check_your_internet_connection);
                    }
                });
            }
        } else {
            callback.onFailure(R.string.something_went_wrong);
        }
    }

    @Override
    public void followCategory(String oauth, String categoryList, final Category category, final OnFinishedListener listener) {
        // categoryList is passed to the API as given; this method does not build or check it.
        Call<FollowCategoriesResponse> call = categoriesApi.followCategory(oauth, categoryList);
        call.enqueue(new Callback<FollowCategoriesResponse>() {
            @Override
            public void onResponse(Call<FollowCategoriesResponse> call, Response<FollowCategoriesResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        // The status is compared with the string "true", so any other status
                        // leaves the category unfollowed while still finishing normally.
                        if (response.body().getStatus().equals("true")) {
                            category.setIsFollowed(true);
                        }
                        break;
                    // Every code other than 200 or 201, server errors included, is reported with
                    // the connection message rather than a parsed error.
                    default:
                        listener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
                // onFollowCategoryResponse runs after every response and after a transport
                // failure, so the listener can treat it as the end of the request.
                listener.onFollowCategoryResponse();
            }

            @Override
            public void onFailure(Call<FollowCategoriesResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
                listener.onFollowCategoryResponse();
            }
        });
    }

    @Override
    public void unfollowCategory(String oauth, final Category category, final OnFinishedListener listener) {
        // The category id is sent as its string form in the request.
        Call<StatusResponse> call = categoriesApi.unfollowCategory(oauth, String.valueOf(category.getId()));
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        // A 200 or 201 whose success flag is false leaves the category followed
                        // but still reaches the completion call below.
                        if (response.body().getSuccess()) {
                            category.setIsFollowed(false);
                        }
                        break;
                    default:
                        // As in followCategory, any other code gets the connection message, not
                        // the server's error text.
                        listener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
                // Called on both branches, matching followCategory so one listener method ends
                // either request.
                listener.onFollowCategoryResponse();
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
                listener.onFollowCategoryResponse();
            }
        });
    }

    @Override
    public void deletePost(String oauth, final int id, final OnDeletedPostListener callback) {
        Call<Void> call = postsApi.deletePost(oauth, id);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only 200 counts as deleted and passes back the id that was requested; 401, 403,
                // 404 and 410 get the parsed server error, and any other code, such as 204 or 500,
                // gets the generic message.
                switch (response.code()) {
                    case 200:
                        callback.onDeletedPost(id);
                        break;
                    case 401:
                    case 403:
                    case 404:
                    case 410:
                        callback.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        callback.onFailure(R.string.something_went_wrong);
                        break;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A transport failure never reaches onDeletedPost, so the post stays in place for
                // the caller.
                callback.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
