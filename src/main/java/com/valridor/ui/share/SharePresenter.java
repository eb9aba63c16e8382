/*
 * Runs a screen where the user writes a new post that shares an existing post, comment or tag. The
 * constructor reads the saved token and creates one interactor per kind of request. `init` then
 * sets the title and either fetches the post (POST) or builds the adapter at once. While
 * registered on the bus, events drive caption checks, navigation and refreshes of votes and
 * follows. `setPost` fills a `PostModel` from the view and the shared item, and `sendPost` turns
 * it into a multipart request; success closes the screen and broadcasts reload events. Interactor
 * callbacks send errors through `onFailure`/`onError`, which show a message and refresh the view.
 */
package com.valridor.ui.share;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.comments.CommentsApi;
import com.valridor.api.comments.CommentsGeneralResponse;
import com.valridor.api.contact.Reason;
import com.valridor.api.posts.write_post.WritePostResponse;
import com.valridor.eventbus.BackToNewsfeedEvent;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.eventbus.PostResponseMessageEvent;
import com.valridor.eventbus.PublishEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.RefreshPostVotesEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.eventbus.ReloadPageEvent;
import com.valridor.eventbus.UpdateCommentsEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.posts.PostContract;
import com.valridor.ui.posts.PostInteractor;
import com.valridor.ui.trending.tags.TrendingTagsContract;
import com.valridor.ui.trending.tags.TrendingTagsInteractor;
import com.valridor.ui.write_edit_post.model.PostModel;
import com.valridor.ui.write_edit_post.model.PostTag;
import com.valridor.ui.write_edit_post.write_post.WritePostContract;
import com.valridor.ui.write_edit_post.write_post.WritePostInteractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements every interactor listener itself, so each interactor call passes `this` and all
 * results come back to the methods at the bottom of the class.
 */
public class SharePresenter implements ShareContract.Presenter, PostContract.Interactor.OnFinishedListener, TrendingTagsContract.Interactor.OnFollowChangeListener,
        WritePostContract.Interactor.OnPostPostListener, ReasonsInteractor.OnFinishedListener, ReportInteractor.OnFinishedListener, BlockListContract.Interactor.OnBlockChangeListener {

    /**
     * Each presenter builds its own Retrofit comments service from a new `ApiManager`; it is used
     * only for the comment vote calls.
     */
    @NonNull
    private CommentsApi mCommentsApi = new ApiManager().getRetrofit().create(CommentsApi.class);
    /**
     * Used both to look up string resources and as the context passed to the post interactor.
     */
    private Activity mContext;
    private ShareContract.View mView;
    /**
     * For POST the post arrives later through `onGetPost`; for COMMENT and TAG the comment or tag
     * must already be set, because `init` and the id/type helpers read it at once.
     */
    private ShareData mShareData;
    private ViewType.ShareType mType;
    private String mToken;
    private PostInteractor mPostInteractor;
    private TrendingTagsContract.Interactor mTrendingTagsInteractor;
    private WritePostContract.Interactor mWritePostInteractor;
    private ReasonsInteractor mReasonsInteractor;
    private ReportInteractor mReportInteractor;
    private BlockListContract.Interactor mBlockInteractor;

    public SharePresenter(Activity context, ShareContract.View view, ShareData shareData, ViewType.ShareType type) {
        this.mContext = context;
        this.mView = view;
        this.mShareData = shareData;
        this.mType = type;
        // The token is read and encoded once here, and every request below uses this copy, so a
        // token saved later is not seen by this presenter.
        this.mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));

        mPostInteractor = new PostInteractor();
        mTrendingTagsInteractor = new TrendingTagsInteractor();
        mWritePostInteractor = new WritePostInteractor();
        mReasonsInteractor = new ReasonsInteractor();
        mReportInteractor = new ReportInteractor();
        mBlockInteractor = new BlockListInteractor();

        // Runs from the constructor, so the view must already accept `initView` and `initAdapter`
        // calls when the presenter is created.
        init();
    }


    private void init() {
        // A null `mType` throws a `NullPointerException` when it is switched on. POST defers
        // `initAdapter` until the post has been fetched.
        switch (mType) {
            case POST:
                mView.initView(R.string.title_share_post);
                mPostInteractor.getPost(mContext, mToken, mShareData.getPostId(), this);
                break;
            case COMMENT:
                mView.initView(R.string.title_share_comment);
                mView.initAdapter(mType, mShareData);
                break;
            case TAG:
                mView.initView(R.string.title_share_tag);
                mView.initAdapter(mType, mShareData);
                break;
        }
    }

    /**
     * Handlers receive events only between `subscribe` and `unsubscribe`. This one checks only
     * that the caption is filled, while `PublishEvent` also checks that it is valid.
     */
    @Subscribe
    public void onEvent(NextButtonEvent event) {
        if (mView.isCaptionFieldFilled()) {
            mView.goToCategoryView();
        } else {
            mView.showMessage(mContext.getString(R.string.share_error_caption_empty));
        }
    }

    @Subscribe
    public void onEvent(BackToNewsfeedEvent event) {
        mView.finishActivity();
    }

    @Subscribe
    public void onEvent(UpdateCommentsEvent event) {
        mView.updateCommentsInSharedPost(event.getCountChange());
    }

    /**
     * Publishing does not send anything here; it only validates the caption and opens the category
     * step, and the real upload starts from `setPost`.
     */
    @Subscribe
    public void onEvent(PublishEvent event) {
        if (!mView.isCaptionFieldFilled()) {
            mView.showMessage(mContext.getString(R.string.share_error_caption_empty));
        } else if (!mView.isCaptionFieldValid()) {
            mView.showMessage(mContext.getString(R.string.share_error_caption_invalid));
        } else {
            mView.goToCategoryView();
        }
    }

    @Subscribe
    public void onEvent(RefreshPostVotesEvent event) {
        // The two helpers are applied to the same post: one updates the post's own votes when its
        // id matches, the other updates the post it shares.
        ViewTypeHelper.refreshPostVotes(getSharedPost(), event.getPostId(), event.getCurrentVote());
        ViewTypeHelper.refreshSharedPostVotes(getSharedPost(), event.getPostId(), event.getCurrentVote());
        mView.refreshAdapter();
    }


    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        if (mShareData.getPost() != null) {
            // The double-brace initializer wraps the single shared post in a one-element list (an
            // anonymous `ArrayList` subclass) so the list-based helper can be reused.
            ViewTypeHelper.refreshPostslistFollow(new ArrayList<NewsfeedModel>() {{
                add(mShareData.getPost());
            }}, event.type, event.id, event.follow);
            mView.refreshAdapter();
        }
    }

    /**
     * Each listed tag type maps to its own `toString`; any other type, including `review`, falls
     * to the default and yields `review`'s string.
     */
    private String getSharedTagType(Tag.TagType tagType) {
        String sharedType;
        switch (tagType) {
            case pairedReview:
                sharedType = Tag.TagType.pairedReview.toString();
                break;
            case hashtag:
                sharedType = Tag.TagType.hashtag.toString();
                break;
            case linktag:
                sharedType = Tag.TagType.linktag.toString();
                break;
            case pairedLinktag:
                sharedType = Tag.TagType.pairedLinktag.toString();
                break;
            case wiki:
                sharedType = Tag.TagType.wiki.toString();
                break;
            default:
                sharedType = Tag.TagType.review.toString();
                break;
        }
        return sharedType;
    }

    /**
     * The id goes into the post's shared-item field: comment id, tag id narrowed with `intValue`,
     * or otherwise the post id. `sendPost` leaves this field out when it is 0.
     */
    private int getSharedItemId() {
        int intValue;
        switch (mType) {
            case COMMENT:
                intValue = mShareData.getComment().getId();
                break;
            case TAG:
                intValue = mShareData.getTag().getId().intValue();
                break;
            default:
                intValue = mShareData.getPostId();
        }
        return intValue;
    }

    /**
     * The string sent with the post tells the server what kind of item the shared id refers to.
     */
    private String getSharedItemType() {
        String sharedType;
        switch (mType) {
            case COMMENT:
                sharedType = "comment";
                break;
            case TAG:
                sharedType = getSharedTagType(mShareData.getTag().getType());
                break;
            default:
                sharedType = "post";
        }
        return sharedType;
    }

    @Override
    public void subscribe() {
        // Must be paired with `unsubscribe`, or the bus keeps a reference to this presenter and
        // keeps delivering events to it.
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    @Override
    public ViewType.ShareType getType() {
        return mType;
    }

    @Override
    public NewsfeedModel getSharedPost() {
        return mShareData.getPost();
    }

    @Override
    public void followUnfollowTag() {
        // Always acts on the first tag of the shared post, so the post must have at least one tag.
        // The position arguments are fixed at 0.
        mTrendingTagsInteractor.changeFollowState(mToken, mShareData.getPost().getTags().get(0), 0, 0, this);
    }

    @Override
    public void changeVoteState(NewsfeedModel.CurrentVoteType currentVoteType) {
        // Tapping the vote type the post already holds removes it, and any other type casts that
        // vote. For example, current UP tapped again gives `unvote`, while tapping DOWN gives
        // `vote(DOWN)`.
        if (mShareData.getPost().getCurrentVote() == currentVoteType) {
            mPostInteractor.unvote(mContext, mToken, mShareData.getPost(), this);
        } else {
            mPostInteractor.vote(mContext, mToken, mShareData.getPost(), currentVoteType, this);
        }
    }

    @Override
    public void changeCommentVoteState(Comment.CommentVote voteNewState) {
        // `VOTE_NONE` uses the separate remove endpoint; every other state goes through update
        // with its numeric value.
        if (voteNewState == Comment.CommentVote.VOTE_NONE) {
            removeVote();
        } else {
            updateCommentVote(voteNewState);
        }
    }

    private void updateCommentVote(Comment.CommentVote voteNewState) {
        mCommentsApi.updateVote(mToken, mShareData.getComment().getId(), voteNewState.getValue()).enqueue(new Callback<CommentsGeneralResponse>() {
            @Override
            public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                // Only 201 counts as success here. 401 and 410 show the server's first error and
                // refresh the view, and any other code changes nothing on screen.
                switch (response.code()) {
                    case 201:
                        mView.refreshCommentView();
                        break;
                    case 410:
                    case 401:
                        // `parseError` is called twice, so the response error body is parsed once
                        // for the null check and again for the message.
                        if (ErrorUtils.parseError(response).getError().get(0) != null) {
                            mView.showMessage(ErrorUtils.parseError(response).getError().get(0).getMessage());
                        }
                        mView.refreshView();
                        break;
                }
            }

            @Override
            public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                // On a network failure the view is refreshed so it shows the comment's state
                // again, and then the connection message is shown.
                mView.refreshView();
                mView.showMessage(mContext.getString(R.string.check_your_internet_connection));
            }
        });
    }

    private void removeVote() {
        mCommentsApi.removeVote(mToken, mShareData.getComment().getId()).enqueue(new Callback<CommentsGeneralResponse>() {
            @Override
            public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                // Removal succeeds on 200 rather than 201, and 422 is handled like 401 and 410.
                switch (response.code()) {
                    case 200:
                        mView.refreshCommentView();
                        break;
                    case 410:
                    case 422:
                    case 401:
                        if (ErrorUtils.parseError(response).getError().get(0) != null) {
                            mView.showMessage(ErrorUtils.parseError(response).getError().get(0).getMessage());
                        }
                        mView.refreshView();
                        break;
                }

            }

            @Override
            public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                mView.refreshView();
                mView.showMessage(mContext.getString(R.string.check_your_internet_connection));
            }
        });
    }

    @Override
    public void setPost(PostModel post) {
        // Caption and extra text are read from the view at send time and overwrite whatever the
        // model held.
        post.setPostContent(mView.getCaption());
        post.setPostExtraContent(mView.getWriteMore());
        post.setSharedItemId(getSharedItemId());
        post.setShareType(getSharedItemType());
        sendPost(post);
    }

    @Override
    public Comment getSharedComment() {
        return mShareData.getComment();
    }

    @Override
    public void getReasonList(int position, ViewType.ReportType reportType) {
        String type = "report";
        if (reportType == ViewType.ReportType.REPORT_POST) {
            type = "report-post";
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            type = "report-viner";
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT) {
            type = "report-comment";
        }
        mReasonsInteractor.getReasonsList(type, mToken, this);
    }

    @Override
    public void report(int position, ViewType.ReportType reportType, int reasonId, String message, String email) {
        // Reports are sent only when a comment is shared. REPORT_COMMENT reports the comment id
        // and REPORT_VINER reports the comment author's id; other types send nothing.
        if (mShareData.getComment() != null) {
            if (reportType == ViewType.ReportType.REPORT_COMMENT) {
                mReportInteractor.sendReport(mToken, mShareData.getComment().getId(), reportType.value(), reasonId, message, email, this);
            }

            if (reportType == ViewType.ReportType.REPORT_VINER) {
                mReportInteractor.sendReport(mToken, mShareData.getComment().getAuthor().getId().intValue(), reportType.value(), reasonId, message, email, this);
            }
        }
    }

    @Override
    public void blockViner() {
        // Blocking is only possible when the shared item is a comment, since the target is that
        // comment's author.
        if (getSharedComment() != null) {
            // The third argument is the inverse of the author's blocked state: block or unblock.
            mBlockInteractor.block(mToken, getSharedComment().getAuthor().getId().intValue(), !getSharedComment().getAuthor().isBlocked(), this);
        }
    }

    private void sendPost(PostModel post) {
        MultipartBody.Part file_body = null;
        if (post.getMediaPath() != null && !post.getMediaPath().equals("")) {
            Uri uri = Uri.parse(post.getMediaPath().substring(7, post.getMediaPath().length()));
            File file = new File(uri.getPath());

            // If the file is gone, the post is still sent, with no media part.
            if (file.exists()) {
                RequestBody request_body = RequestBody.create(MediaType.parse("image/*"), file);
                file_body = MultipartBody.Part.createFormData("media", file.getName(), request_body);
            }
        }

        List<PostTag> newTags = new ArrayList<>();
        // `getTagList` must not be null. Tags are wrapped in `PostTag` before serializing, while
        // tagged people are serialized as they are.
        for (Tag tag : post.getTagList()) {
            newTags.add(new PostTag(tag));
        }
        String users = new Gson().toJson(post.getTaggedPeopleList());
        String tags = new Gson().toJson(newTags);

        // Optional parts are left out of the request when their value is missing
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), post.getPostContent());
        RequestBody descriptionMore = post.getPostExtraContent() != null ? RequestBody.create(MediaType.parse("text/plain"), post.getPostExtraContent()) : null;
        // A shared id of 0 counts as absent, so no shared-item part is sent.
        RequestBody shared_item_id = post.getSharedItemId() != 0 ? RequestBody.create(MediaType.parse("text/plain"), String.valueOf(post.getSharedItemId())) : null;
        RequestBody type = post.getShareType() != null ? RequestBody.create(MediaType.parse("text/plain"), post.getShareType()) : null;
        RequestBody url_path = post.getUrlPath() != null ? RequestBody.create(MediaType.parse("text/plain"), post.getUrlPath()) : null;
        // The anonymous flag is always sent, as `"1"` or `"0"`.
        RequestBody anonymous = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(post.isAnonymous() ? 1 : 0));
        RequestBody category = post.getCategoryID() != null ? RequestBody.create(MediaType.parse("text/plain"), post.getCategoryID()) : null;
        RequestBody channel = post.getChannelID() != null ? RequestBody.create(MediaType.parse("text/plain"), post.getChannelID()) : null;
        // Users and tags are always sent; an empty list is serialized by Gson as `[]`.
        RequestBody usersBody = RequestBody.create(MediaType.parse("text/plain"), users);
        RequestBody tagsBody = RequestBody.create(MediaType.parse("text/plain"), tags);
        // Logs the whole post model at info level before the upload.
        Log.i("PostUpload", post.toString());
        mWritePostInteractor.sendPost(mToken, description, descriptionMore, shared_item_id, type, url_path, anonymous, file_body, category, channel, usersBody, tagsBody, this);

    }

    @Override
    public void onReportResponse() {
        mView.showMessage(mContext.getString(R.string.reported_message));
    }

    @Override
    public void onError(APIErrorList apiErrorList) {
        // A null error list is ignored entirely, with no message and no refresh. A null first
        // error skips the message but still refreshes the view.
        if(apiErrorList.getError()!=null){
            if (apiErrorList.getError().get(0) != null) {
                mView.showMessage(apiErrorList.getError().get(0).getMessage());
            }
            mView.refreshView();
        }
    }

    @Override
    public void onPostResponse(WritePostResponse response) {
        // Closes the screen first, then broadcasts reload events so other screens refresh their
        // lists and show the "post added" message.
        mView.finishActivity();
        BusManager.get().post(new ReloadPageEvent());
        BusManager.get().post(new ReloadEvent());
        BusManager.get().post(new BackToNewsfeedEvent());
        BusManager.get().post(new PostResponseMessageEvent(mContext.getString(R.string.post_added)));
    }

    /**
     * `errorId` is a string resource id. This one method serves every listener interface that
     * declares `onFailure(int)`, and the get-post failure path also ends here.
     */
    @Override
    public void onFailure(int errorId) {
        mView.showMessage(mContext.getString(errorId));
        mView.refreshView();
    }

    @Override
    public void onVoteChanged(NewsfeedModel.CurrentVoteType currentVote, long postId) {
        mView.refreshView();
        // Rebroadcasts the change using the shared post's id cast to int, not the `postId`
        // argument. If this presenter is registered, its own `RefreshPostVotesEvent` handler also
        // receives it and updates the adapter.
        BusManager.get().post(new RefreshPostVotesEvent((int) getSharedPost().getId(),currentVote));
    }

    @Override
    public void onGetPost(NewsfeedModel post) {
        // Completes the POST branch of `init`: the fetched post is stored before the adapter is
        // built, because the adapter reads it from `mShareData`.
        mShareData.setPost(post);
        mView.initAdapter(mType, mShareData);
    }

    @Override
    public void onTagFollowChanged(Tag tag, int position) {
        // This overload only refreshes the view; the four-argument overload below also broadcasts
        // the new follow state.
        mView.refreshView();
    }

    @Override
    public void onFollowCategoryResponse() {

    }

    @Override
    public void onGetFailure(int responseId) {
        // Get-post failures share the same message-and-refresh handling as other failures.
        onFailure(responseId);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        onError(errorsList);
    }


    @Override
    public void onTagFollowChanged(Tag tag, int atPosition, int feedPosition) {
        // Broadcasts the tag's new follow state so every subscriber, including this presenter's
        // `RefreshFollowEvent` handler, can update the matching items.
        BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(), tag.getFollowed()));
        mView.refreshView();
    }

    @Override
    public void onGetError(APIErrorList errorsList, Tag tag, int atPosition, int feedPosition) {
        onGetError(errorsList);
    }

    @Override
    public void onResponseReasonsList(List<Reason> reasons) {
        mView.setReportReasons(reasons);
    }

    @Override
    public void onErrorReasonsList(APIErrorList errorList) {
        // Unlike `onError`, this neither checks the error list for null nor refreshes the view.
        if (errorList.getError().get(0) != null) {
            mView.showMessage(errorList.getError().get(0).getMessage());
        }
    }

    @Override
    public void onFailureReasonsList() {
        mView.showMessage(mContext.getString(R.string.something_went_wrong));
    }

    @Override
    public void onBlockChanged(boolean blocked, int userId) {
        // Stores the new blocked flag on the local author, so the next `blockViner` call asks for
        // the opposite action.
        getSharedComment().getAuthor().setBlocked(blocked);
        int messageId = blocked ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked;
        mView.showMessage(mContext.getString(messageId));
    }
}
