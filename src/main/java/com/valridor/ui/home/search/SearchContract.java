/*
 * Sets the contract between the search screen and its presenter. The presenter exposes only
 * subscribe and unsubscribe. The view offers the operations the presenter drives: styling the
 * search box, installing query and focus listeners, building the results pager and dropdown
 * popups, and switching the result widgets by state.
 */
package com.valridor.ui.home.search;

import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public interface SearchContract {

    interface Presenter {

        void subscribe();
        void unsubscribe();
    }

    interface View {

        void setPresenter(Presenter presenter);
        void setSearchAppearance();
        void setSearchQueryListener(SearchView.OnQueryTextListener searchListener);
        void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener);
        void setPagerAdapter();
        SearchPagerAdapter getPagerAdapter();
        ListPopupWindow initPopup(List<String> contentList, android.view.View anchorView, AdapterView.OnItemClickListener onItemClickListener);
        void setResultsAppearance(SearchResultsStateEnum searchResultState, RecyclerView resultsView, TextView heading, ProgressBar progressBar);
        String getSearchQuery();
    }

    /**
     * SearchFragment casts every page of its results pager to this type, so each page must
     * implement it to be told when it becomes or stops being the selected page.
     */
    interface PagerInterface {
        void onResumeFragment();
        void onPauseFragment();
    }
}
