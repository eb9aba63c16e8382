/*
 * Holds the options of one search request: query text, filter, sort and score options as strings,
 * plus a page number and a result count. It only stores values and checks none of them.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

public class SearchParams {
    @Nullable
    private String searchQuery;
    @Nullable
    private String filterOption;
    @Nullable
    private String sortOption;
    /**
     * Primitive int, so it reads 0 until setPage is called and can never be null.
     */
    @Nullable
    private int page;
    /**
     * Also a primitive that reads 0 until set.
     */
    @Nullable
    private int results;
    @Nullable
    private String scoreOption;

    @Nullable
    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(@Nullable String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Nullable
    public String getFilterOption() {
        return filterOption;
    }

    public void setFilterOption(@Nullable String filterOption) {
        this.filterOption = filterOption;
    }

    @Nullable
    public String getSortOption() {
        return sortOption;
    }

    public void setSortOption(@Nullable String sortOption) {
        this.sortOption = sortOption;
    }

    @Nullable
    public int getPage() {
        return page;
    }

    public void setPage(@Nullable int page) {
        this.page = page;
    }

    @Nullable
    public int getResults() {
        return results;
    }

    public void setResults(@Nullable int results) {
        this.results = results;
    }

    @Nullable
    public String getScoreOption() {
        return scoreOption;
    }

    public void setScoreOption(@Nullable String scoreOption) {
        this.scoreOption = scoreOption;
    }
}
