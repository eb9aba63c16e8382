/*
 * Hosts the people-search results tab. It inflates the layout, creates and starts a
 * VinersSearchPresenter, and then renders what that presenter pushes: a fresh result list,
 * appended pages, filter label changes and loading, empty or no-result states. Search text, the
 * popup and the state visuals are delegated to a SearchFragment. The enclosing pager pauses and
 * resumes the tab through onPauseFragment and onResumeFragment, which unsubscribe and resubscribe
 * the presenter. One shared instance is kept in a static field.
 */
package com.valridor.ui.home.search.viners;

import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Viner;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.SearchContract;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.ArrayList;
import java.util.List;

public class VinersSearchFragment extends Fragment implements VinersSearchContract.View, SearchContract.PagerInterface {
    public static final String TAG = VinersSearchFragment.class.getSimpleName();
    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * the fragment being destroyed.
     */
    private static VinersSearchFragment sInstance;

    private Context mContext;
    private ListPopupWindow mFilterPopup;

    /**
     * Filter shown on the label; first set from whatever the presenter passes to initFilterPopup,
     * then from popup picks.
     */
    private VinersFilter mFilterOption;
    private LinearLayoutManager mLayoutManager;
    private VinersSearchResultsAdapter mResultsAdapter;
    private VinersSearchContract.Presenter mPresenter;
    /**
     * The same list object the adapter was built with, so appendResultsList can add to it in place
     * and just notify.
     */
    private ArrayList<Viner> mVinersList;
    private SearchFragment mSearchFragment;
    /**
     * Both scroll listeners are remembered so the next initResultsAdapter can remove them. Without
     * that, every first-page load would stack another pair, causing repeated page requests and nav
     * bar toggles.
     */
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    private RecyclerView.OnScrollListener mNavBarScrollListener;
    @BindView(R.id.rv_viners_searchresults)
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
    @BindView(R.id.apl_collapsing)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_collapsing)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressPB;

    /**
     * Lazily builds the shared fragment; after onDestroy clears the field, the next call creates a
     * fresh one.
     */
    public static final VinersSearchFragment getInstance() {
        if (sInstance == null) {
            sInstance = new VinersSearchFragment();
        }
        return Preconditions.checkNotNull(sInstance);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_viner, container, false);
        // Binding must come first, because the lines below and the presenter's subscribe touch
        // bound views.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Must exist before the presenter is built: its constructor calls getSearchQuery, which
        // reads from this SearchFragment.
        mSearchFragment = SearchFragment.newInstance();
        // The constructor also calls setPresenter on this view with the same object, so the
        // assignment here changes nothing.
        mPresenter = new VinersSearchPresenter(getContext(), this);
        mVinersList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mSortContainerRL.setVisibility(View.GONE);
        // Moves the filter icon to the left of the filter label.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFilterIconIV.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.filter_tv);
        mFilterIconIV.setLayoutParams(layoutParams);

        // The toolbar starts pinned; the presenter unpins it once a first page returns at least 7
        // results.
        disabledScrollAppBar(true);
        // subscribe calls back initFilterPopup, so the popup, label and SearchFragment must all be
        // ready before this line.
        mPresenter.subscribe();
        return view;
    }

    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The identity check keeps an older, destroyed fragment from clearing a newer shared
        // instance.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(VinersSearchContract.Presenter presenter) {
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
    public void initResultsAdapter(ArrayList<Viner> vinersList, EndlessRecyclerViewScrollListener scrollListener) {
        // Keeps the caller's list object, not a copy, so later pages are appended to what the
        // adapter displays.
        mVinersList = vinersList;
        mSearchResultsRV.setLayoutManager(mLayoutManager);

        mResultsAdapter = new VinersSearchResultsAdapter(mContext, mVinersList);
        mSearchResultsRV.setAdapter(mResultsAdapter);
        if (mEndlessScrollListener != null) {
            mSearchResultsRV.removeOnScrollListener(mEndlessScrollListener);
        }
        mEndlessScrollListener = scrollListener;
        mSearchResultsRV.addOnScrollListener(scrollListener);

        if (mNavBarScrollListener != null) {
            mSearchResultsRV.removeOnScrollListener(mNavBarScrollListener);
        }
        // Hides the bottom navigation on a downward scroll (dy > 0) and restores it on an upward
        // scroll. The current hidden state is checked first, so hide or restore is called only
        // when it would change something.
        mNavBarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().hideBottomNavigation();
                } else if (dy < 0 && HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation();
                }
            }
        };
        mSearchResultsRV.addOnScrollListener(mNavBarScrollListener);
    }

    @Override
    public void appendResultsList(ArrayList<Viner> vinersList) {
        // Throws if no list has been set. mResultsAdapter must also exist, which means a first
        // page must arrive before any later page.
        Preconditions.checkNotNull(mVinersList).addAll(vinersList);
        mResultsAdapter.notifyDataSetChanged();
    }

    @Override
    public void initFilterPopup(VinersFilter initFilter) {
        mFilterOption = initFilter;
        mFilterNameTV.setText(mFilterOption.getFilterName());
        // setFilter resets the request to page 1 and, with a non-empty query, starts a fetch right
        // away.
        mPresenter.setFilter(mFilterOption);

        AdapterView.OnItemClickListener onFilterClickListener =
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A row position doubles as the filter id, because the rows are listed in
                        // values() order and the ids run 0, 1, 2 in that same order.
                        mFilterOption = VinersFilter.getById(position);
                        mFilterNameTV.setText(mFilterOption.getFilterName());
                        mPresenter.setFilter(mFilterOption);
                        mFilterPopup.dismiss();
                    }
                };

        // Labels in declaration order, which the position-to-id lookup above depends on.
        List<String> filterOptions = new ArrayList<>();
        for (VinersFilter f : VinersFilter.values()) {
            filterOptions.add(f.getFilterName());
        }

        mFilterPopup = mSearchFragment.initPopup(
                filterOptions,
                mFilterContainerRL,
                onFilterClickListener);
    }

    @Override
    public void showFilterPopup() {
        // Needs initFilterPopup to have run, which subscribe does on start.
        mFilterPopup.show();
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public void setResultsAppearance(SearchResultsStateEnum searchResultsState) {
        // Skipped while detached from an activity, when the views and context may no longer be
        // usable.
        if (getActivity() != null) {
            mSearchFragment.setResultsAppearance(
                    searchResultsState,
                    mSearchResultsRV,
                    mPlaceholderTV,
                    mProgressPB);
        }
    }

    @Override
    public void onPause() {
        ToastMessageHelper.cancelToast();
        super.onPause();
    }

    @Override
    public void onPauseFragment() {
        // Called by the pager when this tab goes out of view. It cancels any pending debounced
        // search and detaches the search box listeners.
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResume();
        // Resubscribing re-reads the query, rebuilds the filter popup and refetches page 1 when
        // the query isn't empty.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public String getSearchQuery() {
        return mSearchFragment.getSearchQuery();
    }

    @Override
    public void showMessage(int message, boolean showAsLong) {
        // A toast needs a context, so nothing is shown while detached.
        if (getActivity() != null) {
            ToastMessageHelper.showToast(getContext(), getString(message), showAsLong);
        }
    }

    @Override
    public void disabledScrollAppBar(boolean isDisabled) {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        if (isDisabled) {
            // A flag value of 0 pins the collapsing toolbar in place.
            params.setScrollFlags(0);
        } else {
            // With these flags, scrolling down collapses the bar, any upward scroll brings it
            // back, and a partial collapse snaps fully open or shut.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        // The params are set again so the layout applies the changed flags.
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        // mResultsAdapter must already exist, which means a first page has been installed.
        mResultsAdapter.setAllFeedsHasBeenLoaded();
    }

    @Override
    public void showAppBarLayout() {
        mAppBarLayout.setExpanded(true);
    }

    @OnClick(R.id.filter_tags_btn)
    void onFilterClick() {
        // The keyboard is hidden first so it doesn't cover the popup anchored under the filter
        // button.
        KeyboardHelper.hideKeyboard(getView(), mContext);
        showFilterPopup();
    }
}
