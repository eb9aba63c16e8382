/*
 * Displays trending tags in a paged RecyclerView. A presenter is created and subscribed in
 * onCreate and unsubscribed in onDestroy, and onCreateView shows progress and requests page 1 for
 * the stored category. The presenter answers with initAdapter for the first page, refreshList for
 * later pages or showError, while scrolling requests more pages only when isLoading is clear.
 */
package com.valridor.ui.trending.tags;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Tag;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.tags.TagsSearchResultsAdapter;

import java.util.ArrayList;

public class TrendingTagsFragment extends Fragment implements TrendingTagsContract.InnerView {

    private static final String LIST_STATE_KEY = "list_state";
    public static final String TAG_FRAGMENT_FOLLOWING_LIST = TrendingTagsFragment.class.getSimpleName();
    @BindView(R.id.follows_rv)
    ObservableRecyclerView followsRv;
    @BindView(R.id.progress_view)
    FrameLayout progressView;
    @BindView(R.id.follows_empty_list_tv)
    TextView followsEmptyListTv;

    private TagsSearchResultsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    private Parcelable mListState;
    /**
     * Set when a page is requested and cleared by initAdapter, refreshList or showError;
     * onLoadMore skips requests while it is set.
     */
    private boolean isLoading;
    private String mCategoryId;
    private TrendingTagsContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TrendingTagsPresenter(this, getContext());
        mPresenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and not attached, since the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_follows_list, null, false);
        ButterKnife.bind(this, view);

        showProgress(true);
        followsEmptyListTv.setVisibility(View.GONE);
        isLoading = true;
        // The stored category id, default "0", is parsed and turned back into text, so a stored
        // "07" is sent as "7"; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        mCategoryId = "" + Integer.valueOf(SharedPrefHelper.getSharedPref(getActivity(), "category_id", "0"));
        mPresenter.loadTrendingTags(android.R.attr.id, 1, mCategoryId);

        return view;
    }

    private void showProgress(final boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore list's layout manager state
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            if (mListState != null) {
                mLayoutManager.onRestoreInstanceState(mListState);
            }
        }
    }

    @Override
    public void initAdapter(ArrayList<Tag> mTagsList) {
        isLoading = false;

        mAdapter = new TagsSearchResultsAdapter(getContext(), mTagsList);

        showProgress(false);
        followsRv.setVisibility(View.VISIBLE);
        followsEmptyListTv.setVisibility(View.GONE);

        followsRv.setLayoutManager(mLayoutManager);
        followsRv.setAdapter(mAdapter);
        // Scroll-triggered page requests pass through the isLoading check, so a fast scroll cannot
        // send several requests before the current one is answered.
        followsRv.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) { return -1; }


            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    isLoading = true;
                    mPresenter.loadTrendingTags(android.R.attr.id, page, mCategoryId);
                }
            }
        });
    }

    @Override
    public void refreshList() {
        followsEmptyListTv.setVisibility(View.GONE);
        showProgress(false);
        // Clearing isLoading here lets the scroll listener request the next page once the appended
        // items are shown.
        isLoading = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // isLoading is cleared on errors too, so further scrolling can try again; the message
        // replaces the empty-list text and makes it visible.
        isLoading = false;
        if (followsEmptyListTv != null) {
            followsEmptyListTv.setText(message);
            followsEmptyListTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int messageId) {
        isLoading = false;
        if (followsEmptyListTv != null) {
            followsEmptyListTv.setText(getString(messageId));
            followsEmptyListTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        // Relies on initAdapter having created mAdapter; the presenter calls this only right after
        // initAdapter or refreshList.
        mAdapter.setAllFeedsHasBeenLoaded();
    }
}
