/*
 * Holds the paging, filter, sort and search choices for fetching a post's comments and turns the
 * ones that are set into the string map sent as query parameters. Fields can be changed through
 * the setters between calls. Each getQueryMap call rebuilds the map from the current values, so a
 * caller can raise the page and call it again to get the next page.
 */
package com.valridor.api.comments;

import android.support.annotation.Nullable;

import com.valridor.ui.comments.enums.CommentsFilter;
import com.valridor.ui.comments.enums.CommentsSort;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommentsGetRequest implements Serializable {

    /* Fields */
    @Nullable
    private Integer page;

    @Nullable
    private Integer resultsPerPage;

    @Nullable
    private CommentsFilter filter;

    @Nullable
    private CommentsSort sort;

    @Nullable
    private String searchQuery;

    /**
     * Holds the last map that was built. getQueryMap overwrites it on every call, so a map passed
     * to setQueryMap is replaced the next time getQueryMap runs.
     */
    @Nullable
    private Map<String, String> queryMap;

    /* Constructors */
    public CommentsGetRequest(@Nullable Integer page,
                              @Nullable Integer resultsPerPage,
                              @Nullable CommentsFilter filter,
                              CommentsSort sort) {
        this.page = page;
        this.resultsPerPage = resultsPerPage;
        this.filter = filter;
        this.sort = sort;
    }

    /* Methods */

    public Map<String, String> getQueryMap() {

        // Starting from a fresh map means a field set back to null drops its key instead of
        // leaving a stale value.
        queryMap = new HashMap<>();

        if (page != null)
            queryMap.put("page", page.toString());

        if (resultsPerPage != null)
            queryMap.put("results", resultsPerPage.toString());

        // Both enums are sent as their API parameter names, not their Java constant names.
        if (sort != null)
            queryMap.put("sort", sort.getSortApiParameterName());

        if (filter != null)
            queryMap.put("filter", filter.getFilterApiParameterName());

        // searchQuery has no constructor argument and is set only through setSearchQuery.
        if (searchQuery != null)
            queryMap.put("search", searchQuery);

        return queryMap;
    }

    /* Getters & Setters */

    @Nullable
    public Integer getPage() {
        return page;
    }

    public void setPage(@Nullable Integer page) {
        this.page = page;
    }

    @Nullable
    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(@Nullable Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    @Nullable
    public CommentsFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable CommentsFilter filter) {
        this.filter = filter;
    }

    @Nullable
    public CommentsSort getSort() {
        return sort;
    }

    public void setSort(@Nullable CommentsSort sort) {
        this.sort = sort;
    }

    @Nullable
    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(@Nullable String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setQueryMap(@Nullable Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }
}
