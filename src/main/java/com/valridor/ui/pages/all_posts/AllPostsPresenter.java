/*
 * Presents a paged list of posts for a VINER page or one of the tag-type pages, sitting between an
 * outer view, an inner list view and several interactors. loadPosts and loadMorePosts send the
 * shared search parameters to the list interactor, and onResponse either replaces or extends
 * mNewfeeds, the in-memory list that every position-based method indexes into. Follow, vote,
 * block, delete and report actions go to their interactors with this presenter as listener, and
 * the callbacks patch mNewfeeds before asking the inner view to redraw. Shared-comment votes call
 * the comments API directly through Retrofit callbacks. Between subscribe and unsubscribe,
 * event-bus events keep follow state, counters and votes in step with other screens.
 */
package com.valridor.ui.pages.all_posts;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.comments.CommentsApi;
import com.valridor.api.comments.CommentsGeneralResponse;
import com.valridor.api.contact.Reason;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshCountersEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.RefreshPostVotesEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.helpers.ErrorUtils;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Category;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.model.page.SearchParams;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.feed.newsfeed.myfeed.MyFeedContractor;
import com.valridor.ui.home.feed.newsfeed.myfeed.MyFeedInteractor;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.posts.PostContract;
import com.valridor.ui.posts.PostInteractor;
import com.valridor.ui.trending.tags.TrendingTagsContract;
import com.valridor.ui.trending.tags.TrendingTagsInteractor;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AllPostsPresenter
        implements AllPostsContract.Interactor.OnFinishedListener,
        MyFeedContractor.Interactor.OnFollowChangeListener,
        TrendingTagsContract.Interactor.OnFollowChangeListener,
        MyFeedContractor.Interactor.OnVoteChangeListener,
        BlockListContract.Interactor.OnBlockChangeListener,
        PostContract.Interactor.OnDeletedPostListener,
        ReasonsInteractor.OnFinishedListener,
        ReportInteractor.OnFinishedListener,
        PostContract.Interactor.OnFinishedListener {
    /**
     * Retrofit client built once in the constructor; only the shared-comment vote methods use it.
     */
    @NonNull
    private CommentsApi mCommentsApi;
    private AllPostsContract.InnerView mInnerView;
    private AllPostsContract.OuterView mOuterView;
    private AllPostsContract.Interactor mInteractor;
    private TrendingTagsContract.Interactor mTrendingTagsInteractor;
    private MyFeedContractor.Interactor mMyFeedInteractor;
    private BlockListContract.Interactor mBlockInteractor;
    private PostContract.Interactor mPostInteractor;
    private ReasonsInteractor mReasonsInteractor;
    private ReportInteractor mReportInteractor;

    /**
     * Filled from resources in the constructor; each setter below turns a chosen index into the
     * string sent to the API, so indexes must be in range of these arrays.
     */
    private String[] sortOptionsApi;
    /**
     * Only one of the two filter arrays is loaded, chosen by the constructor's stars flag; the
     * other stays null, so only the setter matching that flag can be used.
     */
    private String[] filterOptionsStarsApi;
    private String[] filterOptionsApi;

    /**
     * Page count from the last response; it is zero until the first page arrives, and
     * loadMorePosts compares requested pages against it.
     */
    private int maxPagesCount;
    /**
     * True from the moment a request is sent until a response, error or failure callback clears
     * it; loadMorePosts ignores calls while it is set, so repeated calls cannot stack requests.
     */
    private boolean isLoading;
    private int sortOption;
    private int scoreFilterOption;
    private int filterOption;
    /**
     * Null until the first page response arrives; every method taking a position indexes this
     * list, so none of them may run before it is loaded.
     */
    private List<NewsfeedModel> mNewfeeds;
    private String mToken;
    /**
     * Reused across all loads, so sort, filters and search query set earlier stay in effect while
     * only page and page size are reset per request.
     */
    private SearchParams searchParams;
    private Context mContext;
    private Activity mActivity;
    /**
     * Set once a post is deleted and reported through isSomethingChanged.
     */
    private boolean needsReload;

    /**
     * Builds every interactor and the comments API up front and reads the stored token once, so a
     * token changed later is not picked up by this instance.
     */
    AllPostsPresenter(FragmentActivity activity, AllPostsContract.OuterView outerView, AllPostsContract.InnerView innerView, boolean isStarsOptions) {
        mInnerView = innerView;
        mOuterView = outerView;
        mCommentsApi = new ApiManager().getRetrofit().create(CommentsApi.class);
        mInteractor = new AllPostsInteractor();
        mTrendingTagsInteractor = new TrendingTagsInteractor();
        mMyFeedInteractor = new MyFeedInteractor();
        mBlockInteractor = new BlockListInteractor();
        mPostInteractor = new PostInteractor();
        mReasonsInteractor = new ReasonsInteractor();
        mReportInteractor = new ReportInteractor();
        searchParams = new SearchParams();
        mContext = activity;
        mActivity = activity;
        needsReload = false;
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));

        sortOptionsApi = mContext.getResources().getStringArray(R.array.viner_profile_all_posts_sort_api);
        if (isStarsOptions)
            filterOptionsStarsApi = mContext.getResources().getStringArray(R.array.viner_profile_all_posts_filter_stars_api);
        else
            filterOptionsApi = mContext.getResources().getStringArray(R.array.viner_profile_all_posts_filter_api);
    }

    /**
     * Asks the outer view to apply its default filter and sort choices.
     */
    public void initView() {
        mOuterView.setDefaultFiltersSort();
    }

    /**
     * Starts from the first page of ten results; the answer arrives in onResponse as page 1, which
     * replaces the list rather than appending.
     */
    void loadPosts(int vinerId, ViewType.PageViewType viewType) {
        isLoading = true;
        searchParams.setResults(10);
        searchParams.setPage(1);

        // VINER posts load by id alone, the tag-type pages by id plus a tag type string; any other
        // view type sends no request.
        switch (viewType) {
            case VINER:
                mInteractor.loadVinerPosts(mToken, vinerId, searchParams, this);
                break;
            case TAG_BUSINESS:
            case TAG_LINK:
            case REVIEW:
            case WIKI:
            case HASHTAG:
            case PAIRED_REVIEW:
            case PAIRED_LINK:
                mInteractor.loadTagPosts(mToken, vinerId, ViewTypeHelper.getTagType(viewType).toString(), searchParams, this);
                break;
        }
    }

    /**
     * Example with maxPagesCount 3: page 2 sends a request; page 3 sends one and also marks the
     * list complete; page 4 sends none and marks it complete.
     */
    void loadMorePosts(int vinerId, ViewType.PageViewType viewType, int page) {
        // Skipped entirely while a load is pending.
        if (!isLoading) {
            searchParams.setResults(10);
            searchParams.setPage(page);
            isLoading = true;
            if (page <= maxPagesCount) {
                switch (viewType) {
                    case VINER:
                        mInteractor.loadVinerPosts(mToken, vinerId, searchParams, this);
                        break;
                    case TAG_BUSINESS:
                    case TAG_LINK:
                    case REVIEW:
                    case WIKI:
                    case HASHTAG:
                    case PAIRED_REVIEW:
                    case PAIRED_LINK:
                        mInteractor.loadTagPosts(mToken, vinerId, ViewTypeHelper.getTagType(viewType).toString(), searchParams, this);
                        break;
                }
            }
            // Uses >= so the last real page both loads and marks the list complete in the same
            // call.
            if (page >= maxPagesCount)
                mInnerView.setAllFeedsHasBeenLoaded();
        }
    }

    /**
     * Flips the follow state of the post's category: a followed category is unfollowed and the
     * reverse; the result arrives in onCategoryFollowChanged.
     */
    void changeFollowCategoryState(int position) {
        if (mNewfeeds.get(position).getCategory() != null) {
            Category category = mNewfeeds.get(position).getCategory();
            if (category.getIsFollowed())
                mMyFeedInteractor.unfollowCategory(mToken, category, this, mNewfeeds.get(position));
            else
                mMyFeedInteractor.followCategory(mToken, category.getId().toString(), category, this, mNewfeeds.get(position));
        } else if (mNewfeeds.get(position).getChannel() != null) {

        }
    }

    /**
     * Clicking the vote the post already holds removes it; any other choice replaces it. For
     * example, a post holding an up vote that gets an up click is unvoted, while a down click
     * switches it.
     */
    void voteClicked(int position, NewsfeedModel.CurrentVoteType voted) {
        if (mNewfeeds.get(position).getCurrentVote() == voted)
            mMyFeedInteractor.unvoteFeed(mContext, mToken, mNewfeeds.get(position), this);
        else
            mMyFeedInteractor.voteOnFeed(mContext, mToken, mNewfeeds.get(position), voted, this);
    }

    /**
     * The tag comes from the post's own tag list; both positions are passed on so the interactor's
     * callback can report which post and tag changed.
     */
    public void changeFollowState(int position, int clickedTagPosition) {
        mTrendingTagsInteractor.changeFollowState(mToken, mNewfeeds.get(position).getTags().get(clickedTagPosition), position, clickedTagPosition, this);
    }

    void savePicture(ImageView viewPicture) {
        PhotoHelper.savePhoto(mActivity, viewPicture);
    }

    void saveGif(String gifUrl) {
        PhotoHelper.saveGif(mActivity, gifUrl);
    }


    @Override
    public void onResponse(NewfeedResponse newfeedResponse, int mCurrentPageNum) {
        isLoading = false;
        maxPagesCount = newfeedResponse.getPages();
        if (mCurrentPageNum == 1) {
            mNewfeeds = newfeedResponse.getResults();
            // An empty first page shows the no-results state instead of an adapter.
            if (mNewfeeds.isEmpty()) {
                mInnerView.setNoResults();
            } else {
                mInnerView.setAdapter(mNewfeeds);
                if (mCurrentPageNum >= maxPagesCount)
                    mInnerView.setAllFeedsHasBeenLoaded();
            }
        } else {
            // Appending relies on page 1 having already filled mNewfeeds.
            mNewfeeds.addAll(newfeedResponse.getResults());
            mInnerView.refreshAdapter();
        }
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        // Errors and failures must clear the loading flag too, otherwise loadMorePosts would stay
        // blocked.
        isLoading = false;
        onError(errorsList);
    }

    @Override
    public void onGetFailure(int errorStringId) {
        isLoading = false;
        onFailure(errorStringId);
    }

    @Override
    public void onTagFollowChanged(Tag tag, int position, int clickedTagPosition) {
        mInnerView.refreshAdapter();
        BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(), tag.getFollowed()));
        mOuterView.showFiltersSearch();
    }


    @Subscribe
    public void onEvent(RefreshFollowEvent refreshFollowEvent) {
        refreshMyfeed(refreshFollowEvent.type, refreshFollowEvent.id, refreshFollowEvent.follow);
    }

    @Subscribe
    public void onEvent(ReloadEvent reloadEvent) {
        mInnerView.refreshAdapter();
    }

    @Subscribe
    public void onEvent(RefreshCountersEvent refreshCountersEvent) {
        ViewTypeHelper.refreshPostCounter(mNewfeeds, refreshCountersEvent.mPostId, refreshCountersEvent.mNumber);
        ViewTypeHelper.refreshSharedPostCounter(mNewfeeds, refreshCountersEvent.mPostId, refreshCountersEvent.mNumber);
        mInnerView.refreshAdapter();
        mInnerView.refreshShareAdapter();
    }

    @Subscribe
    public void onEvent(RefreshPostVotesEvent event) {
        ViewTypeHelper.refreshPostListVotes(mNewfeeds, event.getPostId(), event.getCurrentVote());
        ViewTypeHelper.refreshSharedPostListVotes(mNewfeeds, event.getPostId(), event.getCurrentVote());
        mInnerView.refreshAdapter();
        mInnerView.refreshShareAdapter();
    }

    private void refreshMyfeed(ViewType.PageViewType viewType, int id, boolean wantFollow) {
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, viewType, id, wantFollow);
        mInnerView.refreshAdapter();
        mOuterView.showFiltersSearch();
    }

    @Override
    public void onFollowCategoryResponse() {
    }

    @Override
    public void onCategoryFollowChanged(NewsfeedModel newsfeedModel) {
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, ViewType.PageViewType.CATEGORY, newsfeedModel.getCategory().getId(), newsfeedModel.getCategory().getIsFollowed());
        mOuterView.showFiltersSearch();
        BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.CATEGORY, newsfeedModel.getCategory().getId().intValue(), newsfeedModel.getCategory().getIsFollowed()));
        mInnerView.refreshAdapter();
    }

    @Override
    public void onChannelFollowedChanged(NewsfeedModel newsfeedModel) {
        ViewTypeHelper.refreshPostslistFollow(mNewfeeds, ViewType.PageViewType.CHANNEL, newsfeedModel.getChannel().getId(), newsfeedModel.getChannel().isSubscribed());
        mInnerView.refreshAdapter();
        BusManager.get().post(new RefreshFollowEvent());
        mOuterView.showFiltersSearch();
    }

    @Override
    public void onGetError(APIErrorList errorsList, Tag tag, int position, int clickedTagPosition) {
        // Only the first error message is shown; the adapter is redrawn either way so the tag's
        // follow control is drawn again from the model.
        if (errorsList.getError() != null)
            mOuterView.showMessage(errorsList.getError().get(0).getMessage());
        mInnerView.refreshAdapter();
        mOuterView.showFiltersSearch();
    }

    @Override
    public void onVoteChanged(NewsfeedModel newsfeedModel) {
        mInnerView.refreshAdapter();
    }

    @Override
    public void onGetError(APIErrorList apiError, NewsfeedModel newsfeedModel) {
        if (apiError.getError() != null)
            mOuterView.showMessage(apiError.getError().get(0).getMessage());
        mInnerView.refreshAdapter();
        mOuterView.showFiltersSearch();
    }

    @Override
    public void onFailure(int msgId) {
        mOuterView.showMessage(msgId);
    }


    @Override
    public void onDeletedPost(int postId) {
        for (NewsfeedModel model : mNewfeeds) {
            if (model.getId() == postId) {
                mNewfeeds.remove(model);
                // The adapter is set again with the shortened list rather than just refreshed.
                mInnerView.setAdapter(mNewfeeds);
                mOuterView.showMessage(mContext.getString(R.string.delete_post_message));
                needsReload = true;
                break;
            }
        }
    }

    @Override
    public void onReportResponse() {
        mOuterView.showMessage(mContext.getString(R.string.reported_message));
    }

    @Override
    public void onError(APIErrorList apiError) {
        if (apiError.getError() != null)
            mOuterView.showMessage(apiError.getError().get(0).getMessage());
    }

    int getFilterOption() {
        return filterOption;
    }

    /**
     * Stores the index, maps it through filterOptionsApi to the API value and echoes it to the
     * outer view; needs the array loaded when the stars flag was false.
     */
    void setFilterOption(int filterOption) {
        this.filterOption = filterOption;
        searchParams.setFilterOption(filterOptionsApi[filterOption]);
        mOuterView.setFilterText(filterOption);
    }

    int getScoreFilterOption() {
        return scoreFilterOption;
    }

    /**
     * Same as setFilterOption but with the star score array, which exists only when the stars flag
     * was true; the outer view gets the same setFilterText call.
     */
    void setScoreFilterOption(int scoreFilterOption) {
        this.scoreFilterOption = scoreFilterOption;
        searchParams.setScoreOption(filterOptionsStarsApi[scoreFilterOption]);
        mOuterView.setFilterText(scoreFilterOption);
    }

    int getSortOption() {
        return sortOption;
    }

    /**
     * Maps the index through sortOptionsApi; the new value applies from the next load.
     */
    void setSortOption(int sortOption) {
        this.sortOption = sortOption;
        searchParams.setSortOption(sortOptionsApi[sortOption]);
        mOuterView.setSortOption(sortOption);
    }

    public String getSearchQuery() {
        return searchParams.getSearchQuery();
    }

    /**
     * Stored only in searchParams; nothing is reloaded until loadPosts is called.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchParams.setSearchQuery(searchQuery);
    }

    public NewsfeedModel getPost(int position) {
        return mNewfeeds.get(position);
    }

    /**
     * For a shared comment's author, the block flag is the inverse of their current blocked state,
     * and nothing happens when there is no shared comment. The post author's flag is likewise
     * the inverse of the author's blocked state.
     */
    public void blockViner(int position, boolean isSharedAuthor) {
        boolean areYouPostAuthor = true;
        // In the shared branch the target is the author of the shared comment, otherwise the post
        // author; the outcome arrives in onBlockChanged.
        if (isSharedAuthor) {
            if (mNewfeeds.get(position).getSharedItem().getComment() != null)
                mBlockInteractor.block(mToken, mNewfeeds.get(position).getSharedItem().getComment().getAuthor().getId().intValue(), !mNewfeeds.get(position).getSharedItem().getComment().getAuthor().isBlocked(), this);
        } else {
            if (mNewfeeds.get(position).areYouPostAuthor()) {
                areYouPostAuthor = false;
            }
            mBlockInteractor.block(mToken, mNewfeeds.get(position).getAuthor().getId().intValue(), !mNewfeeds.get(position).getAuthor().isBlocked(), this);
        }
    }

    public void deletePost(int position) {
        // The post id is narrowed to int for the interactor; success returns through
        // onDeletedPost, which drops the post from the list.
        mPostInteractor.deletePost(mToken, (int) mNewfeeds.get(position).getId(), this);
    }

    public void getReasonList(int id, ViewType.ReportType reportType) {
        // id here is a list position, used only to check for a shared comment; the key chooses
        // which reasons list is fetched. REPORT_COMMENT without a shared comment, and every type
        // not named, fall back to the general key.
        if (reportType == ViewType.ReportType.REPORT_POST) {
            mReasonsInteractor.getReasonsList("report-post", mToken, this);
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            mReasonsInteractor.getReasonsList("report-viner", mToken, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT && mNewfeeds.get(id).getSharedItem().getComment() != null) {
            mReasonsInteractor.getReasonsList("report-comment", mToken, this);
        } else {
            mReasonsInteractor.getReasonsList("report", mToken, this);
        }
    }

    public void report(int id, ViewType.ReportType reportType, int reasonId, String other, String ePublisher) {
        // id is again a list position; the reported id is the post id, the post author id, the
        // shared comment id or the shared comment author id by type. Comment-based types send
        // nothing when the post has no shared comment, and unnamed types send nothing at all.
        if (reportType == ViewType.ReportType.REPORT_POST) {
            mReportInteractor.sendReport(mToken, (int) mNewfeeds.get(id).getId(), reportType.value(), reasonId, other, ePublisher, this);
        } else if (reportType == ViewType.ReportType.REPORT_VINER) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(id).getAuthor().getId().intValue(), reportType.value(), reasonId, other, ePublisher, this);
        } else if (reportType == ViewType.ReportType.REPORT_COMMENT && mNewfeeds.get(id).getSharedItem().getComment() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(id).getSharedItem().getComment().getId(), reportType.value(), reasonId, other, ePublisher, this);
        } else if (reportType == ViewType.ReportType.REPORT_SHARED_AUTHOR && mNewfeeds.get(id).getSharedItem().getComment() != null) {
            mReportInteractor.sendReport(mToken, mNewfeeds.get(id).getSharedItem().getComment().getAuthor().getId().intValue(), reportType.value(), reasonId, other, ePublisher, this);
        }
    }

    boolean isSomethingChanged() {
        return needsReload;
    }

    @Override
    public void onBlockChanged(boolean blocked, int id) {
        int blockMessage;
        if (blocked)
            blockMessage = R.string.comments_viner_blocked;
        else
            blockMessage = R.string.comments_viner_unblocked;

        mOuterView.showMessage(mContext.getString(blockMessage));
        for (NewsfeedModel model : mNewfeeds) {
            if (model.getAuthor().getId().longValue() == id)
                model.getAuthor().setBlocked(blocked);
            // The null checks skip posts without a shared item or shared comment.
            if (model.getSharedItem() != null && model.getSharedItem().getComment() != null && model.getSharedItem().getComment().getAuthor().getId().longValue() == id)
                model.getSharedItem().getComment().getAuthor().setBlocked(blocked);
        }
        mInnerView.refreshAdapter();
        mOuterView.showFiltersSearch();
    }

    public void subscribe() {
        // Must be paired with unsubscribe; the @Subscribe handlers only run while this presenter
        // is registered.
        BusManager.get().register(this);
    }

    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    @Override
    public void onResponseReasonsList(List<Reason> reasons) {
        // Passed to the inner view unchanged.
        mInnerView.setReportReasons(reasons);
    }

    @Override
    public void onErrorReasonsList(APIErrorList apiError) {
        onError(apiError);
    }

    @Override
    public void onFailureReasonsList() {
        // A failure carries no message of its own, so a generic string is shown.
        onFailure(R.string.something_went_wrong);
    }

    Comment getSharedComment(int position) {
        // Returns null for a post whose shared item has no comment.
        return mNewfeeds.get(position).getSharedItem().getComment();
    }

    void changeShareItemFollowState(int sharePostPosition, int clickedTagPosition) {
        // Always follows the first tag of the shared post; clickedTagPosition is only passed
        // through to the callback.
        mTrendingTagsInteractor.changeFollowState(mToken, mNewfeeds.get(sharePostPosition).getSharedItem().getPost().getTags().get(0), sharePostPosition, clickedTagPosition, this);
    }

    public void changeCommentVoteState(int position, Comment.CommentVote voteNewState) {
        // VOTE_NONE withdraws the vote through a separate API call; up and down go through the
        // update call.
        if (voteNewState == Comment.CommentVote.VOTE_NONE)
            removeVote(position);
        else
            updateCommentVote(position, voteNewState);
    }

    private void updateCommentVote(final int position, final Comment.CommentVote voteNewState) {
        // Local counters change only after a 201 answer, so a rejected call leaves the model as it
        // was and only redraws it.
        mCommentsApi.updateVote(mToken, mNewfeeds.get(position).getSharedItem().getComment().getId(), voteNewState.getValue())
                .enqueue(new Callback<CommentsGeneralResponse>() {
                    @Override
                    public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                        // Codes other than 201, 401 and 410 fall through with no message and no
                        // redraw.
                        switch (response.code()) {
                            case 201:
                                refreshSharedCommentVotes(position, voteNewState);
                                mInnerView.refreshAdapter();
                                break;
                            case 401:
                            case 410:
                                // The error body is parsed twice, once to test the first entry and
                                // once to read its message.
                                if (ErrorUtils.parseError(response).getError().get(0) != null)
                                    mOuterView.showMessage(ErrorUtils.parseError(response).getError().get(0).getMessage());
                                mInnerView.refreshAdapter();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                        // Network failure: redraw from the unchanged model and show a connection
                        // message.
                        mInnerView.refreshAdapter();
                        mOuterView.showMessage(R.string.check_your_internet_connection);
                    }
                });
    }

    /**
     * Counts are adjusted using the vote held before this change, so setCurrentVote must come
     * last. Example: up 4, down 2, current down, new up gives up 5, down 1, current up.
     */
    private void refreshSharedCommentVotes(int position, Comment.CommentVote voteNewState) {
        Comment commentToUpdate = mNewfeeds.get(position).getSharedItem().getComment();
        if (voteNewState == Comment.CommentVote.VOTE_UP) {
            mNewfeeds.get(position).getSharedItem().getComment().setVotesUp(commentToUpdate.getVotesUp() + 1);
            if (commentToUpdate.getCurrentVote() != null && commentToUpdate.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue()))
                mNewfeeds.get(position).getSharedItem().getComment().setVotesDown(commentToUpdate.getVotesDown() - 1);
        } else if (voteNewState == Comment.CommentVote.VOTE_DOWN) {
            mNewfeeds.get(position).getSharedItem().getComment().setVotesDown(commentToUpdate.getVotesDown() + 1);
            if (commentToUpdate.getCurrentVote() != null && commentToUpdate.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue()))
                mNewfeeds.get(position).getSharedItem().getComment().setVotesUp(commentToUpdate.getVotesUp() - 1);
        }
        mNewfeeds.get(position).getSharedItem().getComment().setCurrentVote(voteNewState.getValue());
    }

    private void removeVote(final int position) {
        // Same pattern as updateCommentVote, but success is 200 and 422 is also treated as an
        // error with a message.
        mCommentsApi.removeVote(mToken, mNewfeeds.get(position).getSharedItem().getComment().getId())
                .enqueue(new Callback<CommentsGeneralResponse>() {
                    @Override
                    public void onResponse(Call<CommentsGeneralResponse> call, Response<CommentsGeneralResponse> response) {
                        switch (response.code()) {
                            case 200:
                                removeSharedCommentVotes(position);
                                mInnerView.refreshAdapter();
                                break;
                            case 401:
                            case 422:
                            case 410:
                                if (ErrorUtils.parseError(response).getError().get(0) != null)
                                    mOuterView.showMessage(ErrorUtils.parseError(response).getError().get(0).getMessage());
                                mInnerView.refreshAdapter();
                                break;
                            // Other codes are ignored without a redraw.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsGeneralResponse> call, Throwable t) {
                        mInnerView.refreshAdapter();
                        mOuterView.showMessage(R.string.check_your_internet_connection);
                    }
                });
    }

    /**
     * Expects a current vote to be set, since it is compared without a null check. Example:
     * current up with 5 up votes gives 4 up votes and no current vote.
     */
    private void removeSharedCommentVotes(int position) {
        Comment commentToUpdate = mNewfeeds.get(position).getSharedItem().getComment();
        if (commentToUpdate.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue()))
            mNewfeeds.get(position).getSharedItem().getComment().setVotesDown(commentToUpdate.getVotesDown() - 1);
        else if (commentToUpdate.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue()))
            mNewfeeds.get(position).getSharedItem().getComment().setVotesUp(commentToUpdate.getVotesUp() - 1);
        mNewfeeds.get(position).getSharedItem().getComment().setCurrentVote(null);
    }

    /**
     * Same toggle rule as voteClicked, but for the post shared inside this one, handled by the
     * post interactor.
     */
    void changePostVoteState(int clickedItemPosition, NewsfeedModel.CurrentVoteType voted) {
        if (mNewfeeds.get(clickedItemPosition).getSharedItem().getPost().getCurrentVote() == voted)
            mPostInteractor.unvote(mActivity, mToken, mNewfeeds.get(clickedItemPosition).getSharedItem().getPost(), this);
        else
            mPostInteractor.vote(mActivity, mToken, mNewfeeds.get(clickedItemPosition).getSharedItem().getPost(), voted, this);
    }

    @Override
    public void onVoteChanged(NewsfeedModel.CurrentVoteType currentVoteType, long id) {
        mInnerView.refreshAdapter();
    }

    @Override
    public void onGetPost(NewsfeedModel model) {

    }

    @Override
    public void onTagFollowChanged(Tag tag, int clickedTagPosition) {

    }
}
