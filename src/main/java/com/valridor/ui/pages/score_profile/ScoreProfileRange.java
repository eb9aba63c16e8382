/*
 * Lists the four chart ranges, each with a numeric id, a display name and the value sent to the
 * API, and offers lookup by id plus MONTH as the default. Display names are resolved from string
 * resources when the enum class initialises, so the application context must already be available
 * by then.
 */
package com.valridor.ui.pages.score_profile;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum ScoreProfileRange {
    WEEK (0, R.string.score_profile_filter_range_week, "week"),
    MONTH(1, R.string.score_profile_filter_range_month, "month"),
    HALF_YEAR (2, R.string.score_profile_filter_range_half_year, "halfYear"),
    YEAR (3, R.string.score_profile_filter_range_year, "year");

    private Integer mFilterId;

    private String mFilterName;

    private String mFilterApiParameterName;

    /**
     * Filled once in the static block; getById returns null for any id not in it.
     */
    private static final Map<Integer, ScoreProfileRange> sByIdMap = new HashMap<> ();

    static {
        for (ScoreProfileRange e : values()) {
            // Fails class initialisation if two constants share an id, with the duplicate id as
            // the message.
            if (sByIdMap.put (e.getFilterId(), e) != null) {
                throw new IllegalArgumentException(e.getFilterId ().toString ());
            }
        }
    }

    ScoreProfileRange(Integer filterId, Integer filterNameResourceId, String apiParameterName) {
        this.mFilterId = filterId;
        this.mFilterName = ValriDorApp.getAppContext ().getResources ().getString (filterNameResourceId);
        this.mFilterApiParameterName = apiParameterName;
    }

    public Integer getFilterId() {
        return mFilterId;
    }

    public String getFilterName () {
        return mFilterName;
    }

    public String getFilterApiParameterName () {
        return mFilterApiParameterName;
    }


    public static ScoreProfileRange getById (int id) {
        return sByIdMap.get (id);
    }

    public static ScoreProfileRange getDefault () {
        return MONTH;
    }

}
