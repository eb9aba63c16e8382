/*
 * Presenter for a news feed screen that loads pages of posts and a few trending tags through
 * interactors and keeps them in lists that the view's adapters read by position. Results come back
 * to this same object through its listener callbacks, which update the shared state (mNewfeeds,
 * mTrendingTags and the page counters) and then ask the view to redraw. Follow, vote, block,
 * delete and report actions take a position, look up the item in those lists and send a request.
 * While registered on the bus, events from other screens patch the same lists. mNewfeeds stays
 * null until the first feed response arrives, so position-based methods need loadPosts to have
 * delivered page one.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiConstants;
import com.valridor.api.ApiManager;
import com.valridor.api.comments.CommentsApi;
import com.valridor.api.comments.CommentsGeneralResponse;
import com.valridor.api.contact.Reason;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.CategoryResponseEvent;
import com.valridor.eventbus.PostResponseMessageEvent;
import com.valridor.eventbus.RefreshCountersEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.RefreshPostAuthorMeta;
import com.valridor.eventbus.RefreshPostVotesEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.AuthorModel;
import com.valridor.model.Category;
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
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.trending.tags.TrendingTagsContract;
import com.valridor.ui.trending.tags.TrendingTagsInteractor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements many listener interfaces so that `this` can be handed to every interactor as its
 * callback. Several callbacks share a name, such as the onGetError, onTagFollowChanged and
 * onVoteChanged variants, and are told apart only by their parameter lists.
 */
public class MyFeedPresenter implements MyFeedContractor.Interactor.OnGetNewsfeedListener,
        TrendingTagsContract.Interactor.OnGetTrendingTagsListener,
        TrendingTagsContract.Interactor.OnFollowChangeListener,
        MyFeedContractor.Interactor.OnFollowChangeListener,
        MyFeedContractor.Interactor.OnVoteChangeListener,
        BlockListContract.Interactor.OnBlockChangeListener,
        PostContract.Interactor.OnDeletedPostListener, ReasonsInteractor.OnFinishedListener, ReportInteractor.OnFinishedListener,
        PostContract.Interactor.OnFinishedListener {

    /**
     * Comment votes use this Retrofit API directly rather than going through an interactor.
     */
    @NonNull
    private CommentsApi mCommentsApi = new ApiManager().getRetrofit().create(CommentsApi.class);
    /**
     * Page 1 starts every fresh load, and in onNewsfeedsResponse it also decides that the list is
     * replaced rather than appended to.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Number of trending tags asked for in each tag request.
     */
    private static final int MAXRES_MYFEED_TT = 3;
    private MyFeedContractor.View mView;
    private MyFeedContractor.Interactor mInteractor;
    private TrendingTagsContract.Interactor mTrendingTagsInteractor;
    private BlockListContract.Interactor mBlockInteractor;
    private PostContract.Interactor mPostInteractor;
    private ArrayList<Tag> mTrendingTags;
    /**
     * Application context taken in the constructor, used for preferences, strings and starting the
     * photo screen; mActivity is kept for the calls that are given the activity itself.
     */
    private Context context;
    private Activity mActivity;
    /**
     * The same list object is handed to the view by setNewsfeedData and then grown in place by
     * later pages, so adapter positions index straight into it.
     */
    private ArrayList<NewsfeedModel> mNewfeeds;
    private String mToken;
    /**
     * Page number of the most recent feed response; loadLastPage requests the page after it.
     */
    private int mLastLoadedPage;
    /**
     * Total page count from the most recent response; it stays 0 until a response arrives.
     */
    private int maxPagesCount;
    private ViewType.NewsfeedType mNewsfeedType;
    /**
     * Starts as the constructor value, but loadPosts and loadTrendingTags overwrite it with the
     * "category_id" preference.
     */
    private int mCategoryId;

    private ReasonsInteractor mReasonsInteractor = new ReasonsInteractor();
    private ReportInteractor mReportInteractor = new ReportInteractor();

    /**
     * The token is read from preferences and encoded only here, so later changes to the stored
     * token are not seen by this instance.
     */
    public MyFeedPresenter(Activity activity, MyFeedContractor.View mView, ViewType.NewsfeedType type, int categoryId) {
        this.mView = mView;
        mInteractor = new MyFeedInteractor();
        mTrendingTagsInteractor = new TrendingTagsInteractor();
        mBlockInteractor = new BlockListInteractor();
        mPostInteractor = new PostInteractor();
        this.context = activity.getApplicationContext();
        mActivity = activity;
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
        mNewsfeedType = type;
        mCategoryId = categoryId;
    }

    /**
     * Re-reads the category preference so that the tags match the category the feed uses; a stored
     * value that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public void loadTrendingTags() {
        int categoryToCheck =Integer.valueOf(SharedPrefHelper.getSharedPref(context, "category_id", "0"));
        if (mCategoryId != categoryToCheck) {
            mCategoryId = categoryToCheck;
        }
        // The category id is sent as a string; the result arrives in onTagsResponse.
        mTrendingTagsInteractor.getTrendingTags(mToken, FIRST_PAGE, MAXRES_MYFEED_TT,
                ViewType.FeedType.MYFEED.getSerializedName(), mCategoryId + "", this);
    }

    /**
     * Always requests page one with the first-page size, so the response replaces the whole list;
     * the preference is read on each call so that a category chosen elsewhere takes effect on the
     * next reload.
     */
    public void loadPosts() {
        if (mCategoryId != Integer.valueOf(SharedPrefHelper.getSharedPref(context, "category_id", "0"))){
            mCategoryId = Integer.valueOf(SharedPrefHelper.getSharedPref(context, "category_id", "0"));
        }
        mInteractor.getNewfeeds(mToken, FIRST_PAGE, ApiConstants.RESULTS_PER_PAGE_FEED,
                mNewsfeedType.value(), mCategoryId, this);
    }

    /**
     * With maxPagesCount 5, page 3 only sends a request, page 5 sends a request and marks the feed
     * complete, and page 6 only marks it complete. Before any response the count is 0, so every
     * page of 1 or more just marks the feed complete.
     */
    public void loadMorePosts(int page) {
        if (page <= maxPagesCount) {
            mInteractor.getNewfeeds(mToken, page, ApiConstants.RESULTS_PER_PAGE_FEED_PAGINATION,
                    mNewsfeedType.value(), mCategoryId, this);
        }
        if (page >= maxPagesCount) {
            mView.setAllFeedsHasBeenLoaded();
        }
    }

    public void loadLastPage() {
        // This requests the page after the last one that arrived, and only while there is one.
        // A page whose request failed is thus asked for again. The swipe spinner is hidden
        // either way.
        if (mLastLoadedPage < maxPagesCount) {
            // Example: with 2 of 4 pages loaded, page 3 is requested; with 4 of 4 loaded, nothing
            // is sent.
            mInteractor.getNewfeeds(mToken, mLastLoadedPage + 1, ApiConstants.RESULTS_PER_PAGE_FEED_PAGINATION,
                    mNewsfeedType.value(), mCategoryId, this);
            mView.showFooterProgress(true);
        }
        mView.hideSwipeRefreshProgress();
    }

    /**
     * Shared failure path, also reached through onGetFailure and onFailureReasonsList; it hides
     * the footer spinner that loadLastPage shows.
     */
    @Override
    public void onFailure(int errorMessageId) {
        mView.showMessage(errorMessageId, true);
        mView.showFooterProgress(false);
    }

    @Override
    public void onReportResponse() {
        // Confirmation shown once sendReport succeeds.
        mView.showTextMessage(context.getString(R.string.reported_message), false);
    }

    /**
     * Shows only the first message, and only when the list holds a non-null one; otherwise it just
     * hides the footer spinner. onGetError(APIErrorList) and onErrorReasonsList route here too.
     */
    @Override
    public void onError(APIErrorList error) {
        if (error != null && error.getError() != null && !error.getError().isEmpty()
                && error.getError().get(0) != null)
            mView.showTextMessage(error.getError().get(0).getMessage(), false);
        mView.showFooterProgress(false);
    }

    @Override
    public void onDeletedPost(int id) {
        // Removes the first post whose id matches. The break right after the removal also stops
        // the for-each before it steps on the changed list, which would throw
        // ConcurrentModificationException. When no post matches, nothing is shown.
        for (NewsfeedModel nNewfeed : mNewfeeds) {
            if (nNewfeed.getId() == id) {
                mNewfeeds.remove(nNewfeed);
                mView.refreshAdapter();
                mView.showTextMessage(context.getString(R.string.delete_post_message), false);
                break;
            }
        }
    }

    /**
     * Sends DELETE for the post at this position; onDeletedPost then removes it from the list.
     */
    public void deletePost(int position) {
        // The long post id is narrowed to int for the interactor; the position has to be valid in
        // mNewfeeds.
        mPostInteractor.deletePost(mToken, (int) mNewfeeds.get(position).getId(), this);
    }

    @Override
    public void onNewsfeedsResponse(NewfeedResponse data, final int page) {
        // The page total and the last page are updated on every response, so later paging calls
        // are bounded by the newest count.
        maxPagesCount = data.getPages();
        mLastLoadedPage = page;
        // Page one posts a CategoryResponseEvent with the feed name and replaces the list
        // reference that the view holds.
        if (page == FIRST_PAGE) {
            EventBus.getDefault().post(new CategoryResponseEvent(data.getFeedName()));
            mNewfeeds = data.getResults();
            mView.setNewsfeedData(mNewfeeds);
        } else {
            // Later pages are appended in place and the view is told where they start. With 20
            // posts present and 10 arriving, it gets start 20 and count 10.
            int previousPosition = mNewfeeds.size();
            mNewfeeds.addAll(data.getResults());
            mView.refreshAdapterAfterAddedNewPage(previousPosition, data.getResults().size());
        }
        // The list is empty only when no response so far has held a post, so paging is stopped.
        if (mNewfeeds.isEmpty()) {
            mView.setAllFeedsHasBeenLoaded();
        }
    }

    @Override
    public void onTagsResponse(TagsResponse mostPopularTags, int page) {
        // Replaces the tag list as a whole; the page argument is ignored.
        mTrendingTags = mostPopularTags.getResults();
        mView.setTrendingTagsData(mTrendingTags);
    }

    @Override
    public void onTagFollowChanged(Tag tag, int adapterPosition, int groupPosition) {
        // Copies the tag's new follow flag into posts and trending tags through refreshMyfeed,
        // which also reloads the tags.
        refreshMyfeed(ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(), tag.getFollowed());
        mView.refreshAdapter();
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // The event without arguments names no item, only that some follow changed, so the feed
        // is loaded again.
        if (event.type == null) {
            loadPosts();
            return;
        }
        // A typed event patches the matching items by type and id instead of reloading the feed.
        refreshMyfeed(event.type, event.id, event.follow);
        mView.refreshAdapter();
    }

    @Subscribe
    public void onEvent(ReloadEvent event) {
        // Reloads page one, which replaces the whole list.
        loadPosts();
    }

    @Subscribe
    public void onEvent(PostResponseMessageEvent event) {
        mView.showTextMessage(event.getMessage(), false);
        mView.showTutorial();
    }

    @Subscribe
    public void onEvent(RefreshCountersEvent event) {
        // The counter is patched both where the post appears itself and where it is shared inside
        // another item, so both adapters are redrawn.
        ViewTypeHelper.refreshPostCounter(mNewfeeds, event.mPostId, event.mNumber);
        ViewTypeHelper.refreshSharedPostCounter(mNewfeeds, event.mPostId, event.mNumber);
        mView.refreshAdapter();
        mView.refreshShareAdapter();
    }

    @Subscribe
    public void onEvent(RefreshPostVotesEvent event) {
        // Like the counter event: the vote is applied to direct and shared copies of the post,
        // then both adapters are redrawn.
        ViewTypeHelper.refreshPostListVotes(mNewfeeds, event.getPostId(), event.getCurrentVote());
        ViewTypeHelper.refreshSharedPostListVotes(mNewfeeds, event.getPostId(), event.getCurrentVote());
        mView.refreshAdapter();
        mView.refreshShareAdapter();
    }

    @Subscribe
    public void onEvent(RefreshPostAuthorMeta event) {
        // Reuses onBlockChanged, so a block made on another screen shows the same message and
        // updates the same flags.
        onBlockChanged(event.isBlocked(), event.getPostId());
    }

    /**
     * Patches the follow flags in both lists in place, then asks for the tags again; the reloaded
     * list later replaces mTrendingTags in onTagsResponse.
     */
    public void refreshMyfeed(ViewType.PageViewType type, int id, boolean follow) {
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, type, id, follow);
        ViewTypeHelper.refreshTagListFollow(mTrendingTags, type, id, follow);
        loadTrendingTags();
    }

    /**
     * Left empty; the list is updated from onCategoryFollowChanged and onChannelFollowedChanged
     * instead.
     */
    @Override
    public void onFollowCategoryResponse() {
        //do nothing

    }

    @Override
    public void onCategoryFollowChanged(NewsfeedModel post) {
        // Passes the category id and its new follow flag to refreshPostslistFollow under the
        // CATEGORY type.
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, ViewType.PageViewType.CATEGORY,
                post.getCategory().getId(), post.getCategory().getIsFollowed());
        mView.refreshAdapter();
    }

    @Override
    public void onChannelFollowedChanged(NewsfeedModel post) {
        // Same as the category case, but keyed by CHANNEL and the channel's subscribed flag.
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, ViewType.PageViewType.CHANNEL,
                post.getChannel().getId(), post.getChannel().isSubscribed());
        mView.refreshAdapter();
    }

    @Override
    public void onGetError(APIErrorList error, Tag nTag, int adapterPosition, int groupPosition) {
        if (error != null && error.getError() != null && !error.getError().isEmpty()
                && error.getError().get(0) != null)
            mView.showTextMessage(error.getError().get(0).getMessage(), false);
        // The adapter is redrawn whether or not a message could be shown, so the rows are drawn
        // again from the list.
        mView.refreshAdapter();
    }

    @Override
    public void onVoteChanged(NewsfeedModel post) {
        // The interactor receives the post object itself, so only a redraw is needed here.
        mView.refreshAdapter();
    }

    @Override
    public void onGetError(APIErrorList error, NewsfeedModel post) {
        if (error != null && error.getError() != null && !error.getError().isEmpty()
                && error.getError().get(0) != null)
            mView.showTextMessage(error.getError().get(0).getMessage(), false);
        mView.refreshAdapter();
    }

    /**
     * Toggles by the current flag: following sends the id as a string, unfollowing passes the
     * Category. The token parameter hides the field of the same name, so the caller's token is
     * used. A post with no category sends no request.
     */
    public void changeFollowCategoryState(String mToken, NewsfeedModel post) {
        if (post.getCategory() != null) {
            Category category = post.getCategory();
            if (category.getIsFollowed()) {
                mInteractor.unfollowCategory(mToken, category, this, post);
            } else {
                mInteractor.followCategory(mToken, category.getId().toString(), category, this, post);
            }
        } else if (post.getChannel() != null) {
        }
    }

    public void subscribe() {
        // The @Subscribe methods receive events only while registered; unsubscribe removes the
        // registration.
        BusManager.get().register(this);

    }

    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    /**
     * adapterPosition -1 means a trending-tag row, so feedPosition indexes mTrendingTags;
     * otherwise feedPosition is the post and adapterPosition the tag within it. For example, (2,
     * -1) is the third trending tag and (2, 1) is the second tag of the third post. A negative
     * feedPosition does nothing.
     */
    public void changeFollowState(int feedPosition, int adapterPosition) {
        if (feedPosition >= 0) {
            if (adapterPosition == -1) {
                mTrendingTagsInteractor.changeFollowState(mToken, mTrendingTags.get(feedPosition),
                        feedPosition, adapterPosition, this);
            } else {
                mTrendingTagsInteractor.changeFollowState(mToken, mNewfeeds.get(feedPosition).getTags()
                                .get(adapterPosition), feedPosition, adapterPosition,
                        this);
            }
        }
    }

    /**
     * Acts on the comment shared inside the post at this position; VOTE_NONE deletes the vote, and
     * any other state sends an update.
     */
    public void changeCommentVoteState(int adapterPosition, Comment.CommentVote voteNewState) {
        if(voteNewState==Comment.CommentVote.VOTE_NONE){
            removeVote(mNewfeeds.get(adapterPosition).getSharedItem().getComment());
        }else {
            updateCommentVote(mNewfeeds.get(adapterPosition).getSharedItem().getComment(), voteNewState);
        }
    }


    /**
     * A 201 adjusts the local counts and redraws. Any other unsuccessful code except 401 and 410
     * shows the first parsed error, while 401 and 410 are handled in the switch. A network failure
     * redraws and shows the connection message.
     */
    private void updateCommentVote(final Comment comment, final Comment.CommentVote voteNewState) {
        mCommentsApi.updateVote(mToken, comment.getId(), voteNewState.getValue()).enqueue(new Callback<CommentsGeneralResponse>() {
            @Override
            public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                // 401 and 410 are left out here because the switch below shows their message, so
                // it is not shown twice.
                if (!response.isSuccessful() && response.code() != 401 && response.code() != 410) {
                    mView.showTextMessage(ErrorUtils.parseError(response).getError().get(0).getMessage(), false);
                    mView.refreshAdapter();
                }

                switch (response.code()) {
                    case 201:
                        refreshSharedCommentVotes(comment, voteNewState);
                        mView.refreshAdapter();
                        break;
                    case 401:
                    case 410:
                        if (ErrorUtils.parseError(response).getError().get(0) != null)
                            mView.showTextMessage(ErrorUtils.parseError(response).getError().get(0).getMessage(), false);
                        mView.refreshAdapter();
                        break;
                }
            }

            @Override
            public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                mView.refreshAdapter();
                mView.showMessage(R.string.check_your_internet_connection, false);
            }
        });
    }

    /**
     * Applied only after the server accepts the vote. Example: up 4, down 2, current down; a new
     * up vote gives up 5, down 1 and current set to the up value. With no earlier vote, only the
     * new side is increased.
     */
    private void refreshSharedCommentVotes(Comment comment, Comment.CommentVote voteNewState) {
        if (voteNewState == Comment.CommentVote.VOTE_UP) {
            comment.setVotesUp(comment.getVotesUp() + 1);
            if (comment.getCurrentVote() != null && comment.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                comment.setVotesDown(comment.getVotesDown() - 1);
            }
        } else if (voteNewState == Comment.CommentVote.VOTE_DOWN) {
            comment.setVotesDown(comment.getVotesDown() + 1);
            if (comment.getCurrentVote() != null && comment.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                comment.setVotesUp(comment.getVotesUp() - 1);
            }
        }
        comment.setCurrentVote(voteNewState.getValue());
    }

    /**
     * 200 clears the vote locally; 401, 410 and 422 show the first parsed error; any other code
     * leaves the list unchanged and is not redrawn.
     */
    private void removeVote(final Comment comment) {
        mCommentsApi.removeVote(mToken, comment.getId()).enqueue(new Callback<CommentsGeneralResponse>() {
            @Override
            public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                switch (response.code()) {
                    case 200:
                        removeSharedCommentVotes(comment);
                        mView.refreshAdapter();
                        break;
                    case 401:
                    case 410:
                    case 422:
                        if (ErrorUtils.parseError(response).getError().get(0) != null)
                            mView.showTextMessage(ErrorUtils.parseError(response).getError().get(0).getMessage(), false);
                        mView.refreshAdapter();
                        break;
                }
            }

            @Override
            public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                mView.refreshAdapter();
                mView.showMessage(R.string.check_your_internet_connection, false);
            }
        });
    }

    /**
     * Takes back the count of the current vote, then clears it. Example: up 5 with current up
     * gives up 4 and current null.
     */
    private void removeSharedCommentVotes(Comment comment) {
        if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
            comment.setVotesDown(comment.getVotesDown() - 1);
        } else if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
            comment.setVotesUp(comment.getVotesUp() - 1);
        }
        comment.setCurrentVote(null);
    }

    public Comment getSharedComment(int adapterPosition) {
        // Expects the post at this position to carry a shared item.
        return mNewfeeds.get(adapterPosition).getSharedItem().getComment();
    }

    public void changeShareItemFollowState(int feedPosition, int adapterPosition) {
        // Always toggles the first tag of the shared post; the two positions are only passed back
        // to the callback.
        mTrendingTagsInteractor.changeFollowState(mToken, mNewfeeds.get(feedPosition).getSharedItem().getPost().getTags()
                .get(0), feedPosition, adapterPosition, this);
    }

    public void changePostVoteState(int feedPosition, NewsfeedModel.CurrentVoteType currentVoteType) {
        // Acts on the shared post. Choosing the type it already has removes the vote, and any
        // other type sets or switches it.
        if (mNewfeeds.get(feedPosition).getSharedItem().getPost().getCurrentVote() == currentVoteType){
            mPostInteractor.unvote(mActivity, mToken, mNewfeeds.get(feedPosition).getSharedItem().getPost(), this);
        } else {
            mPostInteractor.vote(mActivity, mToken, mNewfeeds.get(feedPosition).getSharedItem().getPost(),
                    currentVoteType, this);
        }
    }

    @Override
    public void onVoteChanged(NewsfeedModel.CurrentVoteType currentVote, long postId) {
        mView.refreshAdapter();
    }

    @Override
    public void onGetPost(NewsfeedModel mPost) {
        //do nothing
    }

    public void showFullPhoto(int position) {
        FullPhotoActivity.startNewActivity(context, mNewfeeds.get(position).getMediaUrl());
    }

    public void savePicture(ImageView imageView) {
        PhotoHelper.savePhoto(mActivity, imageView);
    }

    public void saveGif(String gifUrl) {
        PhotoHelper.saveGif(mActivity, gifUrl);
    }

    public void onVoteCLicked(int position, NewsfeedModel.CurrentVoteType currentVoteType) {
        // The same toggle for the feed item itself, sent with the application context rather than
        // the activity.
        if (mNewfeeds.get(position).getCurrentVote() != null &&
                mNewfeeds.get(position).getCurrentVote() == currentVoteType) {
            mInteractor.unvoteFeed(context, mToken, mNewfeeds.get(position), this);
        } else {
            mInteractor.voteOnFeed(context, mToken, mNewfeeds.get(position), currentVoteType, this);
        }
    }

    public AuthorModel getPostAuthor(int position) {
        return mNewfeeds.get(position).getAuthor();
    }

    public NewsfeedModel getPost(int position) {
        // A negative position gives null; a position past the end still throws
        // IndexOutOfBoundsException.
        return position >= 0 ? mNewfeeds.get(position) : null;
    }

    public ArrayList<Tag> getTrendingTags() {
        // Returns the live list rather than a copy, so callers see later replacements of its
        // contents.
        return mTrendingTags;
    }

    public ArrayList<NewsfeedModel> getNewsfeed() {
        // Returns the live list, so changes made here appear to the caller.
        return mNewfeeds;
    }

    /**
     * Picks whose author to toggle: the shared comment's author, the comment activity's author, or
     * the post author. It sends the negation of the current blocked flag, so each call flips it. A
     * shared-author request with no shared comment sends nothing.
     */
    public void blockViner(int adapterPosition, boolean isSharedAuthor, boolean isCommentActivityAuthor) {
        if (isSharedAuthor) {
            if (mNewfeeds.get(adapterPosition).getSharedItem().getComment() != null) {
                mBlockInteractor.block(mToken, mNewfeeds.get(adapterPosition).getSharedItem()
                        .getComment().getAuthor().getId(), !mNewfeeds.get(adapterPosition).getSharedItem()
                        .getComment().getAuthor().isBlocked(), this);
            }
        } else if (isCommentActivityAuthor) {
            mBlockInteractor.block(mToken, mNewfeeds.get(adapterPosition)
                    .getCommentActivity().getAuthor().getId(), !mNewfeeds.get(adapterPosition)
                    .getCommentActivity().getAuthor().isBlocked(), this);
        } else {
            mBlockInteractor.block(mToken, mNewfeeds.get(adapterPosition).getAuthor()
                    .getId(), !mNewfeeds.get(adapterPosition).getAuthor().isBlocked(), this);
        }
    }

    public void getReasonList(int position, ViewType.ReportType reportType) {
        // Maps the report type to the key of the reason list. A comment report with no shared
        // comment, and any other type, fall back to "report"; the list reaches the view through
        // onResponseReasonsList.
        if (reportType == ViewType.ReportType.REPORT_POST) {
            mReasonsInteractor.getReasonsList("report-post", mToken, this);
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            mReasonsInteractor.getReasonsList("report-viner", mToken, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT && mNewfeeds.get(position).getSharedItem().getComment() != null) {
            mReasonsInteractor.getReasonsList("report-comment", mToken, this);
        } else {
            mReasonsInteractor.getReasonsList("report", mToken, this);
        }
    }

    public void report(int position, ViewType.ReportType reportType, int reasonId, String message, String email) {
        // Picks the reported id per type: post id, post author, shared comment, shared comment
        // author, comment activity or its author. A type whose item is missing, or a type not
        // listed, sends nothing.
        if (reportType == ViewType.ReportType.REPORT_POST) {
            mReportInteractor.sendReport(mToken, (int) mNewfeeds.get(position).getId(), reportType.value(), reasonId, message, email, this);
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(position).getAuthor().getId(), reportType.value(), reasonId, message, email, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT && mNewfeeds.get(position).getSharedItem().getComment() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(position).getSharedItem().getComment().getId(), reportType.value(), reasonId, message, email, this);
        } else if (reportType == ViewType.ReportType.REPORT_SHARED_AUTHOR && mNewfeeds.get(position).getSharedItem().getComment() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(position).getSharedItem().getComment().getAuthor().getId(), reportType.value(), reasonId, message, email, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT_ACTIVITY && mNewfeeds.get(position).getCommentActivity() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(position).getCommentActivity().getId(), reportType.value(), reasonId, message, email, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT_ACTIVITY_AUTHOR && mNewfeeds.get(position).getCommentActivity() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(position).getCommentActivity().getAuthor().getId(), reportType.value(), reasonId, message, email, this);

        }
    }

    /**
     * Tapping the direction already voted removes the vote, the opposite direction switches it,
     * and no vote sets it. Example: current up and tap up calls removeVote; current down and tap
     * up updates to up. VOTE_NONE, or a stored value matching neither, sends nothing.
     */
    public void changeCommentActivityVoteState(int adapterPosition, Comment.CommentVote voteNewState) {
        if (voteNewState == Comment.CommentVote.VOTE_UP) {
            if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote() != null) {
                if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                    removeVote(mNewfeeds.get(adapterPosition).getCommentActivity());
                } else if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                    updateCommentVote(mNewfeeds.get(adapterPosition).getCommentActivity(), voteNewState);
                }
            } else {
                updateCommentVote(mNewfeeds.get(adapterPosition).getCommentActivity(), voteNewState);
            }
        } else if (voteNewState == Comment.CommentVote.VOTE_DOWN) {
            if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote() != null) {
                if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                    removeVote(mNewfeeds.get(adapterPosition).getCommentActivity());
                } else if (mNewfeeds.get(adapterPosition).getCommentActivity().getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                    updateCommentVote(mNewfeeds.get(adapterPosition).getCommentActivity(), voteNewState);
                }
            } else {
                updateCommentVote(mNewfeeds.get(adapterPosition).getCommentActivity(), voteNewState);
            }
        }
    }

    @Override
    public void onBlockChanged(boolean isBlocked, int authorId) {
        // The message comes from the activity's resources.
        int resId = isBlocked ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked;
        mView.showTextMessage(mActivity.getString(resId), false);
        // Sets the flag on every post author and shared-comment author with this id, so all their
        // rows change together.
        for (NewsfeedModel post : mNewfeeds) {
            if (post.getAuthor().getId() == authorId) {
                post.getAuthor().setBlocked(isBlocked);
            }
            if (post.getSharedItem() != null && post.getSharedItem().getComment() != null) {
                if (post.getSharedItem().getComment().getAuthor().getId() == authorId) {
                    post.getSharedItem().getComment().getAuthor().setBlocked(isBlocked);
                }
            }
        }
        mView.refreshAdapter();
    }

    @Override
    public void onGetFailure(int msgResId) {
        // Routes interactor failures into the shared onFailure path.
        onFailure(msgResId);
    }

    @Override
    public void onGetError(APIErrorList error) {
        // Routes interactor errors into the shared onError path.
        onError(error);
    }

    /**
     * Left empty; tag follow changes are handled by the three-argument variant.
     */
    @Override
    public void onTagFollowChanged(Tag tag, int adapterPosition) {
        //nothing

    }

    @Override
    public void onResponseReasonsList(List<Reason> reasons) {
        // Hands the reasons to the view for the report chooser.
        mView.setReportReasons(reasons);
    }

    @Override
    public void onErrorReasonsList(APIErrorList errorList) {
        onError(errorList);
    }

    @Override
    public void onFailureReasonsList() {
        // No detail arrives with this failure, so a generic message is shown.
        onFailure(R.string.something_went_wrong);
    }
}
