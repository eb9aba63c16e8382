/*
 * Declares the three roles of the people-search screen: a View that renders, a Presenter that
 * drives it, and a listener for taps on a result row. The presenter pushes results, filter choice
 * and screen state into the View. The View starts and stops the presenter with subscribe and
 * unsubscribe and reports filter picks through setFilter.
 */
package com.valridor.ui.home.search.viners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;

import com.valridor.model.Viner;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.ArrayList;

public interface VinersSearchContract {


    interface View {
        void setPresenter(Presenter presenter);

        /**
         * Replaces the shown list with a first page and installs the listener that requests later
         * pages as the user scrolls.
         */
        void initResultsAdapter(ArrayList<Viner> vinersList, EndlessRecyclerViewScrollListener scrollListener);

        /**
         * Adds a later page to the list given to initResultsAdapter, so that method must have run
         * first.
         */
        void appendResultsList(ArrayList<Viner> vinersList);

        void initFilterPopup(VinersFilter initFilter);

        void showFilterPopup();

        LinearLayoutManager getLinearLayoutManager();

        void setResultsAppearance(SearchResultsStateEnum searchReultsState);

        String getSearchQuery();

        /**
         * message is a string resource id, not text.
         */
        void showMessage(int message, boolean showAsLong);

        void setSearchQueryListener(SearchView.OnQueryTextListener searchListener);

        void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener);

        void disabledScrollAppBar(boolean isDisabled);

        void setAllFeedsHasBeenLoaded();

        void showAppBarLayout();
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        /**
         * Changing the filter restarts the search at page 1.
         */
        void setFilter(VinersFilter vinersFilter);
    }

    interface RecyclerItemClickListener {
        void onVinerClickListener(int viner_id, int position);

        void onFollowClickListener(int requestType, int position);
    }
}
