/*
 * Shows channel search results for one tab of the search screen, with a sort popup, a category
 * filter label and a collapsing app bar. Creating the view builds a ChannelsSearchPresenter, which
 * registers itself back through setPresenter. The presenter then calls into this fragment to set
 * up the sort popup, switch between loading, empty and result states, and hand over result lists.
 * Search text and the popup builder come from the shared SearchFragment, and query and focus
 * listeners are forwarded to it. The pager's pause and resume hooks unsubscribe and resubscribe
 * the presenter.
 */
package com.valridor.ui.home.search.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Channel;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.SearchContract;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelsSearchFragment extends Fragment implements ChannelsSearchContract.View, SearchContract.PagerInterface {
  public final static String TAG = ChannelsSearchFragment.class.getSimpleName();
  /**
   * Single instance handed out by newInstance and cleared in onDestroy.
   */
  private static ChannelsSearchFragment sInstance;

  @BindView(R.id.pb_progress)
  ProgressBar mProgressPB;
  @BindView(R.id.search_filterscontainer)
  LinearLayout mFiltersContainerLL;
  @BindView(R.id.rv_channels_searchresults)
  ObservableRecyclerView mSearchResultsRV;
  @BindView(R.id.tv_placeholder)
  TextView mPlaceholderTV;
  @BindView(R.id.filter_tags_btn)
  RelativeLayout mFilterContainerRL;
  @BindView(R.id.filter_iv)
  ImageView mFilterIconIV;
  @BindView(R.id.filter_tv)
  TextView mFilterNameTV;
  @BindView(R.id.rl_sort_container)
  RelativeLayout mSortContainerRL;
  @BindView(R.id.sort_iv)
  ImageView mSortIconIV;
  @BindView(R.id.sort_tv)
  TextView mSortNameTV;
  @BindView(R.id.apl_collapsing)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.ctl_collapsing)
  CollapsingToolbarLayout mCollapsingToolbarLayout;
  private Context mContext;
  private ChannelsSort mSortOption;
  private ListPopupWindow mSortPopup;
  private LinearLayoutManager mLayoutManager;
  private ChannelsSearchContract.Presenter mPresenter;
  private SearchFragment mSearchFragment;
  private ChannelsSearchResultsAdapter mResultsAdapter;
  private List<Channel> mChannelsList;
  private SubCategoryModel mChoosenCategory;
  private EndlessRecyclerViewScrollListener mScrollListener;
  private RecyclerView.OnScrollListener mNavBarScrollListener;

  /**
   * Returns the same fragment on every call after the first, until it is destroyed, so its fields
   * persist between uses.
   */
  public static final ChannelsSearchFragment newInstance() {
    if (sInstance == null) {
      sInstance = new ChannelsSearchFragment();
    }
    return Preconditions.checkNotNull(sInstance);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_channels, container, false);
    ButterKnife.bind(this, view);
    mContext = getActivity();
    // mSearchFragment must be set before the presenter is built, because the presenter's
    // constructor calls getSearchQuery, which delegates to it.
    mSearchFragment = SearchFragment.newInstance();
    // The constructor also calls setPresenter(this), so mPresenter already holds this object
    // before the assignment. It must exist before initSortPopup below, which calls setSort on it.
    mPresenter = new ChannelsSearchPresenter(getContext(), this);
    mChannelsList = new ArrayList<>();
    mLayoutManager = new LinearLayoutManager(getActivity());


    // Starts with the app bar pinned. The presenter re-enables scrolling once a first page brings
    // 7 or more results.
    disabledScrollAppBar(true);

    mFilterNameTV.setText(getString(R.string.channels_pick_category));
    // Every touch on the filter label starts ChooseActivity limited to categories, and returning
    // false leaves the event unconsumed. The chosen category comes back in onActivityResult.
    mFilterNameTV.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Intent intent = new Intent(getActivity(), ChooseActivity.class);
        intent.putExtra("OnlyCategory", true);
        startActivityForResult(intent, ChooseActivity.CHOOSE_CHANNEL_OR_CATEGORY_REQUEST);
        return false;
      }
    });

    mFilterIconIV.setVisibility(View.GONE);

    // Pushes the default sort to the presenter, which fetches only when the query is non-empty and
    // otherwise shows the empty state.
    initSortPopup(ChannelsSort.getDefault());

    mPresenter.subscribe();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mPresenter != null) {
      mPresenter.unsubscribe();
    }
  }

  @Override
  public void onDestroy() {
    // Cleared only if this object is still the shared one, so a newer instance from newInstance is
    // not dropped.
    if (sInstance == this) {
      sInstance = null;
    }
    super.onDestroy();
  }

  @Override
  public void setPresenter(ChannelsSearchContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setSearchQueryListener(SearchView.OnQueryTextListener searchListener) {
    mSearchFragment.setSearchQueryListener(searchListener);
  }

  @Override
  public void setSearchFocusListener(View.OnFocusChangeListener focusListener) {
    mSearchFragment.setSearchFocusListener(focusListener);
  }

  @Override
  public void initSortPopup(ChannelsSort initSort) {
    mSortOption = initSort;
    mSortNameTV.setText(mSortOption.getSortName());
    mPresenter.setSort(mSortOption);

    AdapterView.OnItemClickListener onSortClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the options list, which is built below in ChannelsSort.values() order.
        mSortOption = ChannelsSort.getById(position);
        mSortNameTV.setText(mSortOption.getSortName());
        mPresenter.setSort(mSortOption);
        mSortPopup.dismiss();
      }
    };

    List<String> sortOptions = new ArrayList<>();
    for (ChannelsSort s : ChannelsSort.values()) {
      sortOptions.add(s.getSortName());
    }
    mSortPopup = mSearchFragment.initPopup(sortOptions, mSortContainerRL, onSortClickListener);
  }

  @Override
  public void showSortPopup() {
    mSortPopup.show();
  }

  @Override
  public void initResultsAdapter(List<Channel> channelsList, EndlessRecyclerViewScrollListener scrollListener) {
    // The adapter wraps this same list object, so appendResultsList can add to it in place.
    mChannelsList = channelsList;
    mSearchResultsRV.setLayoutManager(mLayoutManager);
    mResultsAdapter = new ChannelsSearchResultsAdapter(mContext, mChannelsList);
    mSearchResultsRV.setAdapter(mResultsAdapter);
    // Removing the previous listener first keeps each page-1 load from stacking another paging
    // listener on the RecyclerView. The nav bar listener below is replaced the same way.
    if (mScrollListener != null) {
      mSearchResultsRV.removeOnScrollListener(mScrollListener);
    }
    mScrollListener = scrollListener;
    mSearchResultsRV.addOnScrollListener(scrollListener);

    if (mNavBarScrollListener != null) {
      mSearchResultsRV.removeOnScrollListener(mNavBarScrollListener);
    }
    mNavBarScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Positive dy hides the bottom navigation and negative dy restores it, while a dy of 0
        // changes nothing. The hidden-state check avoids repeating the call on every scroll frame.
        if (dy > 0) {
          if (!HomeMainFragment.newInstance().isNavBarHidden()) {
            HomeMainFragment.newInstance().getNavBar().hideBottomNavigation();
          }
        } else if (dy < 0) {
          if (HomeMainFragment.newInstance().isNavBarHidden()) {
            HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation();
          }
        }
      }
    };
    mSearchResultsRV.addOnScrollListener(mNavBarScrollListener);
  }

  @Override
  public void appendResultsList(List<Channel> channelsList) {
    // Requires initResultsAdapter to have run, since mResultsAdapter is created there.
    // notifyDataSetChanged redraws every row, not only the appended range.
    Preconditions.checkNotNull(mChannelsList).addAll(channelsList);
    mResultsAdapter.notifyDataSetChanged();
  }

  @Override
  public LinearLayoutManager getLinearLayoutManager() {
    return mLayoutManager;
  }

  @Override
  public void setResultsAppearance(SearchResultsStateEnum searchResultsState) {
    // Skipped when detached, because responses can arrive after the fragment has left its
    // activity.
    if (getActivity() != null) {
      mSearchFragment.setResultsAppearance(
          searchResultsState,
          mSearchResultsRV,
          mPlaceholderTV,
          mProgressPB);
    }
  }

  @Override
  public String getSearchQuery() {
    return mSearchFragment.getSearchQuery();
  }

  @Override
  public void onPauseFragment() {
    // Pager hook: unsubscribing removes any pending debounced search and detaches this tab's query
    // and focus listeners.
    super.onPause();
    if (mPresenter != null) {
      mPresenter.unsubscribe();
    }
  }

  @Override
  public void onResumeFragment() {
    // Resubscribing reapplies the current SearchFragment query and fetches page 1 when that query
    // is non-empty.
    super.onResume();
    if (mPresenter != null) {
      mPresenter.subscribe();
    }
  }

  @Override
  public void showMessage(int messageId, boolean isLong) {
    if (getActivity() != null) {
      // Guarded like setResultsAppearance, so no toast is attempted once the fragment is detached.
      ToastMessageHelper.showShortToast(getContext(), messageId);
    }
  }

  @Override
  public void disabledScrollAppBar(boolean enable) {
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
    if (enable) {
      params.setScrollFlags(0);
    } else {
      params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
          | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
          | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
    }
    // The params are set back on the layout so the new flags take effect.
    mCollapsingToolbarLayout.setLayoutParams(params);
  }

  @Override
  public void setAllFeedsHasBeenLoaded() {
    // Requires an adapter from a prior initResultsAdapter call.
    mResultsAdapter.setAllFeedsHasBeenLoaded();
  }

  @Override
  public void showAppBarLayout() {
    mAppBarLayout.setExpanded(true);
  }

  @OnClick(R.id.rl_sort_container)
  void onSortClick() {
    KeyboardHelper.hideKeyboard(getView(), mContext);
    showSortPopup();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful result that carries a category extra is handled. The stored category's
    // name replaces the filter label text.
    if (requestCode == ChooseActivity.CHOOSE_CATEGORY_REQUEST
        && resultCode == Activity.RESULT_OK && data.hasExtra("category")) {
      mChoosenCategory = (SubCategoryModel) data.getSerializableExtra("category");
      mFilterNameTV.setText(mChoosenCategory.getCategory());
    }
  }
}
