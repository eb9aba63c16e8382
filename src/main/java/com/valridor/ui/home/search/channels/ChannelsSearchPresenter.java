/*
 * Runs channel searches for the channel search view. It keeps one SearchChannelsRequest holding
 * the query, page and sort, and sends it through a Retrofit SearchApi with a token encoded from
 * shared preferences. Typing is debounced on a Handler, sort changes and subscribe restart at page
 * 1, and scrolling near the end requests the next page through an
 * EndlessRecyclerViewScrollListener. A response is applied only if its call is still the latest
 * one; page 1 replaces the list and later pages append to it.
 */
package com.valridor.ui.home.search.channels;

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
import com.valridor.api.search.SearchChannelsRequest;
import com.valridor.api.search.SearchChannelsResponse;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchTabsEnum;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.valridor.ui.home.search.SearchResultsStateEnum.SEARCH_EMPTY;
import static com.valridor.ui.home.search.SearchResultsStateEnum.SEARCH_IN_PROGRESS;
import static com.valridor.ui.home.search.SearchResultsStateEnum.SEARCH_NO_RESULTS;
import static com.valridor.ui.home.search.SearchResultsStateEnum.SEARCH_RESTORE_LIST;
import static com.valridor.ui.home.search.SearchResultsStateEnum.SEARCH_RESULTS_FOUND;

public class ChannelsSearchPresenter implements ChannelsSearchContract.Presenter,
    SearchView.OnQueryTextListener, View.OnFocusChangeListener {
  public final static String TAG = ChannelsSearchPresenter.class.getSimpleName();
  @NonNull
  private Context mContext;
  @NonNull
  private ChannelsSearchContract.View mChannelsSearchView;
  @NonNull
  private SearchApi mSearchApi = new ApiManager().getRetrofit().create(SearchApi.class);
  /**
   * Created on the first changed non-empty query. mRunnable is the single debounced search it may
   * have pending.
   */
  private Handler mHandler;
  private Runnable mRunnable;
  private String mToken;
  private EndlessRecyclerViewScrollListener mScrollListener;
  private SearchChannelsRequest mSearchChannelsRequest;
  /**
   * The most recently enqueued call. Responses for any earlier call are ignored.
   */
  private Call<SearchChannelsResponse> mChannelsCall;
  public ChannelsSearchPresenter(@NonNull Context context, @NonNull ChannelsSearchContract.View channelsSearchView) {
    mChannelsSearchView = Preconditions.checkNotNull(channelsSearchView);
    mChannelsSearchView.setPresenter(this);
    mContext = context;
    mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
    // Starts at page 1 with the default sort and whatever query the view already shows.
    mSearchChannelsRequest = new SearchChannelsRequest(null, mChannelsSearchView.getSearchQuery(), 1, null, ChannelsSort.getDefault());
  }

  @Override
  public void subscribe() {
    // Refreshing from the view first lets a query typed while this tab was unsubscribed take
    // effect.
    mSearchChannelsRequest.setSearchQuery(mChannelsSearchView.getSearchQuery());
    // This calls setSort back, which fetches when the query is non-empty. The getChannels below
    // then enqueues a second call, and only that one's response is applied because of the
    // latest-call check.
    mChannelsSearchView.initSortPopup(mSearchChannelsRequest.getSort());

    Log.e(TAG, "SearchViewStateTabPosition: " + SearchFragment.sViewStateTabPosition);
    // Query and focus listeners are attached only when SearchFragment's stored tab position is the
    // channels tab.
    if (SearchFragment.sViewStateTabPosition == SearchTabsEnum.TAB_CHANNELS.position()) {
      mChannelsSearchView.setSearchFocusListener(this);
      mChannelsSearchView.setSearchQueryListener(this);
    }

    if (mSearchChannelsRequest.getSearchQuery().equals("")) {
      mChannelsSearchView.setResultsAppearance(SEARCH_EMPTY);
    } else {
      getChannels(mToken, mSearchChannelsRequest);
    }
  }

  @Override
  public void unsubscribe() {
    if (mHandler != null) {
      // Drops a debounced search that has not fired yet. A request already enqueued is not
      // cancelled.
      mHandler.removeCallbacks(mRunnable);
    }
    mChannelsSearchView.setSearchFocusListener(null);
    mChannelsSearchView.setSearchQueryListener(null);
  }

  @Override
  public void setSort(ChannelsSort channelsSort) {
    mSearchChannelsRequest.setSort(channelsSort);
    // A new sort restarts paging, so results begin again at page 1.
    mSearchChannelsRequest.setPage(1);
    if (mSearchChannelsRequest.getSearchQuery().equals("")) {
      mChannelsSearchView.setResultsAppearance(SEARCH_EMPTY);
    } else {
      getChannels(mToken, mSearchChannelsRequest);
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }

  @Override
  public boolean onQueryTextChange(final String newText) {
    // Each change cancels the pending search, so only the last text within 500 ms is searched. For
    // example, "ab" at 0 ms then "abc" at 300 ms cancels the first run, and "abc" is fetched at
    // 800 ms.
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }
    if (newText.equals("")) {
      mChannelsSearchView.setResultsAppearance(SEARCH_EMPTY);
      mChannelsSearchView.showAppBarLayout();
    } else if (newText.equals(mSearchChannelsRequest.getSearchQuery())) {
      mChannelsSearchView.setResultsAppearance(SEARCH_RESTORE_LIST);
    } else {
      if (mHandler == null) {
        // The no-argument Handler binds to the Looper of the thread delivering SearchView
        // callbacks.
        mHandler = new Handler();
      }

      // Debounce typing: search only after the query stays unchanged for 500 ms
      mRunnable = new Runnable() {
        @Override
        public void run() {
          // The query and page change only when the delay expires, so the comparison above always
          // uses the last searched text.
          mSearchChannelsRequest.setPage(1);
          mSearchChannelsRequest.setSearchQuery(newText);
          getChannels(mToken, mSearchChannelsRequest);
        }
      };
      mHandler.postDelayed(mRunnable, 500);
    }
    // Returning false leaves SearchView's default handling in place.
    return false;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
  }

  public void getChannels(final String token, final SearchChannelsRequest searchChannelsRequest) {
    // When offline, only a message is shown and the current result state is left as it was.
    if (InternetConnectionHelper.isConnected(mContext)) {

      // The page is captured before the asynchronous call, because onLoadMore can change the
      // shared request before the response arrives.
      final int page = searchChannelsRequest.getPage();
      if (page == 1) {
        mChannelsSearchView.setResultsAppearance(SEARCH_IN_PROGRESS);
      }

      mChannelsCall = mSearchApi.getChannels(token, searchChannelsRequest.getQueryMap());
      mChannelsCall.enqueue(new Callback<SearchChannelsResponse>() {
        @Override
        public void onResponse(Call<SearchChannelsResponse> call, Response<SearchChannelsResponse> response) {
          // Drops the response if a newer call has replaced mChannelsCall since this one was
          // enqueued.
          if (call != mChannelsCall) {
            return;
          }

          switch (response.code()) {
            case 200:
              if (page == 1) {
                // Fewer than 7 first-page results keep the app bar pinned. For example, 5 results
                // pass true, while 12 pass false and let it scroll.
                mChannelsSearchView.disabledScrollAppBar(response.body().getResults().size() < 7);
                // Each first page gets a fresh scroll listener, which the view swaps in for the
                // previous one.
                mChannelsSearchView.initResultsAdapter(response.body().getResults(), getScrollListener());
                if (response.body().getResults().isEmpty() && !mSearchChannelsRequest.getSearchQuery().equals("")) {
                  mChannelsSearchView.setResultsAppearance(SEARCH_NO_RESULTS);
                } else {
                  mChannelsSearchView.setResultsAppearance(SEARCH_RESULTS_FOUND);
                }
              } else {
                mChannelsSearchView.appendResultsList(response.body().getResults());
              }

              // For example, page 3 with pages 3 marks the list complete, while page 2 of 3 leaves
              // further loads possible.
              if (page >= response.body().getPages()) {
                mChannelsSearchView.setAllFeedsHasBeenLoaded();
              }
              break;

            // 401 and 410 are only logged, and any other code matches no case, so the view keeps
            // its current state.
            case 401:
              Log.d(TAG, "401");
              break;

            case 410:
              Log.d(TAG, "410");
              break;
          }
        }

        @Override
        public void onFailure(Call<SearchChannelsResponse> call, Throwable t) {
          // A failed call shows the no-results state along with a connection message.
          mChannelsSearchView.setResultsAppearance(SEARCH_NO_RESULTS);
          mChannelsSearchView.showMessage(R.string.check_your_internet_connection, false);
        }
      });
    } else {
      mChannelsSearchView.showMessage(R.string.no_internet_connection, false);
    }
  }

  private EndlessRecyclerViewScrollListener getScrollListener() {
    // Bound to the view's layout manager. Each page it asks for is written into the shared request
    // before fetching.
    mScrollListener = new EndlessRecyclerViewScrollListener(mChannelsSearchView.getLinearLayoutManager()) {
      @Override
      public int getFooterViewType(int defaultNoFooterViewType) {
        return -1;
      }

      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        mSearchChannelsRequest.setPage(page);
        getChannels(mToken, mSearchChannelsRequest);
      }
    };
    return mScrollListener;
  }
}
