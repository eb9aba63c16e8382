/*
 * Runs the tags tab of the search screen by keeping one SearchTagsRequest (query, page, filter,
 * sort), sending it through the Retrofit SearchApi and pushing result states and lists into the
 * view. Typing is debounced with a Handler, filter and sort changes restart at page 1, and the
 * endless scroll listener asks for later pages. isLoading is shared by the scroll listener and the
 * callbacks, so scrolling starts a new page only when no load is pending, and mTagsCall holds the
 * newest call so that older responses are dropped. subscribe attaches listeners and loads;
 * unsubscribe drops any pending search and detaches the listeners.
 */
package com.valridor.ui.home.search.tags;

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
import com.valridor.api.search.SearchTagsRequest;
import com.valridor.api.search.SearchTagsResponse;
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

public class TagsSearchPresenter implements TagsSearchContract.Presenter,
    SearchView.OnQueryTextListener, View.OnFocusChangeListener {
  public static final String TAG = TagsSearchPresenter.class.getSimpleName();

  @NonNull
  private TagsSearchContract.View mTagsSearchView;

  @NonNull
  private Context              mContext;
  @NonNull
  private SearchApi            mSearchApi              = new ApiManager().getRetrofit()
                                                                         .create(SearchApi.class);
  /**
   * The one request object that every entry point changes and resends; its page is 1 for a fresh
   * search and the scroll listener's page number when loading more.
   */
  private SearchTagsRequest    mSearchTagsRequest;
  private Runnable             mRunnable;
  /**
   * Created on the first text change, so it is null until then, which is why unsubscribe and
   * onQueryTextChange check for null before removing callbacks.
   */
  private Handler              mHandler;
  private EndlessRecyclerViewScrollListener mScrollListener;
  private Call<SearchTagsResponse> mTagsCall;
  /**
   * Set to true before each getTags call and cleared by either callback or by the offline branch;
   * onLoadMore starts no new page while it is true.
   */
  private boolean              isLoading;
  private String               mToken;

  public TagsSearchPresenter(@NonNull Context context,
                             @NonNull TagsSearchContract.View tagsSearchView) {
    mTagsSearchView = Preconditions.checkNotNull(tagsSearchView);
    mTagsSearchView.setPresenter(this);
    mContext = context;
    // The stored token is read and encoded once here, and every later call reuses it.
    mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
    // A fresh request starts at page 1 with the default filter and sort and the query the view
    // holds now.
    mSearchTagsRequest = new SearchTagsRequest(
        null,
        mTagsSearchView.getSearchQuery(),
        1,
        TagsFilter.getDefault(),
        TagsSort.getDefault());
  }

  @Override
  public void subscribe() {
    // Re-reads the query from the view, so the search follows text that changed while the
    // presenter was unsubscribed.
    mSearchTagsRequest.setSearchQuery(mTagsSearchView.getSearchQuery());
    mTagsSearchView.initFilterPopup(mSearchTagsRequest.getFilter());
    mTagsSearchView.initSortPopup(mSearchTagsRequest.getSort());
    Log.e(TAG, "SearchViewStateTabPosition: " + SearchFragment.sViewStateTabPosition);
    // The query and focus listeners are attached only when the saved tab position is the tags tab
    // or the default tab.
    if (SearchFragment.sViewStateTabPosition == SearchTabsEnum.TAB_TAGS.position() ||
        SearchFragment.sViewStateTabPosition == SearchTabsEnum.TAB_DEFAULT.position()) {
      mTagsSearchView.setSearchFocusListener(this);
      mTagsSearchView.setSearchQueryListener(this);
    }
    if (mSearchTagsRequest.getSearchQuery().equals("")) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    } else {
      isLoading = true;
      getTags(mToken, mSearchTagsRequest);
    }
  }

  @Override
  public void unsubscribe() {
    if (mHandler != null) mHandler.removeCallbacks(mRunnable);
    mTagsSearchView.setSearchFocusListener(null);
    mTagsSearchView.setSearchQueryListener(null);
  }

  @Override
  public void setFilter(TagsFilter tagsFilter) {
    mSearchTagsRequest.setFilter(tagsFilter);
    // Pages loaded under the old filter no longer apply, so loading restarts at page 1 and the
    // page-1 branch of the response rebuilds the adapter.
    mSearchTagsRequest.setPage(1);
    if (mSearchTagsRequest.getSearchQuery().equals("")) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    } else {
      isLoading = true;
      getTags(mToken, mSearchTagsRequest);
    }
  }

  @Override
  public void setSort(TagsSort tagsSort) {
    mSearchTagsRequest.setSort(tagsSort);
    mSearchTagsRequest.setPage(1);
    if (mSearchTagsRequest.getSearchQuery().equals("")) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    } else {
      isLoading = true;
      getTags(mToken, mSearchTagsRequest);
    }
  }

  @Override
  public void setFilterAndSort(TagsFilter tagsFilter, TagsSort tagsSort) {
    mSearchTagsRequest.setFilter(tagsFilter);
    mSearchTagsRequest.setSort(tagsSort);
    mSearchTagsRequest.setPage(1);
    if (mSearchTagsRequest.getSearchQuery().equals("")) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
    } else {
      isLoading = true;
      getTags(mToken, mSearchTagsRequest);
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returns false, so SearchView handles a submit in its default way; the search itself runs
    // from onQueryTextChange.
    return false;
  }

  @Override
  public boolean onQueryTextChange(final String newText) {
    // Any pending search is cancelled first, also when the text is cleared or set back. For
    // example, if "ab" and then "abc" are typed within 500 ms, only "abc" is sent.
    if (mHandler != null) mHandler.removeCallbacks(mRunnable);
    if (newText.equals("")) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_EMPTY);
      mTagsSearchView.showAppBarLayout();
    } else if (newText.equals(mSearchTagsRequest.getSearchQuery())) {
      mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESTORE_LIST);
    } else {
      // Debounce typing: only search once the query has been stable for a moment
      if (mHandler == null) mHandler = new Handler();
      mRunnable = new Runnable() {
        @Override
        public void run() {
          isLoading = true;
          // The query and page are written only when the runnable fires, so during the 500 ms wait
          // the request still holds the previous query that the check above compares against.
          mSearchTagsRequest.setPage(1);
          mSearchTagsRequest.setSearchQuery(newText);
          getTags(mToken, mSearchTagsRequest);
        }
      };
      mHandler.postDelayed(mRunnable, 500);
    }
    return false;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
  }

  public void getTags(final String token, final SearchTagsRequest searchTagsRequest) {
    if (InternetConnectionHelper.isConnected(mContext)) {
      // The progress state is shown only for a first page, so loading more keeps the current list
      // on screen.
      if (mSearchTagsRequest.getPage() == 1) {
        mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_IN_PROGRESS);
      }
      // The page is captured now because the shared request may change before the response
      // arrives, for example when a new query resets it to 1.
      final int page = searchTagsRequest.getPage();
      final Call<SearchTagsResponse> tagsCall = mSearchApi.getTags(token, searchTagsRequest.getQueryMap());
      mTagsCall = tagsCall;
      tagsCall.enqueue(new Callback<SearchTagsResponse>() {
        @Override
        public void onResponse(Call<SearchTagsResponse> call, Response<SearchTagsResponse> response) {
          // A response to a request that a newer request has replaced is ignored.
          if (tagsCall != mTagsCall) {
            return;
          }
          // Only 200 updates the list. 401 and 410 are logged and show the no-results state on a
          // first page, other codes change nothing, and isLoading is cleared in every case.
          switch (response.code()) {
            case 200:
              if (page == 1) {
                // Fewer than six results turn off app bar scrolling; for example, 4 results pass
                // true and 6 pass false.
                mTagsSearchView.disabledScrollAppBar(response.body().getResults().size() < 6);
                // A new adapter gets a new scroll listener, so endless-scroll paging starts over
                // with each first page.
                mTagsSearchView.initResultsAdapter(response.body().getResults(), getScrollListener());
                if (response.body().getResults().isEmpty() && !mSearchTagsRequest.getSearchQuery().equals("")) {
                  mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
                } else {
                  mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_RESULTS_FOUND);
                }
              } else {
                mTagsSearchView.appendResultsList(response.body().getResults());
              }
              // The view is told that everything is loaded once the last page arrives; with pages
              // = 3, receiving page 3 marks the end, and so does page 1 when pages is 0.
              if (page >= response.body().getPages()) {
                mTagsSearchView.setAllFeedsHasBeenLoaded();
              }
              break;
            case 401:
              Log.d(TAG, "401");
              if (page == 1) {
                mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
              }
              break;
            case 410:
              Log.d(TAG, "410");
              if (page == 1) {
                mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
              }
              break;
          }
          isLoading = false;
        }

        @Override
        public void onFailure(Call<SearchTagsResponse> call, Throwable t) {
          // A network failure clears isLoading and shows the no-results state and a message,
          // whatever page was asked for.
          isLoading = false;
          mTagsSearchView.setResultsAppearance(SearchResultsStateEnum.SEARCH_NO_RESULTS);
          mTagsSearchView.showMessage(R.string.check_your_internet_connection, false);
        }
      });
    } else {
      // No call is made offline; isLoading is cleared so that a later scroll can try again.
      isLoading = false;
      mTagsSearchView.showMessage(R.string.no_internet_connection, false);
    }
  }

  /**
   * Builds a new listener on each call and stores it in mScrollListener, so each first-page
   * adapter pages from its own starting count.
   */
  private EndlessRecyclerViewScrollListener getScrollListener() {
    mScrollListener = new EndlessRecyclerViewScrollListener(mTagsSearchView.getLinearLayoutManager()) {
      @Override
      public int getFooterViewType(int defaultNoFooterViewType) {
        return -1;
      }

      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        if (!isLoading) {
          isLoading = true;
          mSearchTagsRequest.setPage(page);
          getTags(mToken, mSearchTagsRequest);
        }
      }
    };
    return mScrollListener;
  }
}
