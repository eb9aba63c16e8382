package com.valridor.ui.home.search.posts;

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
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Post;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.SearchContract;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts tab of the search pager. Search box listeners and popup creation go through the shared
 * SearchFragment. The presenter is registered on the app's event bus while the view exists, so
 * follow changes made elsewhere reach the rows shown here.
 */
public class PostsSearchFragment extends Fragment implements PostsSearchContract.View, SearchContract.PagerInterface {

    public static final String TAG = PostsSearchFragment.class.getSimpleName();

    /**
     * Held until the fragment is destroyed, so newInstance hands back this one object until then.
     */
    private static PostsSearchFragment sInstance;

    private Context mContext;
    private SearchFragment mSearchFragment;
    private PostsSearchContract.Presenter mPresenter;
    private ListPopupWindow mFilterPopup;
    private ListPopupWindow mSortPopup;
    private List<Post> mPostsList;
    private PostsSearchResultsAdapter mResultsAdapter;
    private PostsFilter mFilterOption;
    private PostsSort mSortOption;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.search_filterscontainer)
    LinearLayout mFiltersContainerLL;

    @BindView(R.id.rv_posts_searchresults)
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

    @BindView(R.id.pb_progress)
    ProgressBar mProgressPB;

    @BindView(R.id.ctl_collapsing)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.apl_collapsing)
    AppBarLayout mAppBarLayout;

    /**
     * Singleton, returns the shared instance of this fragment.
     **/
    public static PostsSearchFragment newInstance() {
        if (sInstance == null) {
            sInstance = new PostsSearchFragment();
        }
        return Preconditions.checkNotNull(sInstance);
    }

    @OnClick(R.id.filter_tags_btn)
    void onFilterClick() {
        KeyboardHelper.hideKeyboard(getView(), mContext);
        showFilterPopup();
    }

    @OnClick(R.id.rl_sort_container)
    void onSortClick() {
        KeyboardHelper.hideKeyboard(getView(), mContext);
        showSortPopup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_posts, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        // Must be set before the presenter is built: its constructor reads the query through
        // getSearchQuery.
        mSearchFragment = SearchFragment.newInstance();
        mPostsList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The presenter constructor also calls setPresenter(this).
        mPresenter = new PostsSearchPresenter(getContext(), this);
        mPresenter.register();

        /* disable appBarLayout scrolling until the first page decides */
        disabledScrollAppBar(true);

        mPresenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with register in onCreateView; a new view gets a new presenter.
        mPresenter.unregister();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
    public void setPresenter(PostsSearchContract.Presenter presenter) {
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
    public void initFilterPopup(PostsFilter initFilter) {
        mFilterOption = initFilter;
        mFilterNameTV.setText(mFilterOption.getFilterName());
        mPresenter.setFilter(mFilterOption);

        AdapterView.OnItemClickListener onFilterClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position equals the filter id because the rows are built from values().
                mFilterOption = PostsFilter.getById(position);
                mFilterNameTV.setText(mFilterOption.getFilterName());
                mPresenter.setFilter(mFilterOption);
                mFilterPopup.dismiss();
            }
        };
        List<String> filterOptions = new ArrayList<>();
        for (PostsFilter f : PostsFilter.values()) {
            filterOptions.add(f.getFilterName());
        }
        mFilterPopup = mSearchFragment.initPopup(filterOptions, mFilterContainerRL, onFilterClickListener);
    }

    @Override
    public void initSortPopup(PostsSort initSort) {
        mSortOption = initSort;
        mSortNameTV.setText(mSortOption.getSortName());
        mPresenter.setSort(mSortOption);

        AdapterView.OnItemClickListener onSortClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position equals the sort id because the rows are built from values().
                mSortOption = PostsSort.getById(position);
                mSortNameTV.setText(mSortOption.getSortName());
                mPresenter.setSort(mSortOption);
                mSortPopup.dismiss();
            }
        };
        List<String> sortOptions = new ArrayList<>();
        for (PostsSort s : PostsSort.values()) {
            sortOptions.add(s.getSortName());
        }
        mSortPopup = mSearchFragment.initPopup(sortOptions, mSortContainerRL, onSortClickListener);
    }

    @Override
    public void showFilterPopup() {
        mFilterPopup.show();
    }

    @Override
    public void showSortPopup() {
        mSortPopup.show();
    }

    @Override
    public void initResultsAdapter(List<Post> postsList, EndlessRecyclerViewScrollListener scrollListener) {
        // The caller's list is kept by reference, so later appends through mPostsList show up in
        // the adapter.
        mPostsList = postsList;
        mSearchResultsRV.setLayoutManager(mLayoutManager);
        mResultsAdapter = new PostsSearchResultsAdapter(mContext, mPostsList);
        mSearchResultsRV.setAdapter(mResultsAdapter);
        // Listeners of the previous first page would keep loading pages of the old query.
        mSearchResultsRV.clearOnScrollListeners();
        mSearchResultsRV.addOnScrollListener(scrollListener);

        /* Hiding navigation bar */
        mSearchResultsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
                super.onScrolled(recyclerView, deltaX, deltaY);
                // Scrolling toward the end hides the bottom bar; scrolling back brings it back.
                if ((deltaY > 0) && !HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().hideBottomNavigation(true);
                } else if ((deltaY < 0) && HomeMainFragment.newInstance().isNavBarHidden()) {
                    HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation(true);
                }
            }
        });
    }

    @Override
    public void appendResultsList(List<Post> postsList) {
        Preconditions.checkNotNull(mPostsList).addAll(postsList);
        mResultsAdapter.notifyDataSetChanged();
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public void setResultsAppearance(SearchResultsStateEnum searchResultsState) {
        // Skipped once detached, so late presenter callbacks leave the screen untouched.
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
        if (getActivity() != null) {
            ToastMessageHelper.showToast(getContext(), getString(messageId), isLong);
        }
    }

    @Override
    public void disabledScrollAppBar(boolean enable) {
        // true clears every scroll flag, pinning the toolbar; false lets it scroll off, come back
        // on any scroll toward the top, and snap fully open or shut.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        if (enable) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        mResultsAdapter.setAllFeedsHasBeenLoaded();
    }

    @Override
    public void showAppBarLayout() {
        mAppBarLayout.setExpanded(true);
    }

    @Override
    public void refreshFollows(ViewType.PageViewType pageViewType, int id, boolean isFollowed) {
        // Follow events can arrive before the first page of results.
        if (mResultsAdapter != null) {
            mResultsAdapter.refreshFollows(pageViewType, id, isFollowed);
        }
    }

    @Override
    public void onPauseFragment() {
        // Pager callback; mPresenter stays null until onCreateView has run.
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
}
