/*
 * Drives a single-post screen: the constructor encodes the stored token and asks the post
 * interactor for the post by id, and onGetPost stores the result in mPost and hands it to the
 * view. Most user actions pass the encoded token and this presenter as listener to one of several
 * interactors, and the matching callbacks update mPost, refresh the view and post events on the
 * BusManager bus so other screens can sync. While registered through subscribe, the @Subscribe
 * handlers apply changes made elsewhere to mPost. Votes on a shared comment go straight to
 * CommentsApi through enqueued Retrofit calls. Nearly every method reads mPost, which stays null
 * until onGetPost runs.
 */
package com.valridor.ui.posts;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.comments.CommentsApi;
import com.valridor.api.comments.CommentsGeneralResponse;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshCommentVotesEvent;
import com.valridor.eventbus.RefreshCountersEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.RefreshPostAuthorMeta;
import com.valridor.eventbus.RefreshPostVotesEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.eventbus.ReloadPageEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Category;
import com.valridor.model.Channel;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.trending.tags.TrendingTagsContract;
import com.valridor.ui.trending.tags.TrendingTagsInteractor;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostPresenter implements PostContract.Presenter, PostContract.Interactor.OnFinishedListener,
        BlockListContract.Interactor.OnBlockChangeListener, PostContract.Interactor.OnDeletedPostListener,
        ReportInteractor.OnFinishedListener, ReasonsInteractor.OnFinishedListener,TrendingTagsContract.Interactor.OnFollowChangeListener {

    /**
     * Each presenter builds its own interactors, and this presenter is passed to them as the
     * listener for every request.
     */
    private  PostContract.Interactor mInteractor = new PostInteractor();
    private BlockListContract.Interactor mBlockInteractor = new BlockListInteractor();
    private ReasonsInteractor mReasonsInteractor = new ReasonsInteractor();
    private ReportInteractor mReportInteractor = new ReportInteractor();
    private TrendingTagsContract.Interactor mTrendingTagsInteractor = new TrendingTagsInteractor();

    private PostContract.View mView;
    /**
     * Null until onGetPost; shared post votes and counters are edited on this same object in
     * place.
     */
    private NewsfeedModel mPost;
    /**
     * Computed once in the constructor and sent with every request this presenter makes.
     */
    private String mEncodedToken;
    @NonNull
    private CommentsApi mCommentsApi = new ApiManager().getRetrofit().create(CommentsApi.class);
    private Activity mContext;

    /**
     * The post fetch starts here, so the view gets initAdapter only once the interactor reports
     * back.
     */
    PostPresenter(PostContract.View view, int id, Activity context) {
        mView = view;
        String token = SharedPrefHelper.getSharedPref(context, "token", "token");
        mEncodedToken = SecurityHelper.encodeToken(token);
        mInteractor.getPost(context, mEncodedToken, id, this);
        mContext = context;
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // The helper takes a list, so mPost is wrapped in a one-element list; the double-brace
        // form builds an anonymous ArrayList subclass.
        ViewTypeHelper.refreshPostslistFollow(new ArrayList<NewsfeedModel>() {{
            add(mPost);
        }}, event.type, event.id,
                event.follow);
        mView.refreshAdapter();
    }

    @Subscribe
    public void onEvent(RefreshCountersEvent event) {
        // The post itself and its shared post are checked separately, so both counters change when
        // both ids match; for example mNumber -1 on a count of 5 gives 4.
        if (mPost.getId()==event.mPostId)
            mPost.setCommentsAmount(mPost.getCommentsAmount()+event.mNumber);
        if (mPost.getSharedItem() != null && mPost.getSharedItem().getPost() != null &&
                mPost.getSharedItem().getPost().getId() == event.mPostId)
            mPost.getSharedItem().getPost().setCommentsAmount(mPost.getSharedItem().getPost().
                    getCommentsAmount()+event.mNumber);
        mView.refreshAdapter();
        mView.refreshShareAdapter();
    }

    @Subscribe
    public void onEvent(RefreshPostVotesEvent event) {
        // The helper decides whether the event's post id concerns mPost or its shared post; both
        // adapters are refreshed either way.
        ViewTypeHelper.refreshSharedPostVotes(mPost, event.getPostId(), event.getCurrentVote());
        mView.refreshAdapter();
        mView.refreshShareAdapter();
    }

    @Subscribe
    public void onEvent(RefreshCommentVotesEvent event) {

    }

    @Override
    public void changeFollowState(int atPosition) {
        // The tag is picked from mPost's tag list, so atPosition must be a valid index into that
        // list.
        mInteractor.changeFollowState(mEncodedToken, mPost.getTags().get(atPosition), atPosition, this);
    }

    @Override
    public void removeVoteState(NewsfeedModel data) {
        mInteractor.unvote(mContext, mEncodedToken, data, this);
    }

    @Override
    public void changeVoteState(NewsfeedModel data, NewsfeedModel.CurrentVoteType voteType) {
        mInteractor.vote(mContext, mEncodedToken, data, voteType, this);
    }

    @Override
    public void changeCategoryChannelFollowState() {
        // A category wins over a channel; when the post has neither, nothing is sent.
        if (mPost.getCategory() != null) {
            changeCategoryFollowState(mPost.getCategory());
        } else if (mPost.getChannel() != null) {
            changeChannelFollowState(mPost.getChannel());
        }
    }

    @Override
    public void changeCategoryFollowState(Category category) {
        // Acts as a toggle: a followed category is unfollowed, otherwise it is followed, with its
        // id passed as a string.
        boolean isCategoryFollowed = category.getIsFollowed();
        if (isCategoryFollowed){
            mInteractor.unfollowCategory(mEncodedToken, category, this);
        } else{
            mInteractor.followCategory(mEncodedToken, category.getId().toString(), category, this);
        }
    }

    @Override
    public void changeChannelFollowState(Channel channel) {
    }

    @Override
    public void onVoteChanged(NewsfeedModel.CurrentVoteType currentVote, long postId) {
        mView.refreshAdapter();
        // The long post id is narrowed to int for the event.
        BusManager.get().post(new RefreshPostVotesEvent((int)postId,currentVote));
    }

    @Override
    public void onGetPost(NewsfeedModel data) {
        mPost = data;
        // From here on mPost is set and the other actions can read it.
        mView.initAdapter(mPost);
    }

    @Override
    public void onReportResponse() {
        mView.showToast(mContext.getString(R.string.reported_message));
    }

    @Override
    public void onError(APIErrorList errorsList) {
        // Only the first error's message is shown; when getError() is null neither the toast nor
        // hiding the progress happens.
        if (errorsList.getError() != null) {
            if (errorsList.getError().get(0) != null) {
                mView.showToast(errorsList.getError().get(0).getMessage());
            }
            mView.showProgress(false);
        }
    }

    @Override
    public void onFailure(int idError) {
        mView.showToast(idError);
        mView.showProgress(false);
    }

    @Override
    public void onTagFollowChanged(Tag tag, int position) {
        // The tag's type is mapped to a page view type so listeners can tell which kind of item
        // changed follow state.
        BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(), tag.getFollowed()));
        mView.refreshAdapter();
    }

    @Override
    public void onFollowCategoryResponse() {
        // Broadcasts mPost's category id together with whatever follow flag that category holds at
        // this point.
        BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.CATEGORY, mPost.getCategory().getId().intValue(), mPost.getCategory().getIsFollowed()));
        mView.refreshAdapter();
    }

    @Override
    public void blockViner(boolean isShared) {
        // Acts as a toggle: an author already flagged as blocked is unblocked instead.
        boolean shouldBlock = true;
        if (isShared) {
            // For a shared item the target is the shared comment's author; with no shared comment
            // no request is sent.
            if (mPost.getSharedItem().getComment() != null) {
                if (mPost.getSharedItem().getComment().getAuthor().isBlocked()) {
                    shouldBlock = false;
                }
                mBlockInteractor.block(mEncodedToken, mPost.getSharedItem().getComment().getAuthor().getId().intValue(), shouldBlock, this);
            }
        } else {
            if (mPost.getAuthor().isBlocked()) {
                shouldBlock = false;
            }
            mBlockInteractor.block(mEncodedToken, mPost.getAuthor().getId().intValue(), shouldBlock, this);
        }
    }

    @Override
    public NewsfeedModel getPost() {
        return mPost;
    }

    @Override
    public void changeVoteState(NewsfeedModel.CurrentVoteType currentVoteType) {
        // Choosing the vote that is already set clears it; any other choice replaces it, e.g.
        // current UP plus UP removes the vote, current DOWN plus UP sends an UP vote.
        if (mPost.getCurrentVote() == currentVoteType) {
            removeVoteState(mPost);
        } else {
            changeVoteState(mPost, currentVoteType);
        }
    }

    @Override
    public void deletePost(int atPosition) {
        mInteractor.deletePost(mEncodedToken, (int) mPost.getId(),this);
        // The progress shown here is hidden again by onDeletedPost, onError or onFailure.
        mView.showProgress(true);
    }

    @Override
    public void getReasonList(int atPosition, ViewType.ReportType reportType) {
        // Maps the report type to the name of its reason list; other types, such as
        // REPORT_SHARED_AUTHOR, fall back to "report".
        String type = "report";
        if (reportType == ViewType.ReportType.REPORT_POST) {
            type = "report-post";
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            type = "report-viner";
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT) {
            type = "report-comment";
        }
        mReasonsInteractor.getReasonsList(type, mEncodedToken, this);
    }

    @Override
    public void report(ViewType.ReportType reportType, int reasonId, String description, String userId) {
        // The id sent depends on the type: the post id, the post author's id, the shared comment's
        // id, or that comment's author's id; the last two need a shared comment and send nothing
        // without one.
        if (reportType == ViewType.ReportType.REPORT_POST) {
            mReportInteractor.sendReport(mEncodedToken, (int) mPost.getId(), reportType.value(), reasonId, description, userId, this);
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            mReportInteractor.sendReport(mEncodedToken, mPost.getAuthor().getId().intValue(), reportType.value(), reasonId, description, userId, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT) {
            if (mPost.getSharedItem().getComment()!=null) {
                mReportInteractor.sendReport(mEncodedToken, mPost.getSharedItem().getComment().getId(), reportType.value(), reasonId, description, userId, this);
            }
        } else if (reportType == ViewType.ReportType.REPORT_SHARED_AUTHOR){
            if (mPost.getSharedItem().getComment()!=null) {
                mReportInteractor.sendReport(mEncodedToken, mPost.getSharedItem().getComment().getAuthor().getId().intValue(), reportType.value(), reasonId, description, userId, this);
            }
        }
    }

    @Override
    public void onBlockChanged(boolean isBlocked, int id) {
        // Listeners elsewhere are told before the local copy is updated.
        BusManager.get().post(new RefreshPostAuthorMeta(isBlocked, id));
        // The id tells whose flag changed: the post author's, the shared comment author's, or both.
        if (mPost.getAuthor().getId().intValue() == id) mPost.getAuthor().setBlocked(isBlocked);
        if (mPost.getSharedItem() != null && mPost.getSharedItem().getComment() != null
                && mPost.getSharedItem().getComment().getAuthor().getId().intValue() == id)
            mPost.getSharedItem().getComment().getAuthor().setBlocked(isBlocked);
        // The toast text follows the new state, not the request that caused it.
        int idString = isBlocked ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked;
        mView.showToast(idString);
        mView.refreshAdapter();
    }

    @Override
    public void onDeletedPost(int atPosition) {
        mView.showProgress(false);
        mView.showToast(R.string.delete_post_message);
        // The screen closes, then both reload events let other lists drop the deleted post.
        mView.finish();
        BusManager.get().post(new ReloadEvent());
        BusManager.get().post(new ReloadPageEvent());
    }

    @Override
    public void onResponseReasonsList(List<Reason> reasonList) {
        mView.setReportReasons(reasonList);
    }

    @Override
    public void onErrorReasonsList(APIErrorList errorsList) {
        // Reason-list errors and failures reuse the general handlers, so they show the same toasts
        // and hide progress the same way.
        onError(errorsList);
    }

    @Override
    public void onFailureReasonsList() {
        onFailure(R.string.something_went_wrong);
    }

    @Override
    public void subscribe() {
        // Must be paired with unsubscribe; the @Subscribe handlers only receive events while
        // registered.
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    @Override
    public void changeShareItemFollowState() {
        // Always uses the shared post's first tag, with both position arguments set to 0.
        mTrendingTagsInteractor.changeFollowState(mEncodedToken, mPost.getSharedItem().getPost().getTags().get(0),0,0,this);
    }

    @Override
    public void changePostVoteState(NewsfeedModel.CurrentVoteType currentVoteType) {
        // Same toggle as changeVoteState, applied to the shared post instead of mPost.
        if (mPost.getSharedItem().getPost().getCurrentVote() == currentVoteType) {
            mInteractor.unvote(mContext,mEncodedToken,mPost.getSharedItem().getPost(),this);
        } else {
            mInteractor.vote(mContext,mEncodedToken,mPost.getSharedItem().getPost(),currentVoteType,this);
        }
    }

    @Override
    public void changeCommentVoteState(Comment.CommentVote voteNewState) {
        // VOTE_NONE clears the shared comment's vote; any other value is sent as the new vote.
        if (voteNewState == Comment.CommentVote.VOTE_NONE) {
            removeVote();
        } else {
            updateCommentVote(voteNewState);
        }
    }

    /**
     * Local counts change only after the server answers 201 Created; 401 and 410 show the server's
     * first error message, and other codes are ignored without feedback.
     */
    private void updateCommentVote(final Comment.CommentVote voteNewState) {
        mCommentsApi.updateVote(mEncodedToken, mPost.getSharedItem().getComment().getId(),voteNewState.getValue())
                .enqueue(new Callback<CommentsGeneralResponse>() {
                    @Override
                    public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_CREATED:
                                refreshSharedCommentVotes(voteNewState);
                                mView.refreshAdapter();
                                // The event carries the comment id and new vote so other screens
                                // can update their copies.
                                BusManager.get().post(new RefreshCommentVotesEvent(mPost.getSharedItem().getComment().getId(), voteNewState));
                                break;
                            case HttpURLConnection.HTTP_UNAUTHORIZED:
                            case HttpURLConnection.HTTP_GONE:
                                // The error body is parsed once for the check and again for the
                                // message.
                                if (ErrorUtils.parseError(response).getError().get(0) != null) {
                                    mView.showToast((ErrorUtils.parseError(response).getError().get(0).getMessage()));
                                }
                                mView.refreshAdapter();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                        mView.refreshAdapter();
                        mView.showToast(R.string.check_your_internet_connection);
                    }
                });
    }

    /**
     * Adjusts counts from the comment's previous vote, which is stored as the vote's string value:
     * for example up 3, down 2 with current DOWN, then new UP gives up 4, down 1 and current UP.
     */
    private void refreshSharedCommentVotes(Comment.CommentVote voteNewState) {
        Comment previousCommentState = mPost.getSharedItem().getComment();
        if (voteNewState == Comment.CommentVote.VOTE_UP) {
            mPost.getSharedItem().getComment().setVotesUp(previousCommentState.getVotesUp()+1);
            // A null current vote means no earlier vote, so only the new side is incremented.
            if (previousCommentState.getCurrentVote() != null && previousCommentState.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue()))
                mPost.getSharedItem().getComment().setVotesDown(previousCommentState.getVotesDown() - 1);
        } else if (voteNewState == Comment.CommentVote.VOTE_DOWN) {
            mPost.getSharedItem().getComment().setVotesDown(previousCommentState.getVotesDown()+1);
            if (previousCommentState.getCurrentVote() != null && previousCommentState.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue()))
                mPost.getSharedItem().getComment().setVotesUp(previousCommentState.getVotesUp() - 1);
        }
        // Stores the value form, matching how getCurrentVote is compared above.
        mPost.getSharedItem().getComment().setCurrentVote(voteNewState.getValue());
    }

    /**
     * Success here is 200 OK; 401, 410 and 422 show the server's first error message, and other
     * codes are ignored.
     */
    private void removeVote() {
        mCommentsApi.removeVote(mEncodedToken,mPost.getSharedItem().getComment().getId())
                .enqueue(new Callback<CommentsGeneralResponse>() {
                    @Override
                    public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_OK:
                                removeSharedCommentVotes();
                                mView.refreshAdapter();
                                // VOTE_NONE tells listeners the comment now has no vote.
                                BusManager.get().post(new RefreshCommentVotesEvent(mPost.getSharedItem().getComment().getId(),
                                        Comment.CommentVote.VOTE_NONE));
                                break;
                            case HttpURLConnection.HTTP_UNAUTHORIZED:
                            case HttpURLConnection.HTTP_GONE:
                            case 422:
                                if (ErrorUtils.parseError(response).getError().get(0) != null) {
                                    mView.showToast((ErrorUtils.parseError(response).getError().get(0).getMessage()));
                                }
                                mView.refreshAdapter();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                        mView.refreshAdapter();
                        // Unlike updateCommentVote, this path resolves the string before showing
                        // the toast.
                        mView.showToast(mContext.getString(R.string.check_your_internet_connection));
                    }
                });
    }
    /**
     * Takes one off the counter that matches the current vote and then clears it; for example
     * current UP with 4 up votes leaves 3 and a null vote.
     */
    private void removeSharedCommentVotes() {
        Comment previousCommentState = mPost.getSharedItem().getComment();
        // getCurrentVote is called without a null check here.
        if (previousCommentState.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
            mPost.getSharedItem().getComment().setVotesDown(previousCommentState.getVotesDown() - 1);
        } else if (previousCommentState.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
            mPost.getSharedItem().getComment().setVotesUp(previousCommentState.getVotesUp() - 1);
        }
        mPost.getSharedItem().getComment().setCurrentVote(null);
    }

    @Override
    public void onGetFailure(int errorId) {
        // Post-interactor errors share the same toast and progress handling as the other
        // listeners.
        onFailure(errorId);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        onError(errorsList);
    }

    @Override
    public void onTagFollowChanged(Tag tag, int position, int feedPosition) {
        // The reload event asks other lists to refetch after a tag follow change made from this
        // screen.
        mView.refreshAdapter();
        BusManager.get().post(new ReloadEvent());
    }

    @Override
    public void onGetError(APIErrorList errorsList, Tag tag, int position, int feedPosition) {
        // The tag and positions are dropped; only the error list is handled.
        onGetError(errorsList);
    }
}
