/*
 * Drives a post's comments screen: it keeps three mutable request objects (list query, draft
 * comment, replies paging), sends them through a Retrofit CommentsApi with an encoded token, and
 * pushes each answer back into the DetailView or an adapter callback. The view passed in receives
 * the presenter through setPresenter; subscribe then installs the view's listeners and loads page
 * 1. Sort and filter setters reset the list to page 1 and reload, while setCommentAsReply,
 * removeLastVinerTag and setCommentAsTopLevel shape the draft's reply target and tag list before
 * postComment sends it. Each network call is made only when a connection is present, and otherwise
 * shows a message.
 */
package com.valridor.ui.comments;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.comments.CommentsApi;
import com.valridor.api.comments.CommentsGeneralResponse;
import com.valridor.api.comments.CommentsGetRequest;
import com.valridor.api.comments.CommentsGetResponse;
import com.valridor.api.comments.CommentsPostRequest;
import com.valridor.api.comments.CommentsPostResponse;
import com.valridor.api.comments.CommentsRepliesGetRequest;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.UpdateCommentsEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.model.Comment;
import com.valridor.ui.comments.enums.CommentsFilter;
import com.valridor.ui.comments.enums.CommentsSort;
import com.valridor.ui.comments.enums.CommentsViewStateEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsPresenter implements CommentsContract.Presenter {

    public static final String TAG = CommentsPresenter.class.getSimpleName();
    @NonNull
    private CommentsApi mCommentsApi;
    @NonNull
    private CommentsContract.DetailView mCommentsView;
    @NonNull
    private Context mContext;
    @NonNull
    private FragmentManager mFragmentManager;
    private String mToken;
    /**
     * Adapter a new comment is meant for: the top-level adapter by default, swapped for a reply
     * thread's adapter in setCommentAsReply and restored by resetAdapterCallback.
     */
    private CommentsContract.AdapterCallback mRepliesAdapterCallback;

    /**
     * Shared query state for the top-level list (page, search, filter, sort); getComments reads it
     * through getQueryMap at call time.
     */
    private CommentsGetRequest mCommentsGetRequest;
    /**
     * Draft of the comment being written: content, parent comment id and position, and the @-tag
     * list shown in the input.
     */
    private CommentsPostRequest mCommentPostRequest;
    private CommentsRepliesGetRequest mRepliesGetRequest;
    /**
     * Set true in subscribe and cleared after every list answer or failure; getComments never sets
     * it, so marking a later page as loading goes through setLoading.
     */
    private boolean isLoading;

    CommentsPresenter(
            @NonNull Context context,
            @NonNull CommentsContract.DetailView commentsView,
            @NonNull FragmentManager fragmentManager) {
        // One Retrofit service per presenter; every request below goes through it.
        mCommentsApi = new ApiManager().getRetrofit().create(CommentsApi.class);
        this.mCommentsView = Preconditions.checkNotNull(commentsView);
        this.mContext = Preconditions.checkNotNull(context);
        this.mCommentsView.setPresenter(this);

        // The stored token is read and encoded once here, so each call sends this value and a
        // token stored later is not seen.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));

        // Pages are 1-based: an answer for page 1 replaces the adapter's list, and any higher page
        // is appended.
        mCommentsGetRequest = new CommentsGetRequest(1, null, CommentsFilter.getDefault(), CommentsSort.getDefault());
        mCommentPostRequest = new CommentsPostRequest(null, null, null);
        mRepliesGetRequest = new CommentsRepliesGetRequest(1, null);

        mFragmentManager = fragmentManager;
    }

    @Override
    public void subscribe() {

        // Listeners are installed before the first load, and isLoading is raised so the view can
        // tell page 1 is still pending.
        mCommentsView.setCommentsScrollListeners();
        mCommentsView.initSearchQueryListener();
        resetAdapterCallback();

        isLoading = true;

        getComments();
    }

    @Override
    public void unsubscribe() {

    }

    private void resetAdapterCallback() {
        mRepliesAdapterCallback = mCommentsView.getTopLevelAdapterCallback();
    }

    @Override
    public FragmentManager getFragmentManager() {
        // checkNotNull throws NullPointerException instead of returning null when no manager was
        // given.
        return Preconditions.checkNotNull(mFragmentManager);
    }

    @Override
    public void setCommentsPage(int page) {
        this.mCommentsGetRequest.setPage(page);
    }

    @Override
    public void setRepliesPage(int page) {
        this.mRepliesGetRequest.setPage(page);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void setSort(CommentsSort sort) {
        // Page goes back to 1 so the reloaded answer replaces the list rather than being appended
        // to it.
        mCommentsGetRequest.setSort(sort);
        mCommentsGetRequest.setPage(1);
        getComments();
    }

    @Override
    public void setFilter(CommentsFilter filter) {
        mCommentsGetRequest.setFilter(filter);
        mCommentsGetRequest.setPage(1);
        getComments();
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        mCommentsGetRequest.setPage(1);

        if ("".equals(searchQuery)) {
            mCommentsGetRequest.setSearchQuery(null);
        } else {
            mCommentsGetRequest.setSearchQuery(searchQuery);
        }
    }

    @Override
    public void setCommentAsReply(Integer parentCommentId, String vinerTags, CommentsContract.AdapterCallback adapterCallback,
                                  Integer parentCommentPosition) {
        // The input is cleared first and then refilled from the draft's tag list, so it always
        // shows every tag that is kept.
        mCommentsView.clearWriteComment();

        Integer currentParentId = mCommentPostRequest.getParentCommentId();
        // Null-safe inequality: true when exactly one side is null or both differ. E.g. current 5
        // and new 5 keeps the tags, so replying twice in one thread yields ["@a", "@b"]; current
        // null and new 5 clears them.
        if (parentCommentId == null ? currentParentId != null : !parentCommentId.equals(currentParentId)) {
            mCommentPostRequest.clearVinerTags();
            mCommentPostRequest.setParentCommentId(parentCommentId);
        }

        mCommentPostRequest.setParentCommentPosition(parentCommentPosition);
        // The reply thread's adapter becomes the target for the next post until it is reset.
        mRepliesAdapterCallback = adapterCallback;

        mCommentPostRequest.addVinerTag("@" + vinerTags);
        mCommentsView.addVinerTagToWriteComment(mCommentPostRequest.getCommentTagsList());
        mCommentsView.showWriteComment();
        mCommentsView.setKeyboarVisibility(true);
    }

    @Override
    public void setCommentAsTopLevel() {
        mCommentPostRequest.setParentCommentId(null);
        resetAdapterCallback();
    }

    @Override
    public void removeLastVinerTag() {
        // Once no tag is left, the draft becomes a top-level comment again, so deleting the last
        // "@name" also drops the reply target.
        mCommentPostRequest.removeLastVinerTag();

        if (mCommentPostRequest.getCommentTagsList().size() == 0) {
            setCommentAsTopLevel();
        }
    }

    @Override
    public List<String> getVinerTags() {
        return mCommentPostRequest.getCommentTagsList();
    }

    @Override
    public void setCommentContent(@Nullable String commentContent) {
        mCommentPostRequest.setCommentContent(commentContent);
    }

    @Override
    public void postComment(@Nullable String mediaFilePath) {

        RequestBody commentContentPart = null;
        if (mCommentPostRequest.getCommentContent() != null) {
            commentContentPart = RequestBody.create(MediaType.parse("text/plain"), mCommentPostRequest.getCommentContent());

        }

        RequestBody parentCommentIdPart = null;
        if (mCommentPostRequest.getParentCommentId() != null) {
            parentCommentIdPart = RequestBody.create(MediaType.parse("text/plain"), mCommentPostRequest.getParentCommentId().toString());

        }

        MultipartBody.Part mediaFilePart = null;
        if (!mediaFilePath.equals("")) {
            // Strip the 7-character "file://" scheme prefix
            Uri mediaFileUri = Uri.parse(mediaFilePath.substring(7, mediaFilePath.length()));
            File file = new File(mediaFileUri.getPath());
            if (file != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                mediaFilePart = MultipartBody.Part.createFormData("media", file.getName(), requestFile);
            }
        }

        // The keyboard is hidden even when the check below rejects the post.
        mCommentsView.setKeyboarVisibility(false);

        if (mRepliesAdapterCallback == null) {
            resetAdapterCallback();
        }

        // Rejected only when the text is empty and no media path was given, so an image alone may
        // be posted.
        if (mCommentPostRequest.getCommentContent().equals("") && mediaFilePath.equals("")) {
            mCommentsView.showMessage(R.string.comments_write_content_error);
        } else if (InternetConnectionHelper.isConnected(mContext)) {
            mCommentsView.setResultsAppearance(CommentsViewStateEnum.IN_PROGRESS);
            mCommentsApi.postComment(mToken, mCommentsView.getPostId(), commentContentPart, parentCommentIdPart,
                    mediaFilePart).enqueue(new Callback<CommentsPostResponse>() {
                @Override
                public void onResponse(Call<CommentsPostResponse> call, Response<CommentsPostResponse> response) {
                    // The list state returns to COMMENTS_FOUND on any answer, before the status
                    // code is examined.
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                    switch (response.code()) {
                        case 201:
                            List<Comment> cList = new ArrayList<>();
                            cList.add(response.body().getComment());

                            // The parent id is read when the answer arrives, so it reflects the
                            // draft at that moment, not when the request was sent.
                            if (mCommentPostRequest.getParentCommentId() == null) {
                                mCommentsView.getTopLevelAdapterCallback().appendCommentsList(cList, 0);
                            } else {
                                mCommentsView.addSingleReply(cList.get(0), mCommentPostRequest.getParentCommentPosition());
                            }

                            // Both this count and the event's value are 1, matching the single
                            // comment added.
                            mCommentsView.updatePostComments(1);

                            mCommentsView.clearWriteComment();
                            mCommentPostRequest.setParentCommentId(null);
                            mCommentPostRequest.setParentCommentPosition(null);
                            mCommentsView.setAddCommentButtonEnabled(true);
                            resetAdapterCallback();

                            BusManager.get().post(new UpdateCommentsEvent(1));
                            TemporaryImageRemover.removeTemporaryImageFiles();
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                        default:
                            // Any 2xx other than 201 is ignored; any non-2xx shows the parsed
                            // error.
                            if (!response.isSuccessful()) mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<CommentsPostResponse> call, Throwable t) {
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                    // The add button is re-enabled here and on 201.
                    mCommentsView.setAddCommentButtonEnabled(true);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }

    @Override
    public void getComments() {
        if (InternetConnectionHelper.isConnected(mContext)) {

            if (mCommentsGetRequest.getPage() == 1) mCommentsView.setResultsAppearance(CommentsViewStateEnum.IN_PROGRESS);
            // The page this request asks for: the shared request may move on (scrolling asks for
            // the next page) before this answer arrives.
            final int requestedPage = mCommentsGetRequest.getPage();

            mCommentsApi.getComments(mToken, mCommentsView.getPostId(), mCommentsGetRequest.getQueryMap()).enqueue(new Callback<CommentsGetResponse>() {
                @Override
                public void onResponse(Call<CommentsGetResponse> call, Response<CommentsGetResponse> response) {
                    // 401, 410 and 422 show the server's parsed error; any other non-200 code
                    // shows nothing but still ends the load below.
                    switch (response.code()) {
                        case 200:
                            if (requestedPage == 1) {

                                mCommentsView.initCommentsAdapter(response.body().getCommentsList());

                                if (response.body().getCommentsList().isEmpty()) {
                                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.NO_RESULTS);
                                } else {
                                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                                }
                            } else {
                                mCommentsView.appendCommentsList(response.body().getCommentsList());
                            }

                            // E.g. with pages = 3, answers for pages 1 and 2 leave paging open and
                            // page 3 closes it; if the server reports 0 pages, page 1 closes it at
                            // once.
                            if (requestedPage >= response.body().getPages()) mCommentsView.setAllFeedsHasBeenLoaded();
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }

                    // A non-200 answer for page 1, including unlisted codes, ends in NO_RESULTS so
                    // the progress state does not stay on; for later pages an error leaves the
                    // list as it is.
                    if (requestedPage == 1 && response.code() != 200) mCommentsView.setResultsAppearance(CommentsViewStateEnum.NO_RESULTS);

                    // Cleared after every answer, whatever its code, so another page can be
                    // requested.
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<CommentsGetResponse> call, Throwable t) {
                    isLoading = false;
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.NO_RESULTS);
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }

    @Override
    public void getReplies(Integer parentCommentId, @NonNull final CommentsContract.AdapterCallback adapterView) {
        if (InternetConnectionHelper.isConnected(mContext)) {
            mCommentsView.setResultsAppearance(CommentsViewStateEnum.IN_PROGRESS);
            // Captured for the same reason as the list page: the shared request may change before
            // the answer arrives.
            final int requestedRepliesPage = mRepliesGetRequest.getPage();
            mCommentsApi.getReplies(mToken, parentCommentId, mRepliesGetRequest.getQueryMap()).enqueue(new Callback<CommentsGetResponse>() {
                @Override
                public void onResponse(Call<CommentsGetResponse> call, Response<CommentsGetResponse> response) {
                    switch (response.code()) {
                        case 200:
                            // Page 1 clears the adapter before appending, and each 200 lets the
                            // adapter advance its own reply page.
                            if (requestedRepliesPage == 1) adapterView.clearCommentsList();

                            adapterView.appendCommentsList(response.body().getCommentsList(), 1);
                            adapterView.increaseRepliesPage();
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }

                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                }

                @Override
                public void onFailure(Call<CommentsGetResponse> call, Throwable t) {
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }

    @Override
    public void setVote(
            final Integer commentPosition,
            Integer commentId,
            Comment.CommentVote votePrevState,
            Comment.CommentVote voteNewState,
            final CommentsContract.AdapterCallback.OnVoteFinishedListener callback
    ) {
        if (InternetConnectionHelper.isConnected(mContext)) {
            mCommentsApi.updateVote(mToken, commentId, voteNewState.getValue()).enqueue(new Callback<CommentsGeneralResponse>() {
                @Override
                public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                    switch (response.code()) {
                        case 201:
                            callback.onVoteChanged();
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }
                    // Runs after the switch so unlisted codes also reach onFailure, while 401, 410
                    // and 422 additionally show the parsed error.
                    if (response.code() != 201) callback.onFailure();
                }

                @Override
                public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                    callback.onFailure();
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }

    @Override
    public void removeVote(
            final Integer commentPosition,
            Integer commentId,
            Comment.CommentVote votePrev,
            final CommentsContract.AdapterCallback.OnVoteFinishedListener callback
    ) {

        if (InternetConnectionHelper.isConnected(mContext)) {
            mCommentsApi.removeVote(mToken, commentId).enqueue(new Callback<CommentsGeneralResponse>() {
                @Override
                public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                    switch (response.code()) {
                        case 200:
                            callback.onVoteChanged();
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }
                    if (response.code() != 200) callback.onFailure();
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                }

                @Override
                public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                    callback.onFailure();
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }

    @Override
    public void removeComment(final Integer commentPosition, Integer commentId, @Nullable final Integer parentCommentPosition) {

        if (InternetConnectionHelper.isConnected(mContext)) {
            mCommentsApi.removeComment(mToken, commentId).enqueue(new Callback<CommentsGeneralResponse>() {
                @Override
                public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                    switch (response.code()) {
                        case 200:
                            mCommentsView.removeComment(commentPosition, parentCommentPosition);
                            break;
                        case 401:
                        case 410:
                        case 422:
                            mCommentsView.showErrorMessage(ErrorUtils.parseError(response));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                    mCommentsView.setResultsAppearance(CommentsViewStateEnum.COMMENTS_FOUND);
                    mCommentsView.showMessage(R.string.check_your_internet_connection);
                }
            });
        } else {
            mCommentsView.showMessage(R.string.no_internet_connection);
        }
    }
}
