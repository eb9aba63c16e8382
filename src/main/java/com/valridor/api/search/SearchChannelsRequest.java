/*
 * Collects the parameters for one page of channel search results and turns them into a
 * query-string map through getQueryMap. The constructor requires a query and a page number, which
 * Preconditions checks for null. Results per page, filter and sort are optional, and their keys
 * are left out of the map when they are null. The map is rebuilt from the current fields on every
 * call, so a setter change shows up in the next map.
 */
package com.valridor.api.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.valridor.ui.home.search.channels.ChannelsSort;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchChannelsRequest implements Serializable {

    @Nullable
    private Integer resultsPerPage;
    @NonNull
    private String searchQuery;
    @NonNull
    private Integer page;
    @Nullable
    private String filter;
    @Nullable
    private ChannelsSort sort;
    /**
     * Holds only the map from the latest getQueryMap call; each call replaces it with a new
     * HashMap.
     */
    @Nullable
    private Map<String, String> queryMap;

    public SearchChannelsRequest(Integer resultsOnPage, @NonNull String searchQuery, @NonNull Integer pageNumber,
                                 String filter, ChannelsSort sort) {
        this.resultsPerPage = resultsOnPage;
        this.searchQuery = Preconditions.checkNotNull(searchQuery);
        this.page = Preconditions.checkNotNull(pageNumber);
        this.filter = filter;
        this.sort = sort;
    }

    /**
     * Example: results null, query "news", page 2, filter "all", sort null gives {search=news,
     * page=2}. The filter string "all" is also added as filter=all, unchanged. page must be
     * non-null here because Integer.toString unboxes it.
     */
    public Map<String, String> getQueryMap() {
        queryMap = new HashMap<>();
        if (resultsPerPage != null)
            queryMap.put("results", Integer.toString(resultsPerPage));
        queryMap.put("search", searchQuery);
        queryMap.put("page", Integer.toString(page));
        if (filter != null)
            queryMap.put("filter", filter);
        if (sort != null)
            queryMap.put("sort", sort.getSortApiParameterName());
        return queryMap;
    }

    @Nullable
    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(@Nullable Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    @NonNull
    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Only the constructor checks for null; the setters store whatever they are given, and a later
     * getQueryMap uses it as is.
     */
    public void setSearchQuery(@NonNull String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @NonNull
    public Integer getPage() {
        return page;
    }

    public void setPage(@NonNull Integer page) {
        this.page = page;
    }

    @Nullable
    public String getFilter() {
        return filter;
    }

    public void setFilter(@Nullable String filter) {
        this.filter = filter;
    }

    @Nullable
    public ChannelsSort getSort() {
        return sort;
    }

    public void setSort(@Nullable ChannelsSort sort) {
        this.sort = sort;
    }
}
