package com.valridor.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. Page 1 is loaded by the screen
 * itself, so the first onLoadMore asks for page 2, the next for page 3, and so on. After a request
 * it waits until the list has grown before it asks again; a list that shrinks (e.g. a refresh) or
 * resetListener starts the count again from page 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Passed to getFooterViewType: "the adapter has no footer row".
     */
    public static final int NO_FOOTER_VIEW_TYPE = -1;

    private static final String STATE_CURRENT_PAGE = "endless_scroll_current_page";
    private static final String STATE_PREVIOUS_TOTAL = "endless_scroll_previous_total";
    private static final String STATE_LOADING = "endless_scroll_loading";

    /**
     * How many rows before the end a new page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;
    private static final int STARTING_PAGE_INDEX = 1;

    private int mCurrentPage = STARTING_PAGE_INDEX;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = true;

    @Nullable
    private final LinearLayoutManager mLayoutManager;

    /**
     * A null layout manager makes the listener use the RecyclerView's own (when it is a
     * LinearLayoutManager).
     */
    public EndlessRecyclerViewScrollListener(@Nullable LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        LinearLayoutManager layoutManager = mLayoutManager;
        if (layoutManager == null && view.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) view.getLayoutManager();
        }
        if (layoutManager == null) {
            return;
        }

        int totalItemCount = countItems(view, layoutManager);
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list shrank, e.g. after a refresh: start over.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = STARTING_PAGE_INDEX;
            mPreviousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                mLoading = true;
            }
        }

        // The requested page has arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount);
        }
    }

    /**
     * The adapter's item count, without a trailing footer row of the type getFooterViewType names.
     */
    private int countItems(RecyclerView view, LinearLayoutManager layoutManager) {
        int totalItemCount = layoutManager.getItemCount();
        int footerViewType = getFooterViewType(NO_FOOTER_VIEW_TYPE);
        RecyclerView.Adapter adapter = view.getAdapter();
        if (footerViewType != NO_FOOTER_VIEW_TYPE && adapter != null && totalItemCount > 0
                && adapter.getItemViewType(totalItemCount - 1) == footerViewType) {
            totalItemCount--;
        }
        return totalItemCount;
    }

    /**
     * Starts the page count again from page 1, for a list that is being filled anew.
     */
    public void resetListener() {
        mCurrentPage = STARTING_PAGE_INDEX;
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    /**
     * Writes the paging state into state, for onRestoreInstanceState. A null bundle is ignored.
     */
    public void onSaveInstanceState(@Nullable Bundle state) {
        if (state != null) {
            state.putInt(STATE_CURRENT_PAGE, mCurrentPage);
            state.putInt(STATE_PREVIOUS_TOTAL, mPreviousTotalItemCount);
            state.putBoolean(STATE_LOADING, mLoading);
        }
    }

    /**
     * Reads back what onSaveInstanceState wrote. A null bundle, or one without that state, leaves
     * the listener as it is.
     */
    public void onRestoreInstanceState(@Nullable Bundle state) {
        if (state != null && state.containsKey(STATE_CURRENT_PAGE)) {
            mCurrentPage = state.getInt(STATE_CURRENT_PAGE, STARTING_PAGE_INDEX);
            mPreviousTotalItemCount = state.getInt(STATE_PREVIOUS_TOTAL, 0);
            mLoading = state.getBoolean(STATE_LOADING, true);
        }
    }

    /**
     * Called when more rows are needed.
     *
     * @param page            the page to load: 2 for the first call, then 3, 4...
     * @param totalItemsCount the rows the list holds now, without a footer row
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * The view type of the adapter's trailing footer row (e.g. a loading spinner), which is not
     * counted as a loaded item; return defaultNoFooterViewType when there is none.
     */
    public abstract int getFooterViewType(int defaultNoFooterViewType);
}
