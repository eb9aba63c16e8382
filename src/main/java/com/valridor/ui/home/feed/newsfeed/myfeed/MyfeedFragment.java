/*
 * Shows a scrolling feed of posts with a trending-tags section and acts as the view for
 * MyFeedPresenter, which is created in onCreate with the feed type taken from the arguments. Once
 * the view is bound, the presenter is asked for tags and posts, and it answers through
 * setNewsfeedData, setTrendingTagsData and the refresh methods. Whichever of those callbacks
 * arrives first builds the adapter. Row and popup actions go to the presenter by feed position or
 * open other screens. Block and save-image actions share one confirm dialog, so a few fields
 * record which action the next confirm applies to, and the isLoading flag keeps a second page
 * request from starting while one is pending.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.RefreshFeedEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.SafeNull;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TutorialHelper;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.comments.adapters.CommentMoreActionsAdapter;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MoreFeedActionsPickerAdapter;
import com.valridor.ui.common.posts.MyfeedAdapterActions;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.dialogs.TutorialDialog;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.feed.newsfeed.myfeed.adapter.MyFeedAdapter;
import com.valridor.ui.home.feed.newsfeed.myfeed.adapter.TrendingTagsActions;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.share.adapter.ShareAdapterActions;
import com.valridor.ui.todo.ToDoActivity;
import com.valridor.ui.trending.tags.TrendingTagsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view contract, the callbacks of the feed, share and trending-tag
 * rows, and the confirm and report dialog callbacks. The adapter and both dialogs are handed this
 * instance, so their events are handled here.
 */
public class MyfeedFragment extends Fragment implements
        MyFeedContractor.View, MyfeedAdapterActions, TrendingTagsActions, ConfirmDialogCallback, ReportDialogCallback, ShareAdapterActions {

    /**
     * Argument key for the ViewType.NewsfeedType that onCreate reads; the fragment's arguments
     * must carry it.
     */
    public static final String NEWSFEED_TYPE_ARG = "feed_type_arg";
    private static final String RECYCLER_VIEW_STATE_KEY = "MyfeedFragmentRecyclerViewState";

    private static final String MY_FEED_FRAGMENT_STATE = "MyFeedFragmentState";

    public static final int CATEGORY_ID_ALL_OF_SCORVINE = -1000;

    private static final String TAG_MYFEED_FRAGMENT = MyfeedFragment.class.getSimpleName();

    /**
     * Being static, these flags outlive any single fragment instance. Each tutorial is therefore
     * offered at most once while the process lives, on top of the stored check done through
     * TutorialHelper.
     */
    private static boolean TUT_AFTER_INSTALL_IS_SHOWED = false;
    private static boolean TUT_AFTER_FIRST_POST = false;

    /**
     * Null until setAdapter runs on the first data callback, which is why several view methods
     * check it before use.
     */
    private MyFeedAdapter mMyFeedAdapter;
    private MyFeedPresenter mPresenter;

    /**
     * Bound by ButterKnife in onCreateView, so these are null before the view exists.
     */
    @BindView(R.id.my_feed_rv) ObservableRecyclerView mRecyclerView;
    @BindArray(R.array.viner_profile_more_list) String[] mReportMoreList;
    @BindView(R.id.my_feed_srl) SwipyRefreshLayout mSwipyRefreshLayout;
    @BindView(R.id.progress_view) View progress;

    /**
     * One layout manager is shared by the recycler view and the endless scroll listener, so both
     * see the same visible positions.
     */
    private LinearLayoutManager llm;
    private EndlessRecyclerViewScrollListener mScrollListener;

    private Bundle mFragmentState;
    /**
     * Holds the most recently shown confirm dialog, whether it is for blocking or for saving.
     * onConfirmClicked dismisses whichever one this is.
     */
    private ConfirmDialogFragment mConfirmDialogFragment;
    /**
     * Holds the most recently shown report dialog. setReportReasons and onReportClicked act on it,
     * so they must come after showReportDialog.
     */
    private ReportDialogFragment mReportDialogFragment;
    /**
     * mGifUrl is set only when a GIF post is long-clicked. encodedToken is computed once in
     * onCreate and sent with category follow requests.
     */
    private String mGifUrl, encodedToken;
    /**
     * The long-clicked image view whose picture is saved if the confirm dialog is accepted.
     */
    private ImageView mPictureToSave;
    private ViewType.NewsfeedType newsfeedType;

    /**
     * Feed position that blockViner receives on confirm; each of the three block handlers sets it
     * before the dialog can be confirmed.
     */
    int morePositionInFeed;
    /**
     * Together with isCommentActivity, tells blockViner whose author is being blocked: the post's,
     * a shared comment's or a comment activity's. Both flags are cleared after each confirm.
     */
    boolean isSharedContent = false;
    boolean isCommentActivity = false;

    private int currentVisiblePosition = 0;
    /**
     * Nothing in this class changes this value, so the presenter is always built with category 0.
     */
    private int mCategoryId = 0;

    /**
     * True from the moment a page is requested until a presenter callback delivers data;
     * onLoadMore ignores scroll events while it is set.
     */
    private boolean isLoading;

    /**
     * Wraps a copy of the caller's bundle, so later changes the caller makes to its own bundle do
     * not alter the fragment's arguments.
     */
    public static final MyfeedFragment newInstance(Bundle nestedArgs) {
        Bundle args = new Bundle(nestedArgs);
        MyfeedFragment fragment = new MyfeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the default value when no token is stored, then keeps only the encoded
        // form for later requests.
        String token = SharedPrefHelper.getSharedPref(getContext(), "token", "token");
        encodedToken = SecurityHelper.encodeToken(token);

        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance or given equivalent arguments.
        newsfeedType = (ViewType.NewsfeedType) getArguments().getSerializable(NEWSFEED_TYPE_ARG);

        // The presenter is built before any view exists, so it must not call back into view
        // methods until onViewCreated starts its loads.
        mPresenter = new MyFeedPresenter(getActivity(), this, newsfeedType, mCategoryId);

        // Paired with unsubscribe in onDestroy, so the presenter's subscription spans the whole
        // fragment, not just its view.
        mPresenter.subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_myfeed, container, false);
        ButterKnife.bind(this, rootView);
        // The spinner stays visible and load-more stays blocked until setAdapter runs on the first
        // delivered data.
        progress.setVisibility(View.VISIBLE);
        isLoading = true;
        return rootView;
    }

     @Override
     public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

         // Both requests are started only after ButterKnife has bound the views, because their
         // callbacks touch the recycler view and the progress view.
         mPresenter.loadTrendingTags();
         mPresenter.loadPosts();

         showTutorialAfterFirstRun();
     }

    private void showTutorialAfterFirstRun() {
        // The stored preference is checked first. Pending child transactions are then executed so
        // that a tutorial dialog committed earlier is found by its tag and not added a second
        // time.
        if(TutorialHelper.isTutorialShouldBeShowed(getContext(), SharedPrefHelper.SP_TUTORIAL_APP_INIT)) {

            getChildFragmentManager().executePendingTransactions();
            Fragment tutorialFragment = getChildFragmentManager().findFragmentByTag(TutorialHelper.Tutorial_Type.APP_INSTALLATION.getType());

            if(tutorialFragment == null && !TUT_AFTER_INSTALL_IS_SHOWED) {
                TUT_AFTER_INSTALL_IS_SHOWED = true;

                TutorialDialog dlg = TutorialDialog.newInstance(TutorialHelper.Tutorial_Type.APP_INSTALLATION);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(dlg, TutorialHelper.Tutorial_Type.APP_INSTALLATION.getType());
                // commitAllowingStateLoss avoids an exception if state has already been saved. In
                // that case the dialog can be lost, but the static flag is already set.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the fragment tears down, so no callbacks are made
        // to a destroyed view.
        mPresenter.unsubscribe();
         super.onDestroy();
    }

    @Override
    public void onStop() {
        // Any visible toast is cancelled so it does not stay on screen after the fragment stops.
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
     public void setAdapter() {
        isLoading = false;
        progress.setVisibility(View.GONE);
        llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mMyFeedAdapter = new MyFeedAdapter(getActivity());
        mRecyclerView.setAdapter(mMyFeedAdapter);

        mScrollListener = new EndlessRecyclerViewScrollListener(llm) {

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Scrolling near the end can fire onLoadMore several times in a row. Only the
                // first call, made while isLoading is false, requests a page; the rest are dropped
                // until a refresh callback clears the flag.
                if (!isLoading) {
                    isLoading = true;
                    mPresenter.loadMorePosts(page);
                }
            }
        };

        // Both the adapter and the paging listener restore from the same bundle, so they start in
        // step.
        mMyFeedAdapter.restoreStateFromArgs(mFragmentState);
        mScrollListener.onRestoreInstanceState(mFragmentState);

        mRecyclerView.addOnScrollListener(mScrollListener);
        // Scrolling down (dy > 0) hides the bottom navigation and scrolling up (dy < 0) restores
        // it. dy == 0 does nothing, and the current state is checked first so a call is made only
        // on a change.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scrolling down
                if (dy > 0 && !HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().hideBottomNavigation(true);
                // scrolling up
                } else if (dy < 0 && HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation(true);
                }
            }
        });

        // Row callbacks are wired after the adapter exists, so row clicks reach this fragment only
        // once data has arrived.
        mMyFeedAdapter.setCallback(this);
        mMyFeedAdapter.setShareCallback(this);
        mMyFeedAdapter.setTrendingTagsCallback(this);

        // Pull-to-refresh hides the footer spinner and asks the presenter for the last page. The
        // swipe spinner is stopped later through hideSwipeRefreshProgress.
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                showFooterProgress(false);
                mPresenter.loadLastPage();
            }
        });

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
     }

    @Override
     public void setNewsfeedData(ArrayList<NewsfeedModel> newsfeedModel) {
        // Data can arrive before tags or the other way round, so whichever callback comes first
        // creates the adapter.
        if (mMyFeedAdapter == null) {
            setAdapter();
        }

         // The whole list is being replaced, so the paging listener is reset before the new data
         // goes in, and any pending-load state is cleared.
         mScrollListener.resetListener();
        isLoading = false;
        mMyFeedAdapter.setNewsFeed(newsfeedModel);
        // A full notifyDataSetChanged is used because the list is swapped as a whole and positions
        // cannot be matched.
        mMyFeedAdapter.notifyDataSetChanged();
     }

    @Override
    public void setTrendingTagsData(ArrayList<Tag> trendingTagsModel) {
        if (mMyFeedAdapter == null) {
            setAdapter();
        }

        // Tags are handed to the adapter without a notify call here.
        mMyFeedAdapter.setTrendingTagsData(trendingTagsModel);
    }

    @Override
    public void showMessage(int message, boolean long_message) {
        // Messages are dropped when the fragment is not attached, since getString and getContext
        // need a host.
        if (SafeNull.isAttached(this))
            ToastMessageHelper.showToast(getContext(), getString(message), long_message);
    }

    @Override
    public void showTextMessage(String message, boolean long_message) {
        if (SafeNull.isAttached(this))
            ToastMessageHelper.showToast(getContext(), message, long_message);
    }

    @Override
    public void refreshAdapter() {
        // isLoading is cleared even when there is no adapter yet, so paging is never left blocked.
        isLoading = false;
        if (mMyFeedAdapter != null)
        mMyFeedAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapterAfterAddedNewPage(int lastItemPositionBeforeLoad, int numberOfNewItemsLoaded) {
        // For example, with 20 posts before the load and 10 new ones, adapter positions 21 to 30
        // (after the header row) are inserted.
        isLoading = false;
        // Offsets the feed index by the adapter's top-section size to turn it into an adapter
        // position.
        if (mMyFeedAdapter != null)
            mMyFeedAdapter.notifyItemRangeInserted(
                    lastItemPositionBeforeLoad + mMyFeedAdapter.getAbsoluteNewfeedTopSectionSize(),
                    numberOfNewItemsLoaded);
    }

    @Override
    public void refreshPosts(ArrayList<NewsfeedModel> refreshedPager) {
        // Clears the loading flag first, then hands the refreshed list to the adapter when one
        // exists.
        isLoading = false;
        if (mMyFeedAdapter != null)
        mMyFeedAdapter.refreshPosts(refreshedPager);
    }

    @Override
    public void refreshShareAdapter() {
        mMyFeedAdapter.refreshShareAdapter();
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        mMyFeedAdapter.setAllFeedsHasBeenLoaded();
    }

    // MyFeedAdapter actions
    // -------------------------------------------------------------------------------------------------------------------------- //

    @Override
    public void onSeeAllClicked() {
        // Opens the full trending-tags screen.
        Intent trendingTagsIntent = new Intent(getActivity(), TrendingTagsActivity.class);
        startActivity(trendingTagsIntent);
    }

    @Override
    public void onFollowUnfollowClicked(int position) {
        // Uses the same presenter call as onFollowUnfollowTagInFeed, but with -1 where that method
        // passes a tag index.
        mPresenter.changeFollowState(position, -1);
    }

    @Override
    public void onFeedShareClicked(int position) {
        // Picks what to share. A plain post shares its own id. A shared item shares its post if
        // set, else its tag, else its comment. If the shared item has none of these three, the
        // intent carries an empty ShareData and no model_type.
        ShareData shareData = new ShareData();
        Intent intent = new Intent(getActivity(), ShareActivity.class);
            if (mPresenter.getPost(position).getSharedItem() ==null) {
                shareData.setPostId((int) mPresenter.getPost(position).getId());
                intent.putExtra("model_type", ViewType.ShareType.POST);
            }
            else {
                if (mPresenter.getPost(position).getSharedItem().getPost() !=null)  {
                    shareData.setPostId((int) mPresenter.getPost(position).getSharedItem().getPost().getId());
                    intent.putExtra("model_type", ViewType.ShareType.POST);
                }
                else {
                    if (mPresenter.getPost(position).getSharedItem().getTag() != null) {
                        shareData.setTag(mPresenter.getPost(position).getSharedItem().getTag());
                        intent.putExtra("model_type", ViewType.ShareType.TAG);
                    }
                    else {
                        if (mPresenter.getPost(position).getSharedItem().getComment() != null) {
                            shareData.setComment(mPresenter.getPost(position).getSharedItem().getComment());
                            intent.putExtra("model_type", ViewType.ShareType.COMMENT);
                        }
                    }
                }
            }
        intent.putExtra("model_arg", shareData);
        // FLAG_ACTIVITY_NEW_TASK is added to this share intent only, not to the comment-activity
        // share below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onMoreClicked(final int position, View view) {
        // The popup rows depend on three flags of the post: whether you wrote it, whether its
        // author is blocked, and whether it is anonymous.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        boolean areYouAuthor = mPresenter.getPost(position).areYouPostAuthor();
        boolean isVinerBlocked = mPresenter.getPost(position).getAuthor().isBlocked();
        boolean isPostAnonymous = mPresenter.getPost(position).isAnonymous();
        MoreFeedActionsPickerAdapter adapter = new MoreFeedActionsPickerAdapter(getContext(),
                areYouAuthor, isVinerBlocked, isPostAnonymous);
        popup.setAdapter(adapter);
        popup.setAnchorView(view);

        // set an OnItemClickListener for each click in popup-menu item
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View itemView,
                                    int itemPosition,
                                    long id) {
                // The clicked row index is turned into an action type by the picker adapter, then
                // the popup is closed.
                onMoreClickedOptionSelected(position, MoreFeedActionsPickerAdapter.getTypeOnSelectedRow(itemPosition));
                popup.dismiss();
            }
        });

        popup.setModal(true);
        popup.show();
    }

    private void onMoreClickedOptionSelected(int position, MoreFeedActionsPickerAdapter.ActionType optionType) {
        // Two listed actions do nothing. Any type not listed falls to default and opens the post
        // report dialog.
        switch (optionType) {
            case REPORT_THIS_VINER: showReportDialog(position, ViewType.ReportType.REPORT_VINER);
                break;
            case BLOCK_THIS_VINER: onBlockVinerClicked(position);
                break;
            case SEE_NO_MORE_POSTS_ON_FIRST_TAG:
                break;
            case WRITE_SIMILAR_POST:
                break;
            case DELETE_POST: mPresenter.deletePost(position);
                break;
            default: showReportDialog(position, ViewType.ReportType.REPORT_POST);
                break;
        }
    }

    public void onBlockVinerClicked(int position) {
        // The dialog text depends on the author's current blocked state. The position is
        // remembered so onConfirmClicked can pass it to blockViner.
        showBlockDialog(mPresenter.getNewsfeed().get(position).getAuthor().isBlocked());
        morePositionInFeed = position;
    }

    public void onBlockSharedCommentAuthorClicked(int position) {
        // Does nothing unless the shared item holds a comment.
        if (mPresenter.getNewsfeed().get(position).getSharedItem().getComment() != null) {
            showBlockDialog(mPresenter.getNewsfeed().get(position).getSharedItem().getComment().getAuthor().isBlocked());
            morePositionInFeed = position;
            isSharedContent = true;
        }
    }

    public void onBlockCommentActivityAuthorClicked(int position) {
        // Marks the comment-activity case so blockViner targets that comment's author.
        showBlockDialog(mPresenter.getNewsfeed().get(position).getCommentActivity().getAuthor().isBlocked());
        morePositionInFeed = position;
        isCommentActivity = true;
    }

    private void showBlockDialog(boolean isBlocked) {
        // A picture or GIF left over from a dismissed save dialog must not be saved on this
        // confirm.
        mPictureToSave = null;
        mGifUrl = null;

        boolean isFacebook = false;

        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(
                new Bundle(),
                isBlocked ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message),
                getString(R.string.dialog_button),
                null,
                isFacebook,
                MyfeedFragment.this);

        // Block confirmations are shown on the activity's fragment manager, while save
        // confirmations use the child manager.
        mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "confirm_block_dialog");
    }

    @Override
    public void onImageClicked(int position) {
        // The post id is narrowed to int for navigation.
        ScreenNavigationHelper.goToPostPage(getContext(), (int) mPresenter.getPost(position).getId(), ViewType.OriginPostViewType.FEED.value());
    }

    // GIFs are saved by URL, pictures from the clicked view
    @Override
    public void onImageLongClicked(int position, View view) {
        // A choice left over from a dismissed save dialog is dropped first.
        mGifUrl = null;
        mPictureToSave = null;
        // The extension is compared exactly, so a URL ending in .gif takes the GIF path while one
        // ending in .GIF, or with no extension (an empty string), is saved from the view. The view
        // is cast to ImageView, so the caller must pass one.
        if (MimeTypeMap.getFileExtensionFromUrl(mPresenter.getPost(position).getMediaUrl()).equals("gif")) {
            this.mGifUrl = mPresenter.getPost(position).getMediaUrl();
        }   else {
            mPictureToSave = (ImageView) view;
        }
        showConfirmationDialog();
    }

    @Override
    public void onFollowUnfollowTagInFeed(int feedPosition, int tagPosition) {
        mPresenter.changeFollowState(feedPosition, tagPosition);
    }

    @Override
    public void onVoteUpClicked(int position) {
        // Up and down votes on the post itself both go through onVoteCLicked with the chosen vote
        // type.
        mPresenter.onVoteCLicked(position, NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onVoteDownClicked(int position) {
        mPresenter.onVoteCLicked(position, NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void onShowCommentsClicked(int position) {
        Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
        // The comments screen receives the post id as an int under the "postId" extra.
        commentsIntent.putExtra("postId", (int) mPresenter.getPost(position).getId());
        startActivity(commentsIntent);
    }

    @Override
    public void onShowPostClicked(int position) {
        ScreenNavigationHelper.goToPostPage(getContext(), (int)mPresenter.getPost(position).getId(), ViewType.OriginPostViewType.FEED.value());
    }

    @Override
    public void onInfluButtonClicked(int position) {
        // if no tags no Influence Page possible
        if (mPresenter.getPost(position).getTags().size() > 0) {
            ScreenNavigationHelper.goToInfluencePage(getContext(), (int)mPresenter.getPost(position).getId(), ViewType.OriginPostViewType.FEED.value());
        }
    }

    // TrendingTags actions
    // -------------------------------------------------------------------------------------------------------------------------- //

    @Override
    public void onTrendingTagSelectedAt(int position) {
        // Reads the trending-tag list held by the presenter, so the position must index that list
        // and not the feed.
        ScreenNavigationHelper.goToTagPage(getContext(),mPresenter.getTrendingTags().get(position).getId().toString(),mPresenter.getTrendingTags().get(position).getType().name());
    }



    @Override
    public void onTagNameInFeedClicked(int feedPosition, int tagPosition) {
        // Both the id and the type come from the same tag of the same feed row.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getNewsfeed().get(feedPosition).getTags().get(tagPosition).getId()),
                mPresenter.getNewsfeed().get(feedPosition).getTags().get(tagPosition).getType().name());
    }

    @Override
    public void onVinerProfileClicked(int position) {
        // Opens the author's page using the author id as a string.
        ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getAuthor().getId().toString());
    }

    @Override
    public void showURL(int position, String canonicalUrl, String pageTitle) {
        ScreenNavigationHelper.goToLinkPreview(getActivity(), mPresenter.getPost(position).getLink(), canonicalUrl, pageTitle);
    }


    @Override
    public void onFollowCategoryButtonClicked(int position) {
        // Sends the encoded token from onCreate along with the whole post.
        mPresenter.changeFollowCategoryState(encodedToken, mPresenter.getPost(position));
    }

    @Override
    public void onCategoryNameClicked(int position) {
        NewsfeedModel post = mPresenter.getNewsfeed().get(position);
        // A channel post has no category: the row shows its channel's name, which opens the channel.
        if (post.getCategory() == null) {
            goToChannel(post.getChannel().getId());
            return;
        }
        int categoryId = post.getCategory().getId();
        // The chosen category is stored in shared preferences before the nested page is opened;
        // parseCategoryId reads the same "category_id" key.
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.category));
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", String.valueOf(categoryId));

        // Only HomeMainFragment instances that are visible are told to insert nested page 1 for
        // this category.
        for (Fragment fragment: FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                ((HomeMainFragment)fragment).insertNestedPage(1, categoryId);
            }
        }
    }

    @Override
    public void goToChannel(int channelId) {
        Intent intent = new Intent(getContext(), ToDoActivity.class);
        startActivity(intent);
    }

    // Comment activity actions
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- //

    @Override
    public void onCommentActivityMoreClicked(final int position, View view) {
        // The popup rows depend on whether you wrote the comment activity and whether its author
        // is blocked.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        boolean areYouAuthor = mPresenter.getPost(position).getCommentActivity().getAreYouCommentAuthor();
        boolean isVinerBlocked = mPresenter.getPost(position).getCommentActivity().getAuthor().isBlocked();
        CommentMoreActionsAdapter adapter = new CommentMoreActionsAdapter(getContext(),
                areYouAuthor, isVinerBlocked);
        popup.setAdapter(adapter);
        popup.setAnchorView(view);

        // set an OnItemClickListener for each click in popup-menu item
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View itemView,
                                    int itemPosition,
                                    long id) {
                onCommentActivityMoreClickedOptionSelected(position, CommentMoreActionsAdapter.getTypeOnSelectedRow(itemPosition));
                popup.dismiss();
            }
        });

        popup.setModal(true);
        popup.show();
    }

    @Override
    public void onCommentActivityShareClicked(int position) {
        ShareData shareData = new ShareData();
        // The comment activity itself is shared, tagged with the COMMENT share type.
        shareData.setComment(mPresenter.getPost(position).getCommentActivity());

        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("model_arg", shareData);
        intent.putExtra("model_type", ViewType.ShareType.COMMENT);

        startActivity(intent);
    }

    @Override
    public void onCommentActivityReplyClicked(int position) {
        Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
        commentsIntent.putExtra("postId",
                mPresenter.getPost(position).getCommentActivity().getPostId());
        startActivity(commentsIntent);
    }

    @Override
    public void onCommentActivityChangeVoteState(int position, Comment.CommentVote commentVote) {
        mPresenter.changeCommentActivityVoteState(position, commentVote);
    }

    @Override
    public void onCommentActivityVinerProfileClicked(int position) {
        ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getCommentActivity().getAuthor().getId().toString());
    }

    @Override
    public void onTagActivityNameInFeedClicked(int position) {
        // Navigates using the tag's id and type name from the tag activity of the row.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getPost(position).getTagActivity().getTag().getId()),
                mPresenter.getPost(position).getTagActivity().getTag().getType().name());
    }

    @Override
    public boolean getIsUserBlocked(int position) {
        // When the post author's areYouBlocked flag is set, this shows the cannot-vote toast and
        // returns true. Otherwise it returns false without any message.
        if (mPresenter.getPost(position).getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(getContext(), getContext().getString(R.string.cannot_vote_blocked_viner));
            return true;
        } else {
            return false;
        }
    }

    private void onCommentActivityMoreClickedOptionSelected(int position, CommentMoreActionsAdapter.ActionType optionType) {
        // As with posts, any type not listed falls to default and reports the comment activity
        // itself.
        switch (optionType) {
            case REPORT_THIS_VINER: showReportDialog(position, ViewType.ReportType.REPORT_COMMENT_ACTIVITY_AUTHOR);
                break;
            case BLOCK_THIS_VINER: onBlockCommentActivityAuthorClicked(position);
                break;
            case DELETE_COMMENT:
                break;
            default: showReportDialog(position, ViewType.ReportType.REPORT_COMMENT_ACTIVITY);
                break;
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- //

    // Confirmation dialog
    // -------------------------------------------------------------------------------------------------------------------------- //

    private void showConfirmationDialog() {

        boolean isFacebook = false;

        // The save-picture confirm dialog uses this fragment as its callback, so acceptance lands
        // in onConfirmClicked.
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(
                new Bundle(),
                getString(R.string.save_picture_dialog_confirm),
                getString(R.string.suggest_a_tag_dialog_confirm),
                null,
                isFacebook,
                this);

        mConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    @Override
    public void setReportReasons(List<Reason> reportReasons) {
        // The report reasons fill the dialog opened by showReportDialog, which must already exist.
        mReportDialogFragment.setReasons(reportReasons);
    }

    private void showReportDialog(int elementPosition, final ViewType.ReportType reportType) {
        // The dialog keeps the element position and report type and hands both back through
        // getReportReasons and onReportClicked.
        mReportDialogFragment = ReportDialogFragment.newInstance(
                new Bundle(),
                getString(R.string.dialog_report_choose_report_reason),
                elementPosition,
                reportType,
                this
                );

        mReportDialogFragment.show(getActivity().getSupportFragmentManager(), "report");
    }

    @Override
    public void hideSwipeRefreshProgress() {
        // Stops the pull-to-refresh spinner started by the swipe gesture.
        mSwipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showFooterProgress(boolean visible) {
        // Before the adapter exists there is no footer, so the call is skipped.
        if (mMyFeedAdapter != null) {
            mMyFeedAdapter.showFooterProgress(visible);
        }
    }

    @Override
    public void showTutorial() {
        // Shown only when the stored first-post check passes and the static flag has not yet been
        // set during this process.
        if(TutorialHelper.isTutorialShouldBeShowed(getContext(), SharedPrefHelper.SP_TUTORIAL_FIRST_POST) && !TUT_AFTER_FIRST_POST) {
            TUT_AFTER_FIRST_POST = true;
            TutorialDialog dlg = TutorialDialog.newInstance(TutorialHelper.Tutorial_Type.FIRST_POST);
            // Pending child transactions run first so this commit is queued after them.
            getChildFragmentManager().executePendingTransactions();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(dlg, TutorialHelper.Tutorial_Type.FIRST_POST.getType());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------- //

    // Confirm dialog callback
    // -------------------------------------------------------------------------------------------------------------------------- //

    @Override
    public void onConfirmClicked() {
        //PICTURE
        if (mPictureToSave != null) {
            // Picture is checked first, then GIF, else block. A long-click sets exactly one of the
            // first two, and showBlockDialog clears both, so the branch taken matches the dialog
            // that was shown.
            mPresenter.savePicture(mPictureToSave);
            mPictureToSave = null;
        }   else { //GIF
            if (mGifUrl != null) {
                mPresenter.saveGif(mGifUrl);
                mGifUrl = null;
            }   else{ //BLOCK USER
                mPresenter.blockViner(morePositionInFeed, isSharedContent, isCommentActivity);
            }

        }

        // Both content flags are reset after any confirm, so a later block targets the post author
        // unless a handler sets them again.
        mConfirmDialogFragment.dismiss();
        isCommentActivity = false;
        isSharedContent = false;
    }

    public void onReportPostClicked() {;}

    public void onReportVinerClicked() {;}

    public void onBlockVinerClicked(boolean block) {;}

    public void onSeeNoMorePostsClicked() {;}

    public void onWriteSimilarPostClicked() {;}

    public void onDeletePostClicked() {;}

    @Override
    // -------------------------------------------------------------------------------------------------------------------------- //

    // Report dialog callback
    // -------------------------------------------------------------------------------------------------------------------------- //
    public void getReportReasons(int elementPosition, ViewType.ReportType reportType) {
        // The presenter fetches the reasons and returns them through setReportReasons.
        mPresenter.getReasonList(elementPosition, reportType);
    }

    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType reportType, int reasonId, String reportText, String email) {
        // The report carries the position and type kept by the dialog plus the user's reason, text
        // and email; the dialog is then closed.
        mPresenter.report(elementPosition, reportType, reasonId, reportText, email);
        mReportDialogFragment.dismiss();
    }


    @Override
    public void onFollowUnfollowSharedTag(int feedPosition, int tagPosition) {
        // Follows or unfollows a tag inside a shared item, using the feed and tag positions.
        mPresenter.changeShareItemFollowState(feedPosition, tagPosition);
    }

    @Override
    public void onSharedVoteUpClicked(int position) {
        // Votes on shared posts use changePostVoteState, not the onVoteCLicked path used for the
        // row's own post.
        mPresenter.changePostVoteState(position, NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onSharedVoteDownClicked(int position) {
        mPresenter.changePostVoteState(position, NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void onSharedCommentChangeVoteState(int position, Comment.CommentVote commentVote) {
        // Changes the vote state of the shared comment at this feed position.
        mPresenter.changeCommentVoteState(position, commentVote);
    }

    @Override
    public void onShowSharedCommentsClicked(int position) {
        Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
        // Uses the id of the shared post, not of the sharing row.
        commentsIntent.putExtra("postId", (int) mPresenter.getPost(position).getSharedItem().getPost().getId());
        startActivity(commentsIntent);
    }

    @Override
    public void onShowSharedPostClicked(int position) {
        // Navigates with the SHARE origin, where the row's own post uses FEED.
        ScreenNavigationHelper.goToPostPage(getContext(), (int)mPresenter.getPost(position).getSharedItem().getPost().getId(), ViewType.OriginPostViewType.SHARE.value());
    }

    @Override
    public void onSharedTagNameClicked(int position) {
        // Always opens the first tag of the shared post.
        ScreenNavigationHelper.goToTagPage(getContext(),String.valueOf(mPresenter.getPost(position).getSharedItem().getPost().getTags().get(0).getId()),
                mPresenter.getPost(position).getSharedItem().getPost().getTags().get(0).getType().name());
    }

    @Override
    public void onSharedVinerProfileClicked(int position) {
        // A shared comment's author takes precedence over a shared post's author. If neither is
        // set, nothing happens.
        if (mPresenter.getPost(position).getSharedItem().getComment() != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getSharedItem().getComment().getAuthor().getId().toString());
        } else if (mPresenter.getPost(position).getSharedItem().getPost() != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getSharedItem().getPost().getAuthor().getId().toString());
        }

    }



    @Override
    public void onSharedCommentReplyClicked(int position) {
        Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
        commentsIntent.putExtra("postId",
                mPresenter.getPost(position).getSharedItem().getComment().getPostId());
        startActivity(commentsIntent);
    }

    @Override
    public void onSharedCommentMoreClicked(final int position, View view) {
        // The comment is fetched once and captured for the popup rows.
        final Comment comment = mPresenter.getSharedComment(position);

        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(view);
        popup.setAdapter(new CommentMoreActionsAdapter(getContext(), comment.getAreYouCommentAuthor(), comment.getAuthor().isBlocked()));
        // Only this popup sets its width to WRAP_CONTENT.
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View itemView,
                                    int itemPosition,
                                    long id) {
                // Here the popup is dismissed before the action runs, the reverse of the other
                // popups.
                popup.dismiss();
                onCommentMoreClickedOptionSelected(position, CommentMoreActionsAdapter.getTypeOnSelectedRow(itemPosition));

            }
        });
        popup.setModal(true);
        popup.show();
    }

    private void onCommentMoreClickedOptionSelected(int position, CommentMoreActionsAdapter.ActionType optionType) {
        // Any type not listed falls to default and reports the shared comment.
        switch (optionType) {
            case REPORT_THIS_VINER: showReportDialog(position, ViewType.ReportType.REPORT_SHARED_AUTHOR);
                break;
            case BLOCK_THIS_VINER: onBlockSharedCommentAuthorClicked(position);
                break;
            case DELETE_COMMENT:
                break;
            default: showReportDialog(position, ViewType.ReportType.REPORT_COMMENT);
                break;
        }
    }

    @Override
    public void onSharedTagClicked(int position) {
        // Opens the page of the tag that the row shared.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getPost(position).getSharedItem().getTag().getId()),
                mPresenter.getPost(position).getSharedItem().getTag().getType().name());
    }

    // Event bus
    // -------------------------------------------------------------------------------------------------------------------------- //

    @Subscribe(sticky = true)
    public void onEvent(RefreshFeedEvent event) {
        // Removing the sticky event makes it handled once. A later delivery, or another
        // subscriber, gets null back and does nothing.
        RefreshFeedEvent stickyEvent = EventBus.getDefault().removeStickyEvent(RefreshFeedEvent.class);
        if (stickyEvent != null) {
            for (Fragment fragment: FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
                if (fragment instanceof HomeMainFragment) {
                    ((HomeMainFragment)fragment).insertNestedPage(1, 0);
                }
            }
        }
    }

    // Event bus Utils
    // -------------------------------------------------------------------------------------------------------------------------- //

    private int parseCategoryId () {
        // Reads the category id stored by onCategoryNameClicked. For example "12" gives 12, while
        // a missing value gives the default "0" and a non-numeric value gives 0.
        int categoryId = 0;

        try {
            String id = SharedPrefHelper.getSharedPref(getContext(), "category_id", "0");
            categoryId = Integer.valueOf(id);
        }
        catch (NumberFormatException ex) {
            categoryId = 0;
        }

        return categoryId;
    }

}
