/*
 * Shows a post's comments in a paged list with sort and filter popups, a debounced search box and
 * a compose bar that can carry an image attachment. The fragment is the view half of a presenter
 * pair: onCreateView builds a CommentsPresenter that registers itself back through setPresenter,
 * and the presenter then drives the view methods to fill the adapter, append pages, insert
 * replies, remove comments and switch between list, empty and progress states. User actions such
 * as reaching the list end, choosing a sort or filter, typing a query or pressing send become
 * presenter calls. Changes to the comment count leave through bus events. Viner tags are held as a
 * colored prefix of the compose text, which a text watcher and a cursor watcher keep from being
 * edited.
 */
package com.valridor.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshCountersEvent;
import com.valridor.eventbus.UpdateCommentsEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.Java8SubstituteHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SafeNull;
import com.valridor.model.Comment;
import com.valridor.ui.comments.adapters.CommentsAdapter;
import com.valridor.ui.comments.enums.CommentsFilter;
import com.valridor.ui.comments.enums.CommentsSort;
import com.valridor.ui.comments.enums.CommentsViewStateEnum;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherInterface;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherView;
import com.valridor.ui.dialogs.GalleryDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the callback for cursor moves in the compose field.
 */
public class CommentsFragment extends Fragment implements CommentsContract.DetailView, 
        EditTextCursorWatcherInterface {

    public static final String TAG = CommentsFragment.class.getSimpleName();
    /**
     * Time in milliseconds a search query must stay unchanged before it is sent; typing "c", "ca",
     * "cat" less than 500 ms apart sends only "cat", 500 ms after the last keystroke.
     */
    public static final int SEARCH_DEBOUNCE_MS = 500;

    @BindView(R.id.rl_sort_container) RelativeLayout mSortContainerRL;
    @BindView(R.id.sort_tv) TextView mSortNameTV;
    @BindView(R.id.filter_tags_btn) RelativeLayout mFilterContainerRL;
    @BindView(R.id.filter_tv) TextView mFilterNameTV;
    @BindView(R.id.rv_comments) ObservableRecyclerView mCommentsRV;
    @BindView(R.id.pb_progress) ProgressBar mProgressPB;
    @BindView(R.id.no_comments_tv) TextView mNoCommentsTV;
    @BindView(R.id.iv_send) ImageView mSendIV;
    @BindView(R.id.iv_attachment) SimpleDraweeView mAttachmentIV;

    /**
     * The compose field reports selection changes to this fragment once setWatcherCallback is
     * called in onCreateView.
     */
    @BindView(R.id.et_write_comment) EditTextCursorWatcherView mWriteCommentContentET;
    @BindView(R.id.ll_write_commen) LinearLayout mWriteCommentLayoutLL;

    // Search
    @BindView(R.id.searchview) SearchView mSearchSV;
    /**
     * These ids are the SearchView's own inner views, bound so setSearchAppearance can recolor
     * them.
     */
    @BindView(R.id.search_src_text) EditText mSearchET;
    @BindView(R.id.search_close_btn) ImageView mSearchCloseBT;

    private EndlessRecyclerViewScrollListener mScrollPaginationListener;
    private RecyclerView.OnScrollListener mScrollGeneralListener;
    private SearchView.OnQueryTextListener mSearchQueryListener;
    private TextWatcher mTextWatcher;

    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private CommentsAdapter mCommentsAdapter;
    private CommentsContract.Presenter mCommentsPresenter;

    private CommentsFilter mFilterOption;
    private ListPopupWindow mFilterPopup;
    private CommentsSort mSortOption;
    private ListPopupWindow mSortPopup;

    /**
     * Top-level comments shared with the adapter; appends and removals change this list in place
     * and then notify the adapter, so both must refer to the same list object.
     */
    private List<Comment> mCommentsList;
    private CommentsActivity mActivity;

    /**
     * Created on the first search keystroke; mRunnable holds the pending search so the next
     * keystroke can cancel it.
     */
    private Handler mHandler; // Used to limit the number of searching requests
    private Runnable mRunnable;

    private static CommentsFragment sInstance;

    /**
     * Tracks the compose bar's state so the scroll listener starts an animation only when the
     * state actually changes.
     */
    private boolean isWriteCommentVisible = true;

    /**
     * An empty string means no attachment; onActivityResult sets it, clearWriteComment resets it,
     * and postComment receives it as is.
     */
    private String mAttachmentPath = "";

    /**
     * Each call creates a new fragment and stores it in sInstance, so sInstance always refers to
     * the most recently created one.
     */
    public static CommentsFragment getInstance(){
        sInstance = new CommentsFragment();
        return Preconditions.checkNotNull(sInstance);
    }

    /**
     * The popup is built in initSortPopup during onCreateView, so this click works only after that
     * has run.
     */
    @OnClick(R.id.rl_sort_container) void onSortClick(){
        KeyboardHelper.hideKeyboard(CommentsFragment.this.getView(), mContext);
        mSortPopup.show();
    }

    @OnClick(R.id.filter_tags_btn) void onFilterClick() {
        KeyboardHelper.hideKeyboard(CommentsFragment.this.getView(), mContext);
        mFilterPopup.show();
    }

    /**
     * The text is handed over first because postComment takes only the attachment path; send is
     * disabled to block repeated posts, and showErrorMessage turns it back on.
     */
    @OnClick(R.id.iv_send) void onSendClick() {
        mCommentsPresenter.setCommentContent(mWriteCommentContentET.getText().toString());
        mCommentsPresenter.postComment(mAttachmentPath);
        setAddCommentButtonEnabled(false);
    }

    @OnClick(R.id.iv_attachment) void onAttachmentClick() {
        // The crop activity class name is passed to the dialog; a picked photo is read in
        // onActivityResult from its "photoUri" extra.
        GalleryDialogFragment galleryDialogFragment = GalleryDialogFragment.newInstance(
                new Bundle(), getString(R.string.choose_image_label), getString(R.string.camera_btn),
                getString(R.string.gallery_btn), false, CropRectanglePhotoActivity.class.getName());
        galleryDialogFragment.show(getChildFragmentManager(), "gallery_dialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);

        // Binding must come first, since every bound view is used by the steps below.
        ButterKnife.bind(this, view);

        // The host activity must be a CommentsActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (CommentsActivity) getActivity();
        mContext = getContext();
        mLayoutManager = new LinearLayoutManager(mContext);
        mCommentsList = new ArrayList<>();
        mWriteCommentContentET.setWatcherCallback(this);

        // The presenter registers itself through setPresenter
        new CommentsPresenter(mContext, this,
                getActivity().getSupportFragmentManager());

        // These steps must follow the presenter's creation, because initFilterPopup and
        // initSortPopup call setFilter and setSort on it.
        setToolbarTitle(getString(R.string.comments_title));
        setSearchAppearance();
        initFilterPopup();
        initSortPopup();
        clearWriteComment();
        KeyboardHelper.setupUI(view, getContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter is subscribed only while the
        // fragment is resumed.
        mCommentsPresenter.subscribe();
        mSearchSV.setFocusable(false);
        mWriteCommentContentET.setFocusable(true);
        KeyboardHelper.hideKeyboard(CommentsFragment.this.getView(), mContext);
    }

    @Override
    public void onPause() {
        // The adapter exists only after the presenter has called initCommentsAdapter, so a pause
        // can come before it is set.
        if (mCommentsAdapter != null) {
            mCommentsAdapter.hidePopup();
        }
        mCommentsPresenter.unsubscribe();
        BusManager.get().unregister(CommentsFragment.this);
        super.onPause();
    }

    /**
     * Set if keyboard is visible or should be hidden
     * @param isVisible True if Keyboard is visible
     */
    @Override
    public void setKeyboarVisibility(boolean isVisible) {
        if (isVisible) {
            KeyboardHelper.showKeyboard(mWriteCommentContentET, mContext);
        } else {
            KeyboardHelper.hideKeyboard(CommentsFragment.this.getView(), mContext);
        }
    }

    // >>> UI-CONTROLLER INTERFACE <<< //

    @Override
    public void setPresenter(CommentsContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later on first use.
        mCommentsPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void initCommentsAdapter(List<Comment> commentsList) {
        // Keeps the presenter's list object, so later appends and removals change exactly what the
        // adapter displays.
        mCommentsList = commentsList;

        mCommentsRV.setLayoutManager(mLayoutManager);
        mCommentsAdapter = new CommentsAdapter(mContext, mCommentsList, mCommentsPresenter, null,
                mActivity.getPostId(), false);
        mCommentsRV.setAdapter(mCommentsAdapter);
    }

    @Override
    public void appendCommentsList(List<Comment> commentsList) {
        // Adds the new page in place and redraws the whole list; an empty page only triggers a
        // redraw.
        Preconditions.checkNotNull(mCommentsList).addAll(commentsList);
        mCommentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void addSingleReply(Comment comment, Integer parentCommentPosition) {
        // The reply goes at the end of its parent's replies; the parent position must be a valid
        // index and the parent must have a replies object.
        List<Comment> repliesList = mCommentsList.get(parentCommentPosition)
                .getReplies().getCommentsList();
        repliesList.add(repliesList.size(), comment);

        mCommentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeComment(Integer commentPosition, Integer parentCommentPosition) {

        // The delta starts at -1 for the removed comment itself; a top-level comment with 3
        // replies ends at -1 - 3 = -4, while removing a reply stays at -1.
        int countsRemovedComments = -1;

        if (parentCommentPosition != null) {
            List<Comment> repliesList = mCommentsList.get(parentCommentPosition).getReplies()
                    .getCommentsList();
            SafeNull.remove(repliesList, commentPosition);
        } else {
            if (mCommentsList.get(commentPosition).getReplies() != null) {
                countsRemovedComments -= mCommentsList.get(commentPosition).getReplies()
                        .getTotalReplies();
            }
            SafeNull.remove(mCommentsList, commentPosition);
        }

        // The negative delta is sent out both as a RefreshCountersEvent through updatePostComments
        // and as an UpdateCommentsEvent.
        handleCommentsCounts(countsRemovedComments);

        mCommentsAdapter.notifyDataSetChanged();
    }

    private void handleCommentsCounts(int counts) {
        updatePostComments(counts);
        BusManager.get().post(new UpdateCommentsEvent(counts));
    }

    @Override
    public void setCommentsScrollListeners() {
        // The general listener is removed before it is added so it stays registered only once on
        // repeated calls, while the pagination listener is a new object on each call.
        mCommentsRV.addOnScrollListener(getScrollPaginationListener());
        mCommentsRV.removeOnScrollListener(getScrollGeneralListener());
        mCommentsRV.addOnScrollListener(getScrollGeneralListener());
    }

    @Override
    public void setSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(getSearchQueryListener());
    }

    @Override
    public void setToolbarTitle(String title) {
        mActivity.setToolbarTitle(title);
    }

    @Override
    public void showMessage(Integer messageResourceId) {
        mActivity.showMessage(messageResourceId);
    }

    @Override
    public void showErrorMessage(APIErrorList errorsList) {
        setAddCommentButtonEnabled(true);
        mActivity.showErrorMessage(errorsList);
    }

    @Override
    public void replaceFragment(Fragment fragment, String tag) {
        mActivity.replaceFragment(fragment, tag);
    }

    @Override
    public Integer getPostId() {
        return mActivity.getPostId();
    }

    @Override
    public void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);

        mSearchSV.findViewById(R.id.search_plate)
                .setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        mSearchET.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        mSearchET.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorTextAccent));
        mSearchCloseBT.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent));
        mSearchSV.setIconified(true);
    }

    // >>> SCROLL LISTENERS <<< //

    private EndlessRecyclerViewScrollListener getScrollPaginationListener(){
        // onLoadMore runs only when the presenter is not loading and sets the loading flag before
        // requesting the page, so scroll callbacks during a fetch do not start duplicate requests.
        mScrollPaginationListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
               return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!mCommentsPresenter.isLoading()) {
                    mCommentsPresenter.setLoading(true);
                    mCommentsPresenter.setCommentsPage(page);
                    mCommentsPresenter.getComments();
                }
            }
        };

        return mScrollPaginationListener;
    }

    private RecyclerView.OnScrollListener getScrollGeneralListener() {

        if (mScrollGeneralListener == null) {
            mScrollGeneralListener = new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // A positive dy scrolls toward later items and slides the compose bar away; a
                    // negative dy brings it back.
                    if (dy>0 && isWriteCommentVisible) {
                        hideWriteComment();
                    } else if (dy<0 && !isWriteCommentVisible){
                        showWriteComment();
                    }
                }
            };
        }
        return mScrollGeneralListener;
    }

    // >>> SEARCH LISTENERS <<< //

    private SearchView.OnQueryTextListener getSearchQueryListener() {

        if (mSearchQueryListener == null) {
            mSearchQueryListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            };
        }
        return mSearchQueryListener;
    }

    @Override
    public void initFilterPopup() {

        // The default is applied to the label and the presenter before any click, so the first
        // load already uses it.
        mFilterOption = CommentsFilter.getDefault();
        mFilterNameTV.setText(mFilterOption.getFilterName());

        mCommentsPresenter.setFilter(mFilterOption);

        // Define onclick functionality for list popup window
        AdapterView.OnItemClickListener onFilterClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are added in CommentsFilter.values() order below, and the clicked position
                // is looked up with getById; the presenter hears only a changed choice, while the
                // popup is dismissed in every case.
                if (mFilterOption != CommentsFilter.getById(position)) {
                    mFilterOption = CommentsFilter.getById(position);
                    mFilterNameTV.setText(mFilterOption.getFilterName());

                    mCommentsPresenter.setFilter(mFilterOption);
                }

                mFilterPopup.dismiss();
            }
        };

        // Construct list based on CommentsFilter enum
        List<String> filterOptions = new ArrayList<>();
        for (CommentsFilter f : CommentsFilter.values()) {
            filterOptions.add(f.getFilterName());
        }

        // Construct popupwindow
        mFilterPopup = mActivity.initPopup(filterOptions, mFilterContainerRL, onFilterClickListener);
    }

    @Override
    public void initSortPopup() {
        mSortOption = CommentsSort.getDefault();
        mSortNameTV.setText(mSortOption.getSortName());

        mCommentsPresenter.setSort(mSortOption);

        // Define onclick functionality for list popup window
        AdapterView.OnItemClickListener onSortClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the filter popup: the presenter is told only when the sort
                // really changes.
                if (mSortOption != CommentsSort.getById(position)) {
                    mSortOption = CommentsSort.getById(position);
                    mSortNameTV.setText(mSortOption.getSortName());

                    mCommentsPresenter.setSort(mSortOption);
                }

                mSortPopup.dismiss();
            }
        };

        // Construct list based on CommentsSort enum
        List<String> sortOptions = new ArrayList<>();
        for (CommentsSort s : CommentsSort.values()) {
            sortOptions.add(s.getSortName());
        }

        // Construct popupwindow
        mSortPopup = mActivity.initPopup(sortOptions, mSortContainerRL, onSortClickListener);
    }
    
    @Override
    public void setResultsAppearance(CommentsViewStateEnum viewState) {

        // Each listed state shows exactly one of list, spinner or empty text; any other state
        // leaves the visibility as it was.
        switch (viewState) {
            case COMMENTS_FOUND:
                mCommentsRV.setVisibility(View.VISIBLE);
                mProgressPB.setVisibility(View.GONE);
                mNoCommentsTV.setVisibility(View.GONE);
                break;
            case NO_RESULTS:
                mCommentsRV.setVisibility(View.GONE);
                mProgressPB.setVisibility(View.GONE);
                mNoCommentsTV.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
                mCommentsRV.setVisibility(View.GONE);
                mProgressPB.setVisibility(View.VISIBLE);
                mNoCommentsTV.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set given list in SpannableStringBuilder and colorise it.
     * @param vinerTagsString List items separated by spaces
     * @return Colorised SpannableStringBuilder
     */
    private SpannableStringBuilder getSpannableVinerTags(String vinerTagsString) {
        // An empty string returns an uncolored builder, because the span end would be -1 and
        // setSpan would throw.
        SpannableStringBuilder spannableVinersTag = new SpannableStringBuilder(vinerTagsString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(
                getContext(), R.color.colorAccent));

        if (vinerTagsString.length() > 0) {
            spannableVinersTag.setSpan(colorSpan, 0, vinerTagsString.length() - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableVinersTag;
    }

    @Override
    public void addVinerTagToWriteComment(List<String> vinerTagsList) {
        // Set viner tags to EditText
        String vinerTagsString = Java8SubstituteHelper.joinStrings(" ", vinerTagsList);
        // The cursor is placed after the tags so typing continues after them.
        SpannableStringBuilder ssb = getSpannableVinerTags(vinerTagsString);
        mWriteCommentContentET.setText(ssb);
        mWriteCommentContentET.setSelection(ssb.length());

        // The joined tags form a protected prefix: with tags "@a @b" and text "@a @b hi", deleting
        // into "@b" breaks the prefix, so the last tag is dropped in the presenter and the field
        // is reset to "@a" with the cursor at its end. Any text typed after the tags is replaced
        // by that reset. The setText inside this callback triggers the watcher again, but the new
        // text starts with the new prefix, so it does not repeat.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(Java8SubstituteHelper.joinStrings(" ",
                        mCommentsPresenter.getVinerTags()))) {

                    mCommentsPresenter.removeLastVinerTag();
                    mWriteCommentContentET.setText(getSpannableVinerTags(Java8SubstituteHelper
                            .joinStrings(" ", mCommentsPresenter.getVinerTags())));
                    mWriteCommentContentET.setSelection(Java8SubstituteHelper.joinStrings(" ",
                            mCommentsPresenter.getVinerTags()).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // clearWriteComment removes the watcher held in mTextWatcher.
        mWriteCommentContentET.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onCursorWatcherSelectionChanged(int selStart, int selEnd) {
        // A cursor or selection starting inside the tag prefix is moved to the end; with prefix
        // "@a @b" (length 5), a tap at position 2 jumps to the end of the text.
        if (selStart < Java8SubstituteHelper.joinStrings(" ",
                mCommentsPresenter.getVinerTags()).length()) {
            mWriteCommentContentET.setSelection(mWriteCommentContentET.getText().toString().length());
        }
    }

    @Override
    public void onBackKeyPressed() {
        KeyboardHelper.hideKeyboard(CommentsFragment.this.getView(), mContext);
    }

    @Override
    public void clearWriteComment() {
        // The watcher is removed first: with tags present, an empty text fails the prefix check
        // and would otherwise drop a tag.
        mWriteCommentContentET.removeTextChangedListener(mTextWatcher);
        mWriteCommentContentET.setText("");
        mAttachmentIV.setImageResource(R.drawable.ic_attachment_circle);
        mAttachmentPath = "";
    }

    @Override
    public void showWriteComment() {
        isWriteCommentVisible = true;
        // Zero translation puts the bar back in its laid-out place.
        mWriteCommentLayoutLL.animate().translationY(0.0f);
    }

    @Override
    public void hideWriteComment() {
        isWriteCommentVisible = false;
        // Shifting by its own height moves the bar fully below its laid-out position.
        mWriteCommentLayoutLL.animate().translationY(mWriteCommentLayoutLL.getHeight());
    }

    @Override
    public void refreshTopLevelAdapter() {
        // Reloads with whatever page, filter, sort and search the presenter currently holds.
        mCommentsPresenter.getComments();
    }

    @Override
    public void initSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {

                // The handler is created on the thread delivering the keystrokes, so the delayed
                // search runs on that thread.
                if (mHandler == null) {
                    mHandler = new Handler();
                }

                // Cancels the search from the previous keystroke, if it is still pending.
                mHandler.removeCallbacks(mRunnable);

                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // newText is captured for this runnable only, so the search uses the text
                        // at the time of its keystroke.
                        mCommentsPresenter.setSearchQuery(newText);
                        mCommentsPresenter.getComments();
                    }
                };

                mHandler.postDelayed(mRunnable, SEARCH_DEBOUNCE_MS);

                return false;
            }
        });
    }

    @Override
    public CommentsContract.AdapterCallback getTopLevelAdapterCallback() {
        // The adapter serves as the callback, which is null until initCommentsAdapter has run.
        return mCommentsAdapter;
    }

    @Override
    public void updatePostComments(int counts) {
        // The event carries the post id and the signed change, for example -4 after removing a
        // comment with three replies.
        BusManager.get().post(new RefreshCountersEvent(getPostId(), counts));
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        mCommentsAdapter.setAllFeedsHasBeenLoaded();
    }

    @Override
    public void setAddCommentButtonEnabled(boolean enabled) {
        // Disabled while a post is in flight; re-enabled by showErrorMessage.
        mSendIV.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the camera or gallery request code that come back with RESULT_OK and a
        // "photoUri" extra are used. Anything else leaves the current attachment as it is.
        if ((requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE) && resultCode == Activity.RESULT_OK
                && data.hasExtra("photoUri")) {

            // The stored uri string is also what postComment later receives as the attachment
            // path.
            mAttachmentPath = data.getExtras().getString("photoUri");

            // GIFs are loaded through GlideHelper with a progress view; other images first reset
            // the placeholder and are then loaded from the parsed uri.
            if (MimeTypeMap.getFileExtensionFromUrl(mAttachmentPath).equals("gif")) {
                GlideHelper.setGifWithProgress(mContext, mAttachmentIV, mAttachmentPath);
            } else {
                mAttachmentIV.setImageResource(R.drawable.ic_attachment_circle);
                mAttachmentIV.setImageURI(Uri.parse(mAttachmentPath));
            }
        }
    }
}
