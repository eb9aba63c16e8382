/*
 * Collects the parameters for one page of search results filtered by a VinersFilter and turns them
 * into a query-string map through getQueryMap. The constructor checks the query and page for null
 * with Preconditions. Results per page and filter are optional, and there is no sort parameter at
 * all. Null optional values leave their keys out. The map is rebuilt on each call.
 */
package com.valridor.api.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.valridor.ui.home.search.viners.VinersFilter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchVinersRequest implements Serializable {

    @Nullable
    private Integer resultsPerPage;
    @NonNull
    private String searchQuery;
    @NonNull
    private Integer page;
    /**
     * Optional even though it is not annotated; a null filter simply leaves the filter key out of
     * the map.
     */
    private VinersFilter filter;
    private Map<String, String> queryMap;

    public SearchVinersRequest(Integer resultsOnPage, @NonNull String searchQuery, @NonNull Integer pageNumber,
                               VinersFilter filter) {
        this.resultsPerPage = resultsOnPage;
        this.searchQuery = Preconditions.checkNotNull(searchQuery);
        this.page = Preconditions.checkNotNull(pageNumber);
        this.filter = filter;
    }

    /**
     * Example: results 10, query "joe", page 1, filter null gives {results=10, search=joe,
     * page=1}, at most four keys.
     */
    public Map<String, String> getQueryMap() {
        queryMap = new HashMap<>();
        if (resultsPerPage != null)
            queryMap.put("results", Integer.toString(resultsPerPage));
        queryMap.put("search", searchQuery);
        queryMap.put("page", Integer.toString(page));
        if (filter != null)
            queryMap.put("filter", filter.getFilterApiParameterName());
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

    public void setSearchQuery(@NonNull String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @NonNull
    public Integer getPage() {
        return page;
    }

    /**
     * No null check here; a null page would fail in getQueryMap when Integer.toString unboxes it.
     */
    public void setPage(@NonNull Integer page) {
        this.page = page;
    }

    @Nullable
    public VinersFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable VinersFilter filter) {
        this.filter = filter;
    }
}
