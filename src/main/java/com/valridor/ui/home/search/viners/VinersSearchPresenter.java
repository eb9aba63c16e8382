/*
 * Drives the people search. It keeps a single SearchVinersRequest holding the query, page and
 * filter, sends it through the Retrofit SearchApi with the stored token, and turns each reply into
 * calls on the View. Typing in the search box is debounced before a page-1 search; filter changes
 * and subscribe also restart at page 1; and the endless scroll listener it gives the View asks for
 * the next pages. isLoading keeps scroll-driven loads from overlapping, and a response is applied
 * only if its call is the most recent one sent.
 */
package com.valridor.ui.home.search.viners;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.search.SearchApi;
import com.valridor.api.search.SearchVinersRequest;
import com.valridor.api.search.SearchVinersResponse;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;
import com.valridor.ui.home.search.SearchTabsEnum;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VinersSearchPresenter implements VinersSearchContract.Presenter,
        SearchView.OnQueryTextListener, View.OnFocusChangeListener {
    public static final String TAG = VinersSearchPresenter.class.getSimpleName();

    @NonNull
    private Context mContext;
    @NonNull
    private VinersSearchContract.View mVinersSearchView;
    /**
     * Each presenter builds its own API instance from a fresh ApiManager.
     */
    @NonNull
    private SearchApi mSearchApi =
            new ApiManager()
            .getRetrofit()
            .create(SearchApi.class);

    /**
     * mHandler and mRunnable hold the pending debounced search; both new text and unsubscribe
     * cancel it.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * The one mutable request shared by subscribe, setFilter, the debounce runnable and the scroll
     * listener. Each changes page or query before calling getViners, so later calls see earlier
     * changes.
     */
    private SearchVinersRequest mSearchVinersRequest;
    /**
     * Read once, in the constructor, and reused for every request.
     */
    private String mToken;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Latest call sent; responses from any other call are dropped in onResponse.
     */
    private Call<SearchVinersResponse> mVinersCall;
    /**
     * True from the start of a fetch until its response or failure is handled; onLoadMore skips
     * while it is set.
     */
    private boolean isLoading;

    public VinersSearchPresenter(
            @NonNull Context context,
            @NonNull VinersSearchContract.View vinersSearchView) {
        mVinersSearchView = Preconditions.checkNotNull(vinersSearchView);
        // The view's presenter is set before this constructor finishes.
        mVinersSearchView.setPresenter(this);
        mContext = context;
        mToken = SecurityHelper.encodeToken(
                SharedPrefHelper.getSharedPref(mContext, "token", "token"));
        // Starts at page 1 with the default filter ALL and whatever query the view holds now.
        mSearchVinersRequest =
                new SearchVinersRequest(
                        null,
                        mVinersSearchView.getSearchQuery(),
                        1,
                        VinersFilter.getDefault());
    }

    @Override
    public void subscribe() {
        // The query is re-read on every subscribe, so text entered while unsubscribed is picked
        // up.
        mSearchVinersRequest.setSearchQuery(mVinersSearchView.getSearchQuery());
        // This calls back setFilter, which resets the page to 1 and, with a non-empty query,
        // already starts a fetch.
        mVinersSearchView.initFilterPopup(mSearchVinersRequest.getFilter());
        Log.e(TAG, " SearchViewStateTabPosition: " + SearchFragment.sViewStateTabPosition);
        // Search box listeners are attached only when the people tab is the one SearchFragment
        // records as selected.
        if (SearchFragment.sViewStateTabPosition == SearchTabsEnum.TAB_VINERS.position()) {
            mVinersSearchView.setSearchFocusListener(this);
            mVinersSearchView.setSearchQueryListener(this);
        }
        // An empty query shows the empty state and sends no request.
        if (mSearchVinersRequest.getSearchQuery().equals("")) {
            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
        } else {
            isLoading = true;
            getViners(mToken, mSearchVinersRequest);
        }
    }

    @Override
    public void unsubscribe() {
        if (mHandler != null) {
            // Cancels a debounced search that hasn't fired yet, so no request starts after the tab
            // is paused.
            mHandler.removeCallbacks(mRunnable);
        }
        // Passing null detaches this presenter from the shared search box.
        mVinersSearchView.setSearchFocusListener(null);
        mVinersSearchView.setSearchQueryListener(null);
    }

    @Override
    public void setFilter(VinersFilter vinersFilter) {
        mSearchVinersRequest.setFilter(vinersFilter);
        // The result set changes with the filter, so paging restarts from the first page.
        mSearchVinersRequest.setPage(1);
        if (mSearchVinersRequest.getSearchQuery().equals("")) {
            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
        } else {
            isLoading = true;
            getViners(mToken, mSearchVinersRequest);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView do its default submit handling; searches are driven
        // by text changes alone.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Each keystroke cancels the previous pending search, so only the last text within the
        // delay gets sent.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Clearing the box shows the empty state and expands the app bar without any request.
        if (newText.equals("")) {
            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
            mVinersSearchView.showAppBarLayout();
        } else if (newText.equals(mSearchVinersRequest.getSearchQuery())) {
            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESTORE_LIST);
        } else {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Debounce: only search once typing pauses
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The query is stored only when the runnable fires. Typing "a" and then "ab"
                    // 200 ms later cancels the first runnable, and only "ab" is sent, 500 ms after
                    // the last keystroke.
                    mSearchVinersRequest.setPage(1);
                    mSearchVinersRequest.setSearchQuery(newText);
                    isLoading = true;
                    getViners(mToken, mSearchVinersRequest);
                }
            };
            mHandler.postDelayed(mRunnable, 500);
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    public void getViners(String token, final SearchVinersRequest searchVinersRequest) {
        if (InternetConnectionHelper.isConnected(mContext)) {
            // Every caller in this class passes mSearchVinersRequest, so checking the field is the
            // same as checking the argument. The progress state shows only for page 1, so loading
            // more pages keeps the list on screen.
            if (mSearchVinersRequest.getPage() == 1) {
                mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_IN_PROGRESS);
            }
            // The page is captured when the request is sent, because the shared request may change
            // before the reply arrives.
            final int requestPage = searchVinersRequest.getPage();
            final Call<SearchVinersResponse> vinersCall =
                    mSearchApi.getViners(token, searchVinersRequest.getQueryMap());
            // Recorded before enqueueing, so the callback can tell whether a newer call has since
            // replaced this one.
            mVinersCall = vinersCall;
            vinersCall.enqueue(new Callback<SearchVinersResponse>() {
                        @Override
                        public void onResponse(Call<SearchVinersResponse> call, Response<SearchVinersResponse> response) {
                            // A response to a request that a newer request has replaced is ignored.
                            if (vinersCall != mVinersCall) {
                                return;
                            }
                            switch (response.code()) {
                                case 200:
                                    if (requestPage == 1) {
                                        // Fewer than 7 results keep the toolbar pinned. For
                                        // example, 5 results pass true and disable collapsing,
                                        // while 7 or more pass false and enable it.
                                        mVinersSearchView.disabledScrollAppBar(response.body().getResults().size() < 7);
                                        // A new scroll listener comes with each first page, so its
                                        // page counting starts over with the new results.
                                        mVinersSearchView.initResultsAdapter(
                                                response.body().getResults(),
                                                getScrollListener());
                                        // Uses the current query field, so an empty list counts as
                                        // no results only while a query is set.
                                        if (response.body().getResults().isEmpty()
                                                && !mSearchVinersRequest.getSearchQuery().equals("")) {
                                            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
                                        } else {
                                            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESULTS_FOUND);
                                        }
                                    } else {
                                        mVinersSearchView.appendResultsList(response.body().getResults());
                                    }
                                    // getPages is the total page count. Receiving page 3 when it
                                    // is 3 tells the adapter no more pages remain.
                                    if (requestPage >= response.body().getPages()) {
                                        mVinersSearchView.setAllFeedsHasBeenLoaded();
                                    }
                                    break;
                                // 401 is logged and shows the no-results state on a first page;
                                // 410 is only logged.
                                case 401:
                                    Log.d(TAG, "401");
                                    if (requestPage == 1) {
                                        mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
                                    }
                                    break;
                                case 410:
                                    Log.d(TAG, "410");
                                    break;
                                default:
                                    break;
                            }
                            // Cleared for every status code, including unhandled ones. Stale
                            // responses return earlier, leaving the flag for the current call to
                            // clear.
                            isLoading = false;
                        }

                        @Override
                        public void onFailure(Call<SearchVinersResponse> call, Throwable t) {
                            isLoading = false;
                            // A failed call shows the no-results state and a connection message.
                            mVinersSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
                            mVinersSearchView.showMessage(R.string.check_your_internet_connection,
                                    false);
                        }
                    });
        } else {
            // Offline, no request is sent and the flag is cleared, so a later scroll or search can
            // try again.
            isLoading = false;
            mVinersSearchView.showMessage(R.string.no_internet_connection, false);
        }
    }

    /**
     * Each call builds a new listener on the view's layout manager and keeps it in
     * mScrollListener.
     */
    private EndlessRecyclerViewScrollListener getScrollListener() {
        mScrollListener =
                new EndlessRecyclerViewScrollListener(mVinersSearchView.getLinearLayoutManager()) {

                    @Override
                    public int getFooterViewType(int defaultNoFooterViewType) {
                        return -1;
                    }

                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // Skips while a load is in flight. Otherwise the listener's page number
                        // goes into the shared request before fetching.
                        if (!isLoading) {
                            isLoading = true;
                            mSearchVinersRequest.setPage(page);
                            getViners(mToken, mSearchVinersRequest);
                        }
                    }
                };
        return mScrollListener;
    }
}
