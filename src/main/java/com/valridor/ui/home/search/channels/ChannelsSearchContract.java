/*
 * Declares the two sides of the channel search screen. The view renders results, the sort popup,
 * the app bar and messages. The presenter is driven through subscribe, unsubscribe and setSort,
 * and the view receives it through setPresenter.
 */
package com.valridor.ui.home.search.channels;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;

import com.valridor.model.Channel;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.search.SearchResultsStateEnum;

import java.util.List;

public interface ChannelsSearchContract {

  interface View {

    void setPresenter(Presenter presenter);

    void setSearchQueryListener(SearchView.OnQueryTextListener searchListener);

    void setSearchFocusListener(android.view.View.OnFocusChangeListener focusListener);

    void initSortPopup(ChannelsSort initSort);

    void showSortPopup();

    /**
     * The scroll listener passed here drives paging. Later pages are added to the list passed in
     * by calling appendResultsList.
     */
    void initResultsAdapter(List<Channel> channelsList, EndlessRecyclerViewScrollListener scrollListener);

    void appendResultsList(List<Channel> channelsList);

    LinearLayoutManager getLinearLayoutManager();

    void setResultsAppearance(SearchResultsStateEnum searchResultsState);

    String getSearchQuery();

    void showMessage(int message, boolean showLong);

    void disabledScrollAppBar(boolean disabled);

    void setAllFeedsHasBeenLoaded();

    void showAppBarLayout();

  }

  interface Presenter {
    void subscribe();

    void unsubscribe();

    void setSort(ChannelsSort sort);

  }
}
