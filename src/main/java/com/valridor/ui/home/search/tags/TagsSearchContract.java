package com.valridor.ui.home.search.tags;

import android.support.v7.widget.LinearLayoutManager;

import com.valridor.model.Tag;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.List;

/**
 * Splits the tags search screen into a View that owns the widgets, popups and results list, and a
 * Presenter that receives the chosen filter and sort and is started and stopped through subscribe
 * and unsubscribe.
 */
public interface TagsSearchContract {

    /**
     * Call order matters: initResultsAdapter must run before appendResultsList or
     * setAllFeedsHasBeenLoaded, and each init popup method before its show method, because the
     * later calls act on the adapter and popups the init calls create. initFilterPopup and
     * initSortPopup also push their initial value to the presenter.
     */
    interface View {


        /**
         * Set the {@link Presenter} when view is created.
         **/
        void setPresenter(Presenter presenter);

        /**
         * Set the query listener passed.
         *
         * @param searchListener - set searchListener to get sent the listener query.
         **/
        void setSearchQueryListener(android.support.v7.widget.SearchView.OnQueryTextListener searchListener);

        /**
         * Set the focus listener of the search view.
         *
         * @param focusListener - listener notified when the search view focus changes.
         **/
        void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener);

        /**
         * Initializates the adapter responsible to show all the results of the search, pass the List of tags(
         * results) to the adapter and set the scroll listener.
         *
         * @param tagsList     - The SearchResults, type list.
         * @param scrollListener -Set theListener to detect when scroll has ended. OnScrollListener.
         **/
        void initResultsAdapter(List<Tag> tagsList, EndlessRecyclerViewScrollListener scrollListener);

        /**
         * Initializate the Popup Filter, create the list of options of the popup and define the Listener
         * of every option.
         *
         * @param initFilter - Initial filter, applied to the interface.
         **/
        void initFilterPopup(TagsFilter initFilter);

        /**
         * Initializate the Popup Sort, create the list of options of the popup and define the Listener of
         * every option.
         *
         * @param initSort - Initial sort, applied to the interface.
         **/
        void initSortPopup(TagsSort initSort);

        /**
         * Append the new results list to the presaved one and refresh the data setted in the searchResultsRV
         * adapter(TagsSearchResultsAdapter).
         *
         * @param tagsList - new results to append in the adapter of the RV("mSearchResultsRV")
         **/
        void appendResultsList(List<Tag> tagsList);

        /**
         * Return the layout manager of the results list.
         *
         * @returns mLayoutManager - a LinearLayoutManager instance.
         **/
        LinearLayoutManager getLinearLayoutManager();

        /**
         * Show the popup filter created before.
         **/
        void showFilterPopup();

        /**
         * Show the popup sort created before.
         **/
        void showSortPopup();

        /**
         * Depending on the state, update the layouts: "mProgressPB", "mPlaceholderTV", "mSearchResultsRV".
         *
         * @param searchResultsState - Actual state of the search results.
         **/
        void setResultsAppearance(SearchResultsStateEnum searchResultsState);

        /**
         * Return the actual text of the search view.
         *
         * @returns text of the search view.
         **/
        String getSearchQuery();

        /**
         * Show toast message of lenght specified.
         *
         * @param messageId - Id of the message which will be displayed.
         * @param isLong    - Boolean variable which indicates if the message length must be short or long.
         **/
        void showMessage(int messageId, boolean isLong);

        /**
         * Enable or disable the scroll behaviour of the collapsing toolbar.
         *
         * @param enable - true disables the scrolling of the toolbar.
         **/
        void disabledScrollAppBar(boolean enable);

        /**
         * Mark that there are no more results to load.
         **/
        void setAllFeedsHasBeenLoaded();

        /**
         * Execute the animation to expand the appbar showing the toolbar
         **/
        void showAppBarLayout();
    }

    /**
     * setFilterAndSort is used when saved state is restored, where both values arrive together;
     * setFilter and setSort are called on popup setup and on each popup choice. subscribe and
     * unsubscribe can run repeatedly as the page leaves and returns.
     */
    interface Presenter {

        /**
         * Start the presenter.
         **/
        void subscribe();

        /**
         * Stop the presenter.
         **/
        void unsubscribe();

        /**
         * Set FilterOption selected.
         *
         * @param filter - TagsFilter Enum Option selected.
         **/
        void setFilter(TagsFilter filter);

        /**
         * Set SortOption selected.
         *
         * @param sort - TagsSort Enum Option selected.
         **/
        void setSort(TagsSort sort);

        /**
         * Set FilterOption and SortOption selected.
         *
         * @param filter - TagsFilter Option selected.
         * @param sort   - TagsSort Enum Option selected.
         **/
        void setFilterAndSort(TagsFilter filter, TagsSort sort);
    }
}
