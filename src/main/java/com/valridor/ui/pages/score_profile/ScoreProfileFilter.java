/*
 * Lists the four score profile filters. Each one pairs a numeric id, a display name read from
 * string resources and the parameter name sent to the API. A static map built at class load lets
 * callers look filters up by id, and REVIEW_ALL is the default.
 */
package com.valridor.ui.pages.score_profile;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum ScoreProfileFilter {

    /**
     * Ids run 0 to 3 in declaration order, so popup row positions can be used directly as ids.
     */
    REVIEW_ALL(0, R.string.score_profile_filter_review_all, "allPostsWithInfluence"),
    REVIEW_NO_INFLUENCE(1, R.string.score_profile_filter_review_no_influence,
            "allPostsWithoutInfluence"),
    PRIMARY_ALL(2, R.string.score_profile_filter_primary_all, "primaryTagPostsWithInfluence"),
    PRIMARY_NO_INFLUENCE(3, R.string.score_profile_filter_primary_no_influence,
            "primaryTagPostsWithoutInfluence");


    private Integer mFilterId;
    private String mFilterName;
    private String mFilterApiParameterName;

    private static final Map<Integer, ScoreProfileFilter> sByIdMap = new HashMap<>();

    static {
        for (ScoreProfileFilter e : values()) {
            // put returns any value already stored, so a repeated id makes class initialisation
            // fail instead of silently replacing an entry.
            if (sByIdMap.put(e.getFilterId(), e) != null) {
                throw new IllegalArgumentException(e.getFilterId().toString());
            }
        }
    }

    ScoreProfileFilter(Integer filterId, Integer filterNameResourceId,
                       String apiParameterName) {
        this.mFilterId = filterId;
        // Names are read once, when the enum is first loaded, so they keep the locale in force at
        // that moment.
        this.mFilterName = ValriDorApp.getAppContext().getResources()
                .getString(filterNameResourceId);
        this.mFilterApiParameterName = apiParameterName;
    }

    public Integer getFilterId() {
        return mFilterId;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public String getFilterApiParameterName() {
        return mFilterApiParameterName;
    }

    /**
     * Returns null for an id with no filter, such as 4.
     */
    public static ScoreProfileFilter getById(int id) {
        return sByIdMap.get(id);
    }

    public static ScoreProfileFilter getDefault() {
        return REVIEW_ALL;
    }

}
