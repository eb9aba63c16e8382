package com.valridor.ui.home.search.posts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;

import com.valridor.model.Post;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.List;

/**
 * Contract between the posts search tab and its presenter. As for the tags tab, initResultsAdapter
 * must run before appendResultsList, setAllFeedsHasBeenLoaded or refreshFollows act on the list,
 * and each init popup method before its popup is shown.
 */
public interface PostsSearchContract {

    interface View {

        /**
         * Set the {@link Presenter} when view is created.
         **/
        void setPresenter(Presenter presenter);

        /**
         * Set the query listener of the shared search view.
         **/
        void setSearchQueryListener(SearchView.OnQueryTextListener searchListener);

        /**
         * Set the focus listener of the shared search view.
         **/
        void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener);

        /**
         * Build the filter popup and apply the initial filter to the interface and the presenter.
         **/
        void initFilterPopup(PostsFilter initFilter);

        /**
         * Build the sort popup and apply the initial sort to the interface and the presenter.
         **/
        void initSortPopup(PostsSort initSort);

        /**
         * Show the popup filter created before.
         **/
        void showFilterPopup();

        /**
         * Show the popup sort created before.
         **/
        void showSortPopup();

        /**
         * Create the adapter of the results list with the first page of results and set the scroll
         * listener that loads the next pages.
         **/
        void initResultsAdapter(List<Post> postsList, EndlessRecyclerViewScrollListener scrollListener);

        /**
         * Append a later page of results to the list shown.
         **/
        void appendResultsList(List<Post> postsList);

        LinearLayoutManager getLinearLayoutManager();

        /**
         * Depending on the state, show the results list, the placeholder or the progress bar.
         **/
        void setResultsAppearance(SearchResultsStateEnum searchResultsState);

        /**
         * Return the actual text of the search view.
         **/
        String getSearchQuery();

        void showMessage(int messageId, boolean isLong);

        /**
         * true pins the collapsing toolbar; false lets it scroll with the list.
         **/
        void disabledScrollAppBar(boolean enable);

        /**
         * Mark that there are no more results to load.
         **/
        void setAllFeedsHasBeenLoaded();

        /**
         * Expand the app bar, showing the toolbar.
         **/
        void showAppBarLayout();

        /**
         * Apply a follow change (of a tag, category or channel) to the posts shown.
         **/
        void refreshFollows(ViewType.PageViewType pageViewType, int id, boolean isFollowed);
    }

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
         * Register the presenter on the app's event bus, so follow changes reach the view.
         **/
        void register();

        /**
         * Unregister the presenter from the app's event bus.
         **/
        void unregister();

        void setFilter(PostsFilter filter);

        void setSort(PostsSort sort);
    }
}
