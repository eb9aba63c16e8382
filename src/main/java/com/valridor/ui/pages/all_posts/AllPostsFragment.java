/*
 * Shows a paged list of feed posts for one page and sends each user action on a row either to the
 * presenter or to another screen. The page id, page type and filter come from the fragment
 * arguments. The presenter pushes data back through the InnerView methods: setAdapter builds a
 * fresh adapter and an endless-scroll listener whose onLoadMore asks the presenter for the next
 * page, and setNoResults swaps in the empty view. Row callbacks look up posts by position through
 * mPresenter.getPost, so setPresenter must run before any row is tapped. Adapter, layout-manager
 * and scroll-listener state are nested inside the fragment's own arguments, so they survive view
 * and instance recreation.
 */
package com.valridor.ui.pages.all_posts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.eventbus.SwitchHomeTabEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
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
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.pages.adapters.AllPostsAdapter;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.posts.PostFragment;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.share.adapter.ShareAdapterActions;
import com.valridor.ui.todo.ToDoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for AllPostsContract and as the callback target for the feed adapter, the share
 * adapter, the confirm dialog and the report dialog. The host activity is cast to AllPostsActivity
 * without a type check, so this fragment only works inside that activity.
 */
public class AllPostsFragment extends Fragment implements AllPostsContract.InnerView, MyfeedAdapterActions,
        ConfirmDialogCallback, ReportDialogCallback, ShareAdapterActions {

    /**
     * Key under which the saved-state bundle is nested inside the fragment arguments.
     */
    private static final String ALL_POSTS_FRAGMENT_STATE = "VinerProfileAllPostsFragmentState";
    /**
     * Key for the layout manager's Parcelable inside the nested state bundle.
     */
    private static final String RECYCLER_VIEW_STATE_KEY = "VinerProfileAllPostsFragmentRecyclerViewState";

    public final static String ALL_POSTS_FRAGMENT = AllPostsFragment.class.getSimpleName();

    @BindView(R.id.all_viner_postst_rv)
    ObservableRecyclerView mAllVinerPostsRV;
    @BindView(R.id.no_results)
    TextView mNoResultsTV;

    /**
     * Replaced on every setAdapter call. The old instance is removed from the RecyclerView before
     * the new one is added, so only one listener requests further pages.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;

    @BindArray(R.array.viner_profile_more_list)
    String[] mReportMoreList;

    /**
     * Last state bundle that was restored or saved. setAdapter hands it to each newly built
     * adapter and scroll listener, so a rebuilt list picks up its earlier state.
     */
    private Bundle mFragmentState;
    private AllPostsAdapter mAdapter;
    private AllPostsPresenter mPresenter;
    private ConfirmDialogFragment mConfirmDialogFragment;
    private ReportDialogFragment mReportDialogFragment;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String PAGE_BUNDLE_ID = "id";
    public static final String PAGE_BUNDLE_TYPE = "type";
    public static final String PAGE_BUNDLE_FILTER = "filter";

    /**
     * At most one of these two fields is non-null. onImageLongClicked sets one and clears the
     * other, and both block flows clear both. onConfirmClicked reads them to choose its action.
     */
    private ImageView mPictureToSave;
    private String mGifUrlToSave;
    /**
     * Copied from the arguments in onCreateView. id and viewType go to loadMorePosts for every
     * further page.
     */
    private int id;
    private ViewType.PageViewType viewType;
    private int filter;


    /**
     * type is stored as an ordinal of ViewType.PageViewType. onCreateView turns it back with
     * values()[type], so it must lie between 0 and values().length - 1, or an
     * ArrayIndexOutOfBoundsException is thrown. For example, 0 maps to the first declared
     * constant.
     */
    public static AllPostsFragment newInstance(int id, int type, int filter) {
        AllPostsFragment fragment = new AllPostsFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_BUNDLE_ID, id);
        args.putInt(PAGE_BUNDLE_TYPE, type);
        args.putInt(PAGE_BUNDLE_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. restoreOwnState skips each of adapter, RecyclerView and
        // scroll listener that is still null, so at this point mainly mFragmentState is kept for
        // setAdapter to apply later.
        restoreStateFromArgs();
    }

    @Override
    public void onStop() {
        // Cancels any toast shown through ToastMessageHelper once this screen stops.
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_allposts, container, false);
        // Binds the RecyclerView, the empty-result TextView and the string array declared with
        // ButterKnife annotations.
        ButterKnife.bind(this, v);
        if (getActivity() != null) {
            ((AllPostsActivity) getActivity()).setUpView(R.string.viner_profile_all_posts_title, false);
        }
        if (getArguments() != null) {
            id = getArguments().getInt(PAGE_BUNDLE_ID);
            // Converts the stored ordinal back to the enum constant.
            viewType = ViewType.PageViewType.values()[getArguments().getInt(PAGE_BUNDLE_TYPE)];
            filter = getArguments().getInt(PAGE_BUNDLE_FILTER);
        }
        ((AllPostsActivity) getActivity()).disabledScrollAppBar(true);
        KeyboardHelper.setupUI(v, getContext());

        return v;
    }

    @Override
    public void setAdapter(List<NewsfeedModel> posts) {
        if (getActivity() != null) {

            mAllVinerPostsRV.setVisibility(View.VISIBLE);
            mNoResultsTV.setVisibility(View.GONE);

            if (getActivity() != null)
                ((AllPostsActivity) getActivity()).disabledScrollAppBar(posts == null || posts.size() < 2);

            mAdapter = new AllPostsAdapter(getActivity(), posts);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            // Removes the previous listener so that two listeners never both request pages on the
            // same scroll.
            if (mScrollListener != null)
                mAllVinerPostsRV.removeOnScrollListener(mScrollListener);
            mAllVinerPostsRV.setLayoutManager(llm);
            mAllVinerPostsRV.setAdapter(mAdapter);

            mScrollListener = new EndlessRecyclerViewScrollListener(llm) {

                @Override
                public int getFooterViewType(int defaultNoFooterViewType) {
                    return -1;
                }

                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The page number comes from the listener's own count. The presenter gets it
                    // together with the page id and type stored from the arguments.
                    mPresenter.loadMorePosts(id, viewType, page);
                }
            };

            KeyboardHelper.hideKeyboard(mAllVinerPostsRV, getContext());
            // The keyboard is hidden twice: directly through the helper, and by the window's
            // soft-input mode. The activity's search field then loses focus, so it does not bring
            // the keyboard back.
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ((AllPostsActivity) getActivity()).clearSearchFocus();
            // Saved adapter and listener state are applied before the listener is attached, so the
            // restored paging position is in place before any scroll event can trigger a load.
            mAdapter.restoreStateFromArgs(mFragmentState);
            mScrollListener.onRestoreInstanceState(mFragmentState);
            mAllVinerPostsRV.addOnScrollListener(mScrollListener);
            // Row and share callbacks route back into this fragment, whose handlers resolve
            // positions through the presenter.
            mAdapter.setCallback(this);
            mAdapter.setShareCallback(this);
            ((SimpleItemAnimator) mAllVinerPostsRV.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void setNoResults() {
        // The reverse of the visibility change made in setAdapter.
        mAllVinerPostsRV.setVisibility(View.GONE);
        mNoResultsTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAdapter() {
        // Rebinds every row from the adapter's current list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshShareAdapter() {
        mAdapter.refreshShareAdapter();
    }

    @Override
    public void setPresenter(AllPostsPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFeedShareClicked(int position) {
        ShareData shareData = new ShareData();
        Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
        if (mPresenter.getPost(position).getSharedItem() != null) {
            if (mPresenter.getPost(position).getSharedItem().getPost() != null) {
                shareData.setPostId((int) mPresenter.getPost(position).getSharedItem().getPost().getId());
                shareIntent.putExtra("model_type", ViewType.ShareType.POST);
            } else if (mPresenter.getPost(position).getSharedItem().getTag() != null) {
                shareData.setTag(mPresenter.getPost(position).getSharedItem().getTag());
                shareIntent.putExtra("model_type", ViewType.ShareType.TAG);
            } else if (mPresenter.getPost(position).getSharedItem().getComment() != null) {
                shareData.setComment(mPresenter.getPost(position).getSharedItem().getComment());
                shareIntent.putExtra("model_type", ViewType.ShareType.COMMENT);
            }
        } else {
            shareData.setPostId((int) mPresenter.getPost(position).getId());
            shareIntent.putExtra("model_type", ViewType.ShareType.POST);
        }
        shareIntent.putExtra("model_arg", shareData);
        startActivity(shareIntent);
    }

    @Override
    public void onMoreClicked(int position, View anchorView) {
        // Builds a modal popup whose rows depend on three values: whether you are the post author,
        // whether the author is blocked, and whether the post is anonymous. A tapped row index is
        // mapped to an ActionType by MoreFeedActionsPickerAdapter.getTypeOnSelectedRow and handled
        // before the popup is dismissed.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        boolean areYouAuthor = mPresenter.getPost(position).areYouPostAuthor();
        boolean isVinerBlocked = mPresenter.getPost(position).getAuthor().isBlocked();
        boolean isPostAnonymous = mPresenter.getPost(position).isAnonymous();
        popup.setAdapter(new MoreFeedActionsPickerAdapter(getContext(), areYouAuthor, isVinerBlocked, isPostAnonymous));
        popup.setAnchorView(anchorView);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                onMoreClickedOptionSelected(position, MoreFeedActionsPickerAdapter.getTypeOnSelectedRow(adapterPosition));
                popup.dismiss();
            }
        });
        popup.setModal(true);
        popup.show();
    }

    private void onMoreClickedOptionSelected(int position, MoreFeedActionsPickerAdapter.ActionType typeOnSelectedRow) {
        // REPORT_THIS_VINER opens a report dialog for the author, and BLOCK_THIS_VINER starts the
        // block confirmation. DELETE_POST clears search focus and then asks the presenter to
        // delete. Any action type not listed falls through to default and opens a post report
        // dialog.
        switch (typeOnSelectedRow) {
            case REPORT_THIS_VINER:
                showReportDialog(position, ViewType.ReportType.REPORT_VINER);
                break;
            case BLOCK_THIS_VINER:
                onBlockVinerClicked(position);
                break;
            case SEE_NO_MORE_POSTS_ON_FIRST_TAG:
                break;
            case WRITE_SIMILAR_POST:
                break;
            case DELETE_POST:
                ((AllPostsActivity) getActivity()).clearSearchFocus();
                mPresenter.deletePost(position);
                break;
            default:
                showReportDialog(position, ViewType.ReportType.REPORT_POST);
        }
    }

    @Override
    public void onImageClicked(int position) {
        FullPhotoActivity.startNewActivity(getContext(), mPresenter.getPost(position).getMediaUrl());
    }

    @Override
    public void onImageLongClicked(int position, View anchorView) {
        // The URL's file extension picks the save path. For example, ".../a.gif" yields "gif", so
        // the URL is kept for download. ".../a.jpg" yields "jpg", so the tapped view is kept as an
        // ImageView to save its picture. The comparison is case-sensitive, so "GIF" takes the
        // picture path. anchorView must be an ImageView or the cast throws.
        String type = MimeTypeMap.getFileExtensionFromUrl(mPresenter.getPost(position).getMediaUrl());
        if (type.equals("gif")) {
            mGifUrlToSave = mPresenter.getPost(position).getMediaUrl();
            mPictureToSave = null;
        } else {
            mPictureToSave = (ImageView) anchorView;
            mGifUrlToSave = null;
        }
        showConfirmationDialog();
    }

    @Override
    public void onFollowUnfollowTagInFeed(int feedPosition, int tagPosition) {
        mPresenter.changeFollowState(feedPosition, tagPosition);
    }

    @Override
    public void onVoteUpClicked(int position) {
        mPresenter.voteClicked(position, NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onVoteDownClicked(int position) {
        mPresenter.voteClicked(position, NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void onShowCommentsClicked(int position) {
        Intent intentComm = new Intent(getContext(), CommentsActivity.class);
        intentComm.putExtra("postId", (int) mPresenter.getPost(position).getId());
        startActivity(intentComm);
    }

    @Override
    public void onShowPostClicked(int position) {
        // When offline, only a toast is shown. A post whose id is -1 is not opened, and no message
        // is shown.
        if (InternetConnectionHelper.isConnected(getContext())) {
            if (mPresenter.getPost(position).getId() != -1) {
                Intent intentPosts = new Intent(getContext(), PostActivity.class);
                intentPosts.putExtra(PostFragment.ARG_POST_ID, (int) mPresenter.getPost(position).getId());
                intentPosts.putExtra(PostFragment.ARG_POST_ORIGIN, ViewType.OriginPostViewType.VINER_ALLPOSTS.value());
                startActivity(intentPosts);
            }
        } else {
            ToastMessageHelper.showShortToast(getContext(), getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onInfluButtonClicked(int position) {
        // The influence page opens only when the post has at least one tag, and it is given the
        // FEED origin.
        if (mPresenter.getPost(position).getTags().size() > 0)
            ScreenNavigationHelper.goToInfluencePage(getContext(), (int) mPresenter.getPost(position).getId(), ViewType.OriginPostViewType.FEED.value());
    }

    @Override
    public void onTagNameInFeedClicked(int feedPosition, int tagPosition) {
        // The tag page gets the tag id as a string and the tag type's enum name.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getPost(feedPosition).getTags().get(tagPosition).getId()), mPresenter.getPost(feedPosition).getTags().get(tagPosition).getType().name());
    }

    @Override
    public void onVinerProfileClicked(int position) {
        // With the VINER page type, tapping the author goes back through onBackPressed. Any other
        // type opens the author's page using the author id as a string.
        if (viewType == ViewType.PageViewType.VINER) {
            getActivity().onBackPressed();
        } else {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getAuthor().getId().toString());
        }
    }

    @Override
    public void showURL(int position, String canonicalUrl, String pageTitle) {
        ScreenNavigationHelper.goToLinkPreview(getActivity(), mPresenter.getPost(position).getLink(), canonicalUrl, pageTitle);
    }

    @Override
    public void onFollowCategoryButtonClicked(int position) {
        mPresenter.changeFollowCategoryState(position);
    }

    @Override
    public void onCategoryNameClicked(int position) {
        // A channel post has no category: the name shown is its channel's.
        if (mPresenter.getPost(position).getCategory() == null) {
            startActivity(new Intent(getContext(), ToDoActivity.class));
            return;
        }
        // Writes the feed type and category id to shared preferences before bringing
        // HomeMainActivity to the front with FLAG_ACTIVITY_CLEAR_TOP.
        int categoryId = mPresenter.getPost(position).getCategory().getId();
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.category));
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", String.valueOf(categoryId));
        Intent intent = new Intent(getActivity(), HomeMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // After a 300 ms delay on the main looper, two events are posted: a tab switch to index 1
        // on the default EventBus, and a ReloadEvent on BusManager's bus.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SwitchHomeTabEvent(1));
                BusManager.get().post(new ReloadEvent());
            }
        }, 300);

    }

    @Override
    public void goToChannel(int position) {
        startActivity(new Intent(getContext(), ToDoActivity.class));
    }

    @Override
    public void onCommentActivityMoreClicked(int position, View anchorView) {

    }

    @Override
    public void onCommentActivityShareClicked(int position) {

    }

    @Override
    public void onCommentActivityReplyClicked(int position) {

    }

    @Override
    public void onCommentActivityChangeVoteState(int position, Comment.CommentVote voteState) {

    }

    @Override
    public void onCommentActivityVinerProfileClicked(int position) {

    }

    @Override
    public void onTagActivityNameInFeedClicked(int position) {

    }

    @Override
    public boolean getIsUserBlocked(int position) {
        if (mPresenter.getPost(position).getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(getContext(), getContext().getString(R.string.cannot_vote_blocked_viner));
            return true;
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArgs();
    }

    @Override
    public void onDestroyView() {
        // Saving happens after super.onDestroyView while the bound view fields are still
        // referenced, so the RecyclerView's layout state can still be read.
        super.onDestroyView();
        saveStateToArgs();
    }

    /**
     * Reads the nested bundle from the arguments and applies it to whatever parts already exist.
     * Returns true when a saved bundle was found.
     */
    private boolean restoreStateFromArgs() {
        if (getArguments() != null && getArguments().containsKey(ALL_POSTS_FRAGMENT_STATE)) {
            mFragmentState = getArguments().getBundle(ALL_POSTS_FRAGMENT_STATE);
            if (mFragmentState != null) {
                restoreOwnState();
            }
        }
        return mFragmentState != null;
    }

    private void saveStateToArgs() {
        // saveOwnState always returns a bundle, so this always writes into the arguments. It
        // relies on arguments having been set, as newInstance does. Because arguments stay with
        // the fragment, the state can be read back in a later onCreate.
        mFragmentState = saveOwnState();
        if (mFragmentState != null) {
            getArguments().putBundle(ALL_POSTS_FRAGMENT_STATE, mFragmentState);
        }
    }

    private void restoreOwnState() {
        // Each part is restored only if it exists, so this method can run at any stage of the
        // lifecycle.
        if (mAdapter != null)
            mAdapter.restoreStateFromArgs(mFragmentState);
        if (mAllVinerPostsRV != null)
            mAllVinerPostsRV.getLayoutManager().onRestoreInstanceState(mFragmentState.getParcelable(RECYCLER_VIEW_STATE_KEY));
        if (mScrollListener != null)
            mScrollListener.onRestoreInstanceState(mFragmentState);
    }

    private Bundle saveOwnState() {
        // The adapter and the scroll listener write their own keys into the same bundle as the
        // layout manager's state, so their keys must not clash with RECYCLER_VIEW_STATE_KEY or
        // with each other.
        Bundle state = new Bundle();
        if (mAdapter != null)
            mAdapter.saveStateToArgs(state);
        if (mAllVinerPostsRV != null && mAllVinerPostsRV.getLayoutManager() != null)
            state.putParcelable(RECYCLER_VIEW_STATE_KEY, mAllVinerPostsRV.getLayoutManager().onSaveInstanceState());
        if (mScrollListener != null)
            mScrollListener.onSaveInstanceState(state);
        return state;
    }

    private void showConfirmationDialog() {
        // Reuses mConfirmDialogFragment, which the block flows also use. morePositionInFeed is
        // left as it is, but onConfirmClicked still takes the save path because a picture or GIF
        // URL was just set. This dialog is shown through the child fragment manager.
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(), getString(R.string.save_picture_dialog_confirm)
                , getString(R.string.suggest_a_tag_dialog_confirm), null, false, this);
        mConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    private void showReportDialog(int position, ViewType.ReportType reportType) {
        // The dialog gets the row position and report type. It asks for reasons through
        // getReportReasons, receives them through setReportReasons, and submits through
        // onReportClicked.
        mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(), getString(R.string.dialog_report_choose_report_reason), position, reportType,  this);
        mReportDialogFragment.show(getActivity().getSupportFragmentManager(), "report");
    }

    @Override
    public void setReportReasons(List<Reason> reasonList) {
        // Fills whichever report dialog was shown last, since only that one is held in
        // mReportDialogFragment.
        mReportDialogFragment.setReasons(reasonList);

    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        // Passes the presenter's end-of-feed signal on to the adapter.
        mAdapter.setAllFeedsHasBeenLoaded();
    }

    /**
     * Row position of the pending block confirmation, read later by onConfirmClicked.
     */
    int morePositionInFeed;

    public void onBlockVinerClicked(int position) {
        // The message depends on the current state: an already blocked author gets the unblock
        // text, otherwise the block text. Clearing both save fields makes onConfirmClicked take
        // the block branch. isSharedContent false targets the row's own post author.
        boolean block = mPresenter.getPost(position).getAuthor().isBlocked();
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(), block ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message)
                , getString(R.string.dialog_button), null, false, this);
        morePositionInFeed = position;
        isSharedContent = false;
        mPictureToSave = null;
        mGifUrlToSave = null;
        mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "confirm_block_dialog");
    }

    public void onBlockSharedCommentAuthorClicked(int position) {
        // Same flow as onBlockVinerClicked, but for the author of a shared comment. It does
        // nothing unless the shared item holds a comment. isSharedContent is set to true.
        if(mPresenter.getPost(position).getSharedItem().getComment() != null) {
            boolean block = mPresenter.getPost(position).getSharedItem().getComment().getAuthor().isBlocked();
            mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(), block ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message)
                    , getString(R.string.dialog_button), null, false, this);
            morePositionInFeed = position;
            isSharedContent = true;
            mPictureToSave = null;
            mGifUrlToSave = null;
            mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "confirm_block_dialog");
        }
    }

    /**
     * Passed to blockViner to choose between the row's own author and the shared comment's author.
     */
    boolean isSharedContent = false;

    @Override
    public void onConfirmClicked() {
        if (mPictureToSave != null) {
            mPresenter.savePicture(mPictureToSave);
            mPictureToSave = null;
        } else if (mGifUrlToSave != null) {
            mPresenter.saveGif(mGifUrlToSave);
            mGifUrlToSave = null;
        } else {
            mPresenter.blockViner(morePositionInFeed, isSharedContent);
        }
        mConfirmDialogFragment.dismiss();
    }

    public void onSeeNoMorePostsClicked() {

    }

    public void onWriteSimilarPostClicked() {

    }

    public void onDeletePostClicked() {

    }

    @Override
    public void getReportReasons(int position, ViewType.ReportType reportType) {
        // The presenter fetches the reasons and returns them through setReportReasons.
        mPresenter.getReasonList(position, reportType);
    }

    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType reportType, int reasonId, String message, String email) {
        mPresenter.report(elementPosition, reportType, reasonId, message, email);
        mReportDialogFragment.dismiss();
    }

    @Override
    public void onFollowUnfollowSharedTag(int feedPosition, int tagPosition) {
        mPresenter.changeShareItemFollowState(feedPosition, tagPosition);
    }

    @Override
    public void onSharedVoteUpClicked(int position) {
        // Votes on a shared post go to changePostVoteState, while the row's own post uses
        // voteClicked.
        mPresenter.changePostVoteState(position, NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onSharedVoteDownClicked(int position) {
        mPresenter.changePostVoteState(position, NewsfeedModel.CurrentVoteType.down);
    }
    @Override
    public void onSharedCommentChangeVoteState(int position, Comment.CommentVote voteState) {
        mPresenter.changeCommentVoteState(position, voteState);
    }

    @Override
    public void onShowSharedCommentsClicked(int position) {
        Intent intentComm = new Intent(getContext(), CommentsActivity.class);
        // Requires the shared item to be a post, since getPost() is dereferenced without a check.
        intentComm.putExtra("postId", (int) mPresenter.getPost(position).getSharedItem().getPost().getId());
        startActivity(intentComm);
    }

    @Override
    public void onShowSharedPostClicked(int position) {
        // Opens the shared post with the SHARE origin.
        ScreenNavigationHelper.goToPostPage(getContext(), (int)mPresenter.getPost(position).getSharedItem().getPost().getId(), ViewType.OriginPostViewType.SHARE.value());
    }

    @Override
    public void onSharedTagNameClicked(int position) {
        // Always uses the shared post's first tag (index 0), so that post needs at least one tag.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getPost(position).getSharedItem().getPost().getTags().get(0).getId()), mPresenter.getPost(position).getSharedItem().getPost().getTags().get(0).getType().name());
    }

    @Override
    public void onSharedVinerProfileClicked(int position) {
        // Prefers the shared comment's author over the shared post's author. If the item holds
        // neither, nothing happens.
        if (mPresenter.getPost(position).getSharedItem().getComment() != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getSharedItem().getComment().getAuthor().getId().toString());
        } else if (mPresenter.getPost(position).getSharedItem().getPost() != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost(position).getSharedItem().getPost().getAuthor().getId().toString());
        }
    }

    @Override
    public void onSharedCommentReplyClicked(int position) {
        Intent intentComm = new Intent(getContext(), CommentsActivity.class);
        // Opens the comments screen for the shared comment's post id, passed as getPostId()
        // returns it.
        intentComm.putExtra("postId", mPresenter.getPost(position).getSharedItem().getComment().getPostId());
        startActivity(intentComm);
    }

    @Override
    public void onSharedCommentMoreClicked(int position, View anchorView) {
        // Takes the comment from the presenter, not from the row. The popup's rows depend on
        // whether you wrote the comment and whether its author is blocked. Here the popup is
        // dismissed before the selection is handled.
        final Comment comment = mPresenter.getSharedComment(position);
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(anchorView);
        popup.setAdapter(new CommentMoreActionsAdapter(getContext(), comment.getAreYouCommentAuthor(), comment.getAuthor().isBlocked()));
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                popup.dismiss();
                onCommentMoreClickedOptionSelected(position, CommentMoreActionsAdapter.getTypeOnSelectedRow(adapterPosition));
            }
        });
        popup.setModal(true);
        popup.show();
    }

    private void onCommentMoreClickedOptionSelected(int position, CommentMoreActionsAdapter.ActionType typeOnSelectedRow) {
        // REPORT_THIS_VINER reports the shared author, and BLOCK_THIS_VINER starts the
        // shared-comment block flow. DELETE_COMMENT takes no action. Any other action type reports
        // the comment itself.
        switch (typeOnSelectedRow) {
            case REPORT_THIS_VINER:
                showReportDialog(position, ViewType.ReportType.REPORT_SHARED_AUTHOR);
                break;
            case BLOCK_THIS_VINER:
                onBlockSharedCommentAuthorClicked(position);
                break;
            case DELETE_COMMENT:
                break;
            default:
                showReportDialog(position, ViewType.ReportType.REPORT_COMMENT);
        }
    }

    @Override
    public void onSharedTagClicked(int position) {
        // Used when the shared item is a tag itself rather than a post's tag.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getPost(position).getSharedItem().getTag().getId()), mPresenter.getPost(position).getSharedItem().getTag().getType().name());
    }

}
