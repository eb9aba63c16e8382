/*
 * States of the search results area; the view's setResultsAppearance turns each one into widget
 * visibility.
 */
package com.valridor.ui.home.search;

public enum SearchResultsStateEnum {
    SEARCH_EMPTY,
    SEARCH_NO_RESULTS,
    SEARCH_RESULTS_FOUND,
    SEARCH_IN_PROGRESS,
    SEARCH_RESTORE_LIST,
}
