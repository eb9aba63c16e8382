/*
 * Runs the posts search tab by keeping one SearchPostsRequest (query, page, filter, sort) that
 * every user action changes before calling getPosts. getPosts sends it through Retrofit and pushes
 * the results or a state into the view. Typing is debounced through a Handler, and filter or sort
 * changes restart at page 1. An endless scroll listener asks for later pages, with isLoading
 * blocking overlapping loads and mCall letting stale responses be dropped. register/unregister
 * attach to the event bus for follow refreshes, while subscribe/unsubscribe attach the search
 * listeners and cancel a pending search.
 */
package com.valridor.ui.home.search.posts;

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
import com.valridor.api.search.SearchPostsRequest;
import com.valridor.api.search.SearchPostsResponse;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;
import com.valridor.ui.home.search.SearchTabsEnum;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostsSearchPresenter implements PostsSearchContract.Presenter,
        SearchView.OnQueryTextListener, View.OnFocusChangeListener {

  public static final String TAG = PostsSearchPresenter.class.getSimpleName();

  @NonNull
  Context mContext;

  @NonNull
  private PostsSearchContract.View mPostsSearchView;

  // Request Parameters.
  private String mToken;

  /**
   * Shared, mutable request used by every load path; page 1 means a fresh list, higher pages are
   * appended.
   */
  private SearchPostsRequest mSearchPostsRequest;

  // Runnable Handlers.
  private Handler mHandler;

  /**
   * The one pending debounced search; removing it from mHandler cancels the search for earlier
   * text.
   */
  private Runnable mRunnable;

  private EndlessRecyclerViewScrollListener mScrollListener;

  /**
   * Set when a load starts and cleared in the callbacks or the offline branch; onLoadMore checks
   * it so scrolling cannot start a second page load while one is running.
   */
  private boolean isLoading;

  /**
   * Built once per presenter from ApiManager's Retrofit instance.
   */
  @NonNull
  private SearchApi mSearchApi = new ApiManager().getRetrofit().create(SearchApi.class);

  // Latest posts call sent; responses from older calls are ignored.
  private Call<SearchPostsResponse> mCall;

  public PostsSearchPresenter(@NonNull Context context,
                              @NonNull PostsSearchContract.View postsSearchView) {

    mPostsSearchView = Preconditions.checkNotNull(postsSearchView);

    mPostsSearchView.setPresenter(this);

    mContext = Preconditions.checkNotNull(context);

    // Initial Params.
    mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));

    // Starts on page 1 with the default filter and sort (NEWEST for sort).
    mSearchPostsRequest = new SearchPostsRequest(null, mPostsSearchView.getSearchQuery(), 1,
            PostsFilter.getDefault(), PostsSort.getDefault());
  }

  /**
   * Delivered only while registered through register().
   */
  @Subscribe
  public void onEvent(RefreshFollowEvent event) {
    mPostsSearchView.refreshFollows(event.type, event.id, event.follow);
  }

  @Override
  public void register() {

    BusManager.get().register(this);
  }

  @Override
  public void unregister() {

    BusManager.get().unregister(this);
  }

  @Override
  public void subscribe() {

    // Re-reads the query from the view on each subscribe so returning to the tab uses the current
    // text.
    mSearchPostsRequest.setSearchQuery(mPostsSearchView.getSearchQuery());

    // Initial popups for filter and sort.
    mPostsSearchView.initFilterPopup(mSearchPostsRequest.getFilter());
    mPostsSearchView.initSortPopup(mSearchPostsRequest.getSort());

    Log.e(TAG, "SearchViewStateTabPosition: " + SearchFragment.sViewStateTabPosition);
    // Only when the saved tab position is the posts tab does this presenter receive the search
    // view's text and focus events.
    if (SearchFragment.sViewStateTabPosition == SearchTabsEnum.TAB_POSTS.position()) {

      // Add Listeners.
      mPostsSearchView.setSearchFocusListener(this);
      mPostsSearchView.setSearchQueryListener(this);
    }

    // Empty query shows the empty state, otherwise load the results.
    if(mSearchPostsRequest.getSearchQuery().equals("")) {

      mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    }
    else {
      isLoading = true;
      getPosts(mToken, mSearchPostsRequest);
    }
  }

  @Override
  public void unsubscribe() {

    // Cancels a debounced search still queued, so it cannot fire after the tab is left.
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }

    // Remove listeners.
    mPostsSearchView.setSearchFocusListener(null);
    mPostsSearchView.setSearchQueryListener(null);
  }

  @Override
  public void setFilter(PostsFilter filter) {

    mSearchPostsRequest.setFilter(filter);
    // A new filter changes the result set, so paging restarts and the page-1 response replaces the
    // list.
    mSearchPostsRequest.setPage(1);

    if(mSearchPostsRequest.getSearchQuery().equals("")) {

      mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    }
    else {
      isLoading = true;
      getPosts(mToken, mSearchPostsRequest);
    }
  }

  @Override
  public void setSort(PostsSort sort) {

    mSearchPostsRequest.setSort(sort);
    // Same reset as setFilter: page 1, then a fresh load unless the query is empty.
    mSearchPostsRequest.setPage(1);

    if(mSearchPostsRequest.getSearchQuery().equals("")) {

      mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    }
    else {
      isLoading = true;
      getPosts(mToken, mSearchPostsRequest);
    }
  }

  /**
   * Posts: Query Text Listener.
   */
  @Override
  public boolean onQueryTextSubmit(String query) {

    return false;
  }

  /**
   * Returns false so the SearchView keeps its default handling.
   */
  @Override
  public boolean onQueryTextChange(final String newText) {

    // Drop any search still queued for earlier text.
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }

    if(newText.equals("")) {

      // Show the empty state and the app bar again.
      mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
      mPostsSearchView.showAppBarLayout();
    }
    else if (newText.equals(mSearchPostsRequest.getSearchQuery())) {

      // If search query is the same as last, restore the list.
      mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESTORE_LIST);
    }
    else {
      Log.d(TAG, newText);
      if (mHandler == null) {
        mHandler = new Handler();
      }

      // Debounce typing: search only after the text has been stable for a short delay.
      mRunnable = new Runnable() {
        @Override
        public void run() {

          isLoading = true;
          mSearchPostsRequest.setPage(1);
          mSearchPostsRequest.setSearchQuery(newText);

          // Call Load Posts
          getPosts(mToken, mSearchPostsRequest);
        }
      };
      // The Handler is created on the thread that calls this listener, so the runnable runs there
      // too.
      mHandler.postDelayed(mRunnable, 500);
    }

    return false;
  }

  /**
   * On Focus Change Listener.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {

  }

  /**
   * Requests
   */
  public void getPosts(String token, final SearchPostsRequest searchPostsRequest) {

    if (InternetConnectionHelper.isConnected(mContext)) {

      // Only a first-page load shows the in-progress state; later pages load silently at the end
      // of the list.
      if (mSearchPostsRequest.getPage() == 1) {
        mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_IN_PROGRESS);
      }

      // The page is captured now because the shared request may change before the response
      // arrives.
      final int page = searchPostsRequest.getPage();
      // Assigning mCall before enqueue marks this call as the latest one.
      mCall = mSearchApi.getPosts(token, searchPostsRequest.getQueryMap());
      mCall.enqueue(new Callback<SearchPostsResponse>() {

        @Override
        public void onResponse(Call<SearchPostsResponse> call, Response<SearchPostsResponse> response) {

          // A newer request has replaced mCall, so this response is for an older query or page and
          // is ignored.
          if (call != mCall) {
            return;
          }

          switch (response.code()) {

            case 200:

              if (page == 1) {
                // App bar scrolling is disabled when the first page holds fewer than 7 results.
                mPostsSearchView.disabledScrollAppBar(response.body().getResults().size() < 7);
                // A new scroll listener is built with each first page, so its page counting
                // restarts with the new list.
                mPostsSearchView.initResultsAdapter(response.body().getResults(), getScrollListener());
                if (response.body().getResults().isEmpty() && !mSearchPostsRequest.getSearchQuery().equals(""))
                  mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
                else
                  mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESULTS_FOUND);
              }
              else {
                mPostsSearchView.appendResultsList(response.body().getResults());
              }

              // Example: with getPages() of 3, the response for page 3 tells the view that nothing
              // more will load.
              if (page >= response.body().getPages()) {
                mPostsSearchView.setAllFeedsHasBeenLoaded();
              }
              break;

            case 401:

              Log.d(TAG, "401");
              break;

            case 410:

              Log.d(TAG, "410");
              break;
            default:

              break;
          }

          // Any non-200 status on the first page shows the no-results state; later pages keep the
          // current list.
          if (response.code() != 200 && page == 1) {
            mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
          }

          // Cleared after every status branch, allowing the next onLoadMore.
          isLoading = false;
        }

        @Override
        public void onFailure(Call<SearchPostsResponse> call, Throwable t) {

          isLoading = false;

          mPostsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
          mPostsSearchView.showMessage(R.string.check_your_internet_connection, false);
        }
      });
    }
    else {
      // No request is sent offline, and isLoading is cleared so a later scroll can try again.
      isLoading = false;
      mPostsSearchView.showMessage(R.string.no_internet_connection, false);
    }
  }

  private EndlessRecyclerViewScrollListener getScrollListener() {

    // Uses the view's LinearLayoutManager; onLoadMore receives the next page number from the
    // listener.
    mScrollListener = new EndlessRecyclerViewScrollListener(mPostsSearchView.getLinearLayoutManager()) {

      @Override
      public void onLoadMore(int page, int totalItemsCount) {

        if (!isLoading) {
          isLoading = true;
          mSearchPostsRequest.setPage(page);

          // Call load
          getPosts(mToken, mSearchPostsRequest);
        }
      }

      @Override
      public int getFooterViewType(int defaultNoFooterViewType) {
        return -1;
      }

    };

    return mScrollListener;
  }
}
