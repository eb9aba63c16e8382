/*
 * Holds the page number and page size for loading the replies to a comment and builds the query
 * map from whichever of the two is set. It uses the same page and results keys as
 * CommentsGetRequest.
 */
package com.valridor.api.comments;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommentsRepliesGetRequest implements Serializable {

    /* Fields */
    @Nullable
    private Integer page;

    @Nullable
    private Integer resultsPerPage;

    /**
     * Each getQueryMap call overwrites this field, so a value given to setQueryMap does not
     * survive it.
     */
    @Nullable
    private Map<String, String> queryMap;

    /* Constructors */
    public CommentsRepliesGetRequest(@Nullable Integer page,
                                     @Nullable Integer resultsPerPage) {
        this.page = page;
        this.resultsPerPage = resultsPerPage;
    }

    /* Methods */

    public Map<String, String> getQueryMap() {

        // With page 3 and resultsPerPage 20 the map is {page=3, results=20}. With both null it is
        // empty and adds no query parameters.
        queryMap = new HashMap<>();

        if (page != null)
            queryMap.put("page", page.toString());

        if (resultsPerPage != null)
            queryMap.put("results", resultsPerPage.toString());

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

    public void setQueryMap(@Nullable Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }
}
