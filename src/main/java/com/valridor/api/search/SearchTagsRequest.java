/*
 * Collects the parameters for one page of tag search results and turns them into a query-string
 * map through getQueryMap. The constructor requires a non-null query and page, checked with
 * Preconditions. Results per page, filter and sort are optional, and a null value drops its key.
 * Filter and sort supply the text the API expects through their own methods. Each call to
 * getQueryMap builds a new map from the current field values.
 */
package com.valridor.api.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.valridor.ui.home.search.tags.TagsFilter;
import com.valridor.ui.home.search.tags.TagsSort;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchTagsRequest implements Serializable {

    @Nullable
    private Integer resultsPerPage;
    @NonNull
    private String searchQuery;
    @NonNull
    private Integer page;
    @Nullable
    private TagsFilter filter;
    @Nullable
    private TagsSort sort;
    /**
     * Overwritten with a new map on every getQueryMap call and not read anywhere else in this
     * class.
     */
    private Map<String, String> queryMap;

    public SearchTagsRequest(Integer resultsOnPage, @NonNull String searchQuery, @NonNull Integer pageNumber,
                             TagsFilter filter, TagsSort sort) {
        this.resultsPerPage = resultsOnPage;
        this.searchQuery = Preconditions.checkNotNull(searchQuery);
        this.page = Preconditions.checkNotNull(pageNumber);
        this.filter = filter;
        this.sort = sort;
    }

    /**
     * Example: results null, query "art", page 3, with a filter and no sort gives search=art,
     * page=3 and filter set to getFilterApiParameterName's text. page must be non-null, since
     * Integer.toString unboxes it.
     */
    public Map<String, String> getQueryMap() {
        queryMap = new HashMap<>();
        if (resultsPerPage != null)
            queryMap.put("results", Integer.toString(resultsPerPage));
        queryMap.put("search", searchQuery);
        queryMap.put("page", Integer.toString(page));
        if (filter != null)
            queryMap.put("filter", filter.getFilterApiParameterName());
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

    public void setSearchQuery(@NonNull String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @NonNull
    public Integer getPage() {
        return page;
    }

    /**
     * This setter and the other setters skip the constructor's null check, so a null page passed
     * here is only caught when getQueryMap unboxes it.
     */
    public void setPage(@NonNull Integer page) {
        this.page = page;
    }

    @Nullable
    public TagsFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable TagsFilter filter) {
        this.filter = filter;
    }

    @Nullable
    public TagsSort getSort() {
        return sort;
    }

    public void setSort(@Nullable TagsSort sort) {
        this.sort = sort;
    }
}
