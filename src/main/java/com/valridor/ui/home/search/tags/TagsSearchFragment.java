/*
 * Shows tag search results in a paged list with filter and sort popups, acting as the view half of
 * the tags search contract. onCreateView builds the presenter and restores the filter, sort and
 * list position from saved state, then subscribes. initFilterPopup, initSortPopup and
 * initResultsAdapter fill in the popups, adapter and listeners, and must run before
 * showFilterPopup, showSortPopup, appendResultsList or setAllFeedsHasBeenLoaded use them. The
 * search box, the popup building and the result-state views are delegated to the shared search
 * fragment. Bus events refresh follow state in the shown list, and pager callbacks unsubscribe and
 * resubscribe the presenter.
 */
package com.valridor.ui.home.search.tags;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Tag;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.SearchContract;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TagsSearchFragment extends Fragment implements TagsSearchContract.View, SearchContract.PagerInterface {

    public static final String TAG = TagsSearchFragment.class.getSimpleName();
    /**
     * Bundle keys under which onSaveInstanceState stores the filter, the sort and the list layout
     * state; onCreateView reads them back.
     */
    public static final String FILTER_OPTION = "filter_option";
    public static final String SORT_OPTION = "sort_option";
    public static final String LAYOUT_POSITION = "layout_position";

    /**
     * Held until the fragment is destroyed; until then newInstance hands back this one object.
     */
    private static TagsSearchFragment sInstance;
    /* Attributes */
    private Context mContext;
    /**
     * Shared search fragment that holds the search view, builds both popups and switches the
     * progress, placeholder and list views.
     */
    private SearchFragment mSearchFragment;
    private TagsSearchContract.Presenter mPresenter;
    private ListPopupWindow mFilterPopup;
    private ListPopupWindow mSortPopup;
    /**
     * Rows shown by the adapter; appendResultsList and the follow refresh change this list in
     * place and then notify the adapter.
     */
    private List<Tag> mTagsList;
    private TagsSearchResultsAdapter mResultsAdapter;
    /**
     * Both listeners are kept so that initResultsAdapter can remove the previous pair before
     * adding new ones, and repeated calls never stack duplicate scroll callbacks.
     */
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    private RecyclerView.OnScrollListener mNavBarScrollListener;
    /* Filter value option*/
    private TagsFilter mFilterOption;
    /* Sort value option*/
    private TagsSort mSortOption;
    /* Layout Manager RV*/
    private LinearLayoutManager mLayoutManager;
    /* SearchResults Recycler View LayoutManager position restore*/
    private Parcelable mRestoreRVState;

    /* UI Refs */
    @BindView(R.id.filter_tags_btn)
    RelativeLayout mFilterContainerRL;

    @BindView(R.id.rl_sort_container)
    RelativeLayout mSortContainerRL;

    @BindView(R.id.filter_tv)
    TextView mFilterNameTV;

    @BindView(R.id.filter_iv)
    ImageView mFilterIconIV;

    @BindView(R.id.sort_tv)
    TextView mSortNameTV;

    @BindView(R.id.sort_iv)
    ImageView mSortIconIV;

    @BindView(R.id.search_filterscontainer)
    LinearLayout mFiltersContainerLL;

    @BindView(R.id.rv_tags_searchresults)
    ObservableRecyclerView mSearchResultsRV;

    @BindView(R.id.tv_placeholder)
    TextView mPlaceholderTV;

    @BindView(R.id.pb_progress)
    ProgressBar mProgressPB;

    @BindView(R.id.apl_collapsing)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.ctl_collapsing)
    CollapsingToolbarLayout mCollapsingToolbarLayout;


    /**
     * Singleton, returns the shared instance of this fragment.
     **/
    public static TagsSearchFragment newInstance() {
        // Creates an instance only when none is held; onDestroy clears the field, so the first
        // call after destruction builds a fresh fragment.
        if (sInstance == null) {
            sInstance = new TagsSearchFragment();
        }
        return Preconditions.checkNotNull(sInstance);
    }

    @OnClick(R.id.rl_sort_container)
    void onSortClick() {
        // showSortPopup needs mSortPopup, which initSortPopup builds.
        KeyboardHelper.hideKeyboard(getView(), mContext);
        showSortPopup();
    }

    @OnClick(R.id.filter_tags_btn)
    void onFilterClick() {
        KeyboardHelper.hideKeyboard(getView(), mContext);
        showFilterPopup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_tags, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        /* Shared search fragment, used for the search listeners and popups*/
        mSearchFragment = SearchFragment.newInstance();
        // A new presenter is made on every view creation, replacing any presenter set earlier
        // through setPresenter.
        mPresenter = new TagsSearchPresenter(getContext(), this);
        mTagsList = new ArrayList<>();

        /* Layout manager of the results RV.*/
        mLayoutManager = new LinearLayoutManager(getActivity());
        /* disable appBarLayout scrolling */
        disabledScrollAppBar(true);

        // On recreation, the saved filter and sort go into the labels and the presenter before
        // subscribe is called; the casts rely on onSaveInstanceState having stored both enums.
        if (savedInstanceState != null) {
            mFilterOption = (TagsFilter) savedInstanceState.getSerializable(FILTER_OPTION);
            mSortOption = (TagsSort) savedInstanceState.getSerializable(SORT_OPTION);

            mFilterNameTV.setText((mFilterOption).getFilterName());
            mSortNameTV.setText((mSortOption).getSortName());
            mPresenter.setFilterAndSort(mFilterOption, mSortOption);

            /* list position to restore */
            mRestoreRVState = savedInstanceState.getParcelable(LAYOUT_POSITION);
        }
        // Called last, so the presenter already holds any restored filter and sort.
        mPresenter.subscribe();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are delivered even while the
        // view is gone; onEvent guards on the adapter.
        BusManager.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.get().unregister(this);
        // Clears the static instance only if it still refers to this object, so a newer instance
        // handed out by newInstance is kept.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Enums are Serializable, so the filter and sort are stored as they are; the layout
        // manager state keeps the scroll position for initResultsAdapter to restore.
        outState.putSerializable(FILTER_OPTION, mFilterOption);
        outState.putSerializable(SORT_OPTION, mSortOption);
        outState.putParcelable(LAYOUT_POSITION, mLayoutManager.onSaveInstanceState());
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // Updates follow state inside the shown list, then redraws every row; does nothing until
        // initResultsAdapter has run.
        if (mResultsAdapter == null) {
            return;
        }
        ViewTypeHelper.refreshTagListFollow(mTagsList, event.type, event.id, event.follow);
        mResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Set the {@link TagsSearchContract.Presenter} when view is created.
     **/
    @Override
    public void setPresenter(TagsSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Set the query listener passed.
     *
     * @param searchListener - set searchListener to get sent the listener query.
     **/
    @Override
    public void setSearchQueryListener(android.support.v7.widget.SearchView.OnQueryTextListener searchListener) {
        mSearchFragment.setSearchQueryListener(searchListener);
    }

    /**
     * Set the focus listener of the search view.
     *
     * @param focusListener - listener notified when the search view focus changes.
     **/
    @Override
    public void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener) {
        mSearchFragment.setSearchFocusListener(focusListener);
    }

    @Override
    public void initResultsAdapter(List<Tag> tagsList, EndlessRecyclerViewScrollListener scrollListener) {
        // Takes the caller's list as the shared one, so later appends and follow refreshes change
        // that same list.
        mTagsList = tagsList;
        mSearchResultsRV.setLayoutManager(mLayoutManager);
        // The saved scroll state is applied once the layout manager is attached and before the
        // adapter is set, so the next layout can use it.
        if (mRestoreRVState != null) {
            mSearchResultsRV.getLayoutManager().onRestoreInstanceState(mRestoreRVState);
        }
        mResultsAdapter = new TagsSearchResultsAdapter(mContext, mTagsList);
        mSearchResultsRV.setAdapter(mResultsAdapter);
        // Removes the listener from an earlier call, so only one endless listener stays attached.
        if (mEndlessScrollListener != null) {
            mSearchResultsRV.removeOnScrollListener(mEndlessScrollListener);
        }
        mEndlessScrollListener = scrollListener;
        mSearchResultsRV.addOnScrollListener(scrollListener);

        /* Hiding navigation bar */
        if (mNavBarScrollListener != null) {
            mSearchResultsRV.removeOnScrollListener(mNavBarScrollListener);
        }
        mNavBarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
                super.onScrolled(recyclerView, deltaX, deltaY);
                // A positive deltaY means scrolling toward later rows: deltaY 12 hides a visible
                // bottom bar, deltaY -12 restores a hidden one, and 0 changes nothing.
                if ((deltaY > 0) && !HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().hideBottomNavigation(true);
                } else if ((deltaY < 0) && HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation(true);
                }
            }
        };
        mSearchResultsRV.addOnScrollListener(mNavBarScrollListener);
    }

    @Override
    public void initFilterPopup(TagsFilter initFilter) {
        // The starting filter is stored, shown and passed to the presenter before the popup
        // exists.
        mFilterOption = initFilter;
        mFilterNameTV.setText(mFilterOption.getFilterName());
        mPresenter.setFilter(mFilterOption);

        AdapterView.OnItemClickListener onFilterClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The row position is used as a filter id; rows are built in TagsFilter.values()
                // order and the ids are 0, 1, 2, so tapping position 1 gives REVIEW_TAGS.
                mFilterOption = TagsFilter.getById(position);
                mFilterNameTV.setText(mFilterOption.getFilterName());
                mPresenter.setFilter(mFilterOption);
                mFilterPopup.dismiss();
            }
        };
        // The labels follow declaration order, and the click handler above relies on that order.
        List<String> filterOptions = new ArrayList<String>();
        for (TagsFilter f : TagsFilter.values()) {
            filterOptions.add(f.getFilterName());
        }
        mFilterPopup = mSearchFragment.initPopup(filterOptions, mFilterContainerRL, onFilterClickListener);
    }

    @Override
    public void initSortPopup(TagsSort initSort) {
        mSortOption = initSort;
        mSortNameTV.setText(mSortOption.getSortName());
        mPresenter.setSort(mSortOption);

        AdapterView.OnItemClickListener onSortClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The sort is looked up by row position; the rows follow TagsSort.values() order.
                mSortOption = TagsSort.getById(position);
                mSortNameTV.setText(mSortOption.getSortName());
                mPresenter.setSort(mSortOption);
                mSortPopup.dismiss();
            }
        };
        List<String> sortOptions = new ArrayList<String>();
        for (TagsSort s : TagsSort.values()) {
            sortOptions.add(s.getSortName());
        }
        mSortPopup = mSearchFragment.initPopup(sortOptions, mSortContainerRL, onSortClickListener);
    }

    @Override
    public void appendResultsList(List<Tag> tagsList) {
        // Adds to the list shared with the adapter and then redraws every row; initResultsAdapter
        // must have run first so that mResultsAdapter exists.
        Preconditions.checkNotNull(mTagsList).addAll(tagsList);
        mResultsAdapter.notifyDataSetChanged();
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public void showFilterPopup() {
        // mFilterPopup is built by initFilterPopup, which must run first.
        mFilterPopup.show();
    }

    @Override
    public void showSortPopup() {
        mSortPopup.show();
    }

    @Override
    public void setResultsAppearance(SearchResultsStateEnum searchResultsState) {
        // Skips the update while the fragment is not attached to an activity.
        if (getActivity() != null) {
            mSearchFragment.setResultsAppearance(searchResultsState, mSearchResultsRV, mPlaceholderTV, mProgressPB);
        }
    }

    @Override
    public String getSearchQuery() {
        return mSearchFragment.getSearchQuery();
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        // Shows the toast only while attached, because getString needs the fragment's context.
        if (getActivity() != null) {
            ToastMessageHelper.showToast(getContext(), getString(messageId), isLong);
        }
    }

    @Override
    public void onPauseFragment() {
        // Pager callback paired with onResumeFragment: the presenter is unsubscribed here and
        // subscribed again there; the null check covers calls made before onCreateView creates the
        // presenter.
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void disabledScrollAppBar(boolean enable) {
        // true clears every scroll flag, so the toolbar stays fixed; false lets it scroll away,
        // return on any reverse scroll and snap fully open or closed.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        if (enable) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        // Setting the params again is what applies the changed flags.
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        // Needs the adapter that initResultsAdapter creates.
        mResultsAdapter.setAllFeedsHasBeenLoaded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showAppBarLayout() {
        mAppBarLayout.setExpanded(true);
    }
}
