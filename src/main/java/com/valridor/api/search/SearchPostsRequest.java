/*
 * Collects the parameters for one page of post search results and turns them into a query-string
 * map through getQueryMap. The constructor rejects a null query or page through Preconditions.
 * Results per page, filter and sort may be null, and their keys are then omitted. Filter and sort
 * are objects that supply the text the API expects through their own name methods. The map is
 * rebuilt from the current fields on each call.
 */
package com.valridor.api.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.valridor.ui.home.search.posts.PostsFilter;
import com.valridor.ui.home.search.posts.PostsSort;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchPostsRequest implements Serializable {

    @Nullable
    private Integer resultsPerPage;
    @NonNull
    private String searchQuery;
    @NonNull
    private Integer page;
    @Nullable
    private PostsFilter filter;
    @Nullable
    private PostsSort sort;
    /**
     * Holds only the map from the latest getQueryMap call; each call replaces it.
     */
    @Nullable
    private Map<String, String> queryMap;

    public SearchPostsRequest(Integer resultsOnPage, @NonNull String searchQuery, @NonNull Integer pageNumber,
                              PostsFilter filter, PostsSort sort) {
        this.resultsPerPage = resultsOnPage;
        this.searchQuery = Preconditions.checkNotNull(searchQuery);
        this.page = Preconditions.checkNotNull(pageNumber);
        this.filter = filter;
        this.sort = sort;
    }

    /**
     * Example: results 20, query "sun", page 1, no filter or sort gives {results=20, search=sun,
     * page=1}. Setting a filter adds filter with the value from getFilterApiParameterName, and a
     * sort adds sort in the same way.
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

    /**
     * Takes a primitive int that is boxed into the field, so this setter cannot reset
     * resultsPerPage to null; only the constructor can leave it null.
     */
    public void setResultsPerPage(@Nullable int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    @NonNull
    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(@NonNull String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Unboxes the field to int. The constructor checks page for null and setPage takes an int, so
     * the field is never null here.
     */
    @NonNull
    public int getPage() {
        return page;
    }

    public void setPage(@NonNull int page) {
        this.page = page;
    }

    @Nullable
    public PostsFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable PostsFilter filter) {
        this.filter = filter;
    }

    @Nullable
    public PostsSort getSort() {
        return sort;
    }

    public void setSort(@Nullable PostsSort sort) {
        this.sort = sort;
    }
}
