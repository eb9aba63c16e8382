package com.valridor.eventbus;

/**
 * Carries the query typed in a toolbar search view to the pages below it. The same instance
 * reaches every subscriber, so a subscriber that changes the query changes it for the later ones.
 */
public class SearchToolbarItemEvent {

    private String mQuery;

    public SearchToolbarItemEvent(String query) {
        this.mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }
}
