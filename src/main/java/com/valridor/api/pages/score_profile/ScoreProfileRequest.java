/*
 * Holds the page, range and filter chosen for a score profile and turns them into a string map of
 * query parameters. The map is rebuilt from those three fields whenever it is requested.
 */
package com.valridor.api.pages.score_profile;

import com.valridor.ui.pages.score_profile.ScoreProfileFilter;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScoreProfileRequest implements Serializable {

    private Integer page;
    private ScoreProfileRange range;
    private ScoreProfileFilter filter;
    private Map<String, String> queryMap;


    public ScoreProfileRequest(Integer page,
                               ScoreProfileRange range,
                               ScoreProfileFilter filter) {
        this.page = page;
        this.range = range;
        this.filter = filter;

    }

    /**
     * Each call builds a new HashMap and stores it in queryMap, replacing any map given to
     * setQueryMap. The page is added only when it is non-null, so page 2 gives "page" -> "2".
     * Range and filter are always added from their API parameter names, so a null range or filter
     * throws NullPointerException here.
     */
    public Map<String, String> getQueryMap() {
        queryMap = new HashMap<>();
        if (page != null) {
            queryMap.put("page", Integer.toString(page));
        }
        queryMap.put("range", range.getFilterApiParameterName());
        queryMap.put("filter", filter.getFilterApiParameterName());
        return queryMap;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public ScoreProfileRange getRange() {
        return range;
    }

    public void setRange(ScoreProfileRange range) {
        this.range = range;
    }

    public ScoreProfileFilter getFilter() {
        return filter;
    }

    public void setFilter(ScoreProfileFilter filter) {
        this.filter = filter;
    }

    /**
     * The next getQueryMap call overwrites whatever map is set here.
     */
    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

}
