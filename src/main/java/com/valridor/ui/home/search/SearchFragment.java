/*
 * Hosts the search screen, a SearchView above a tabbed ViewPager of result pages. Creating the
 * view binds the widgets and builds a SearchPresenter, which registers itself back through
 * setPresenter and installs the pager adapter. The onResume and onPause pair subscribes the
 * presenter and the event bus, and saves the selected tab and query in static fields so they
 * outlive the fragment object. Page changes are passed on to the page fragments through
 * PagerInterface, and each SwitchHomeTabEvent is relayed to the visible HomeMainFragment.
 * newInstance returns one shared instance until onDestroy clears it.
 */
package com.valridor.ui.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.eventbus.SwitchHomeTabEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.widgets.TypefacedTabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends Fragment implements SearchContract.View, ViewPager.OnPageChangeListener {

    public static final int SEARCH_DEBOUNCE_MS = 500;
    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Last query and tab, written in onPause and onPageSelected and read back in onResume; being
     * static, they are shared by any instance and survive it.
     */
    public static String sViewStateSearchQuery = "";
    public static int sViewStateTabPosition = SearchTabsEnum.TAB_DEFAULT.position();
    private static SearchFragment sInstance;

    /**
     * Page selected before the latest onPageSelected call, kept so that page can be told it is
     * paused; starts at 0, the first page.
     */
    private int mPreviousPagerPosition = 0;
    private SearchContract.Presenter mPresenter;
    private SearchPagerAdapter mPagerAdapter;
    @BindView(R.id.searchview) SearchView mSearchSV;
    @BindView(R.id.tabs) TypefacedTabLayout mTabsTL;
    @BindView(R.id.vp_result_tabs) ViewPager mResultTabsVP;
    @BindView(R.id.search_src_text) EditText mSearchET;
    @BindView(R.id.search_close_btn) ImageView mSearchCloseBT;

    /**
     * Creates the fragment on the first call only. Every later call returns that same instance
     * until it is destroyed.
     */
    public static final SearchFragment newInstance() {
        if (sInstance == null) {
            sInstance = new SearchFragment();
        }
        return Preconditions.checkNotNull(sInstance);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come first, because the presenter constructor calls setPagerAdapter, which
        // uses the bound pager and tab layout.
        ButterKnife.bind(this, view);
        // The presenter registers itself with this view in its constructor
        new SearchPresenter(this);
        // Keeps this fragment object when the activity is recreated, instead of building a new
        // one.
        setRetainInstance(true);
        // Replaces the adapter set during the presenter constructor with a new one on the current
        // child fragment manager; setPagerAdapter then attaches it to the pager.
        mPagerAdapter = new SearchPagerAdapter(getContext(), getChildFragmentManager());
        setPagerAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // mPresenter was set by the SearchPresenter constructor during onCreateView, which runs
        // before onResume; subscribe restyles the search box.
        mPresenter.subscribe();
        mResultTabsVP.setCurrentItem(sViewStateTabPosition);
        // Passing true submits the restored query, so the installed query listener runs it again;
        // an empty query is only set, not submitted.
        mSearchSV.setQuery(sViewStateSearchQuery, true);
    }

    @Override
    public void onPause() {
        // State is saved before the presenter and event bus are released, and the next onResume
        // restores it.
        sViewStateTabPosition = mResultTabsVP.getCurrentItem();
        sViewStateSearchQuery = getSearchQuery();
        mPresenter.unsubscribe();
        // Matches the register call in onResume, so this fragment is registered at most once at a
        // time.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the shared reference only when it still points to this object, so a newer
        // instance stored there is kept.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSearchAppearance() {

        // Make the search plate transparent and tint the text, hint and close button
        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mSearchET.setTextColor(getResources().getColor(R.color.colorText));
        mSearchET.setHintTextColor(getResources().getColor(R.color.colorTextAccent));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.colorAccent));

        // Hide keyboard and clear searchview selection
        mSearchSV.setIconified(true);
    }

    @Override
    public void setSearchQueryListener(SearchView.OnQueryTextListener searchListener) {
        if (searchListener != null) Log.e(TAG, "New search listener: " + searchListener.toString());
        // Passing null removes the current listener; a non-null one is also logged.
        mSearchSV.setOnQueryTextListener(searchListener);
    }

    @Override
    public void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener) {
        mSearchSV.setOnFocusChangeListener(focusListener);
    }

    @Override
    public void setPagerAdapter() {
        // On the first onCreateView this runs from the presenter constructor, before onCreateView
        // assigns its own adapter, so one is created here.
        if (mPagerAdapter == null) {
            mPagerAdapter = new SearchPagerAdapter(getContext(), getChildFragmentManager());
        }
        mResultTabsVP.setAdapter(mPagerAdapter);
        // Up to four pages on each side of the selected one stay alive when off screen instead of
        // being destroyed.
        mResultTabsVP.setOffscreenPageLimit(4);
        mResultTabsVP.setOnPageChangeListener(this);
        // Runs after setAdapter so the tab layout builds its tabs from the adapter that is now
        // attached.
        mTabsTL.setupWithViewPager(mResultTabsVP);
    }

    @Override
    public SearchPagerAdapter getPagerAdapter() {
        // Throws NullPointerException if no adapter has been set yet.
        return Preconditions.checkNotNull(mPagerAdapter);
    }

    @Override
    public ListPopupWindow initPopup(List<String> contentList, android.view.View anchorView, AdapterView.OnItemClickListener onItemClickListener) {
        // Builds the popup without showing it, so the caller must call show; modal mode keeps
        // touch and focus in the popup until it is dismissed.
        ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item_light, contentList);

        listPopupWindow.setAdapter(listAdapter);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setOnItemClickListener(onItemClickListener);
        listPopupWindow.setModal(true);

        return listPopupWindow;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentPagerPosition) {
        sViewStateTabPosition = currentPagerPosition;

        // Example: moving from page 0 to page 2 pauses the page-0 fragment, resumes the page-2
        // fragment, then records 2 as the previous position; a page that does not implement
        // PagerInterface throws ClassCastException here.
        SearchContract.PagerInterface previousFragment = (SearchContract.PagerInterface) getPagerAdapter().getItem(mPreviousPagerPosition);
        previousFragment.onPauseFragment();

        SearchContract.PagerInterface currentFragment = (SearchContract.PagerInterface) getPagerAdapter().getItem(currentPagerPosition);
        currentFragment.onResumeFragment();

        mPreviousPagerPosition = currentPagerPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setResultsAppearance(SearchResultsStateEnum searchResultState, RecyclerView resultsView, TextView heading, ProgressBar progressBar) {
        // The home bottom navigation is restored on every state change, whichever state is passed.
        HomeMainFragment.newInstance().getNavBar().restoreBottomNavigation();

        // Only the two heading states show text (placeholder or no results), the in-progress state
        // shows only the progress bar, and found, restore and any other state show only the list;
        // a null state throws NullPointerException at the switch.
        switch (searchResultState) {

            case SEARCH_EMPTY:
                resultsView.setVisibility(android.view.View.GONE);
                heading.setVisibility(android.view.View.VISIBLE);
                heading.setText(getString(R.string.search_placeholder));
                progressBar.setVisibility(android.view.View.GONE);
                break;
            case SEARCH_NO_RESULTS:
                resultsView.setVisibility(android.view.View.GONE);
                heading.setVisibility(android.view.View.VISIBLE);
                heading.setText(getString(R.string.search_no_results));
                progressBar.setVisibility(android.view.View.GONE);
                break;
            case SEARCH_RESULTS_FOUND:
                resultsView.setVisibility(android.view.View.VISIBLE);
                heading.setVisibility(android.view.View.GONE);
                progressBar.setVisibility(android.view.View.GONE);
                break;
            case SEARCH_IN_PROGRESS:
                resultsView.setVisibility(android.view.View.GONE);
                heading.setVisibility(android.view.View.GONE);
                progressBar.setVisibility(android.view.View.VISIBLE);
                break;
            case SEARCH_RESTORE_LIST:
                resultsView.setVisibility(android.view.View.VISIBLE);
                heading.setVisibility(android.view.View.GONE);
                progressBar.setVisibility(android.view.View.GONE);
                break;
            default:
                resultsView.setVisibility(android.view.View.VISIBLE);
                heading.setVisibility(android.view.View.GONE);
                progressBar.setVisibility(android.view.View.GONE);
                break;
        }
    }

    @Override
    public String getSearchQuery() {
        // Converts the CharSequence from the SearchView so the result can be stored in
        // sViewStateSearchQuery.
        return mSearchSV.getQuery().toString();
    }

    @Subscribe
    public void onEvent(SwitchHomeTabEvent event) {
        // Runs only between onResume and onPause, while registered, so the fragment is attached
        // and getActivity returns its activity; each visible HomeMainFragment gets the tab
        // inserted as a nested page at index 0.
        List<Fragment> fragments = FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager());

        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeMainFragment) {
                ((HomeMainFragment) fragment).insertNestedPage(event.getTab(), 0);
            }
        }
    }
}
