/*
 * Defines the three filter choices for the people search, each with a numeric id, a display label
 * read from string resources when the enum class loads, and the value sent to the API. A static
 * map built right after the constants lets callers turn an id back into a filter.
 */
package com.valridor.ui.home.search.viners;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum VinersFilter {
    ALL(0, R.string.viners_filter_all, "all"),
    FOLLOWINGS(1, R.string.viners_filter_followings, "following"),
    FOLLOWERS(2, R.string.viners_filter_followers, "followers");

    private static final Map<Integer, VinersFilter> sByIdMap = new HashMap<>();

    static {
        VinersFilter[] filters = VinersFilter.values();
        for (VinersFilter e : filters) {
            // put returns the earlier mapping, so two constants with the same id make class
            // loading fail instead of one silently replacing the other.
            if (sByIdMap.put(e.getFilterId(), e) != null) {
                throw new IllegalArgumentException(e.getFilterId().toString());
            }
        }
    }

    private Integer mFilterId;
    private String mFilterName;
    private String mFilterApiParameterName;

    VinersFilter(Integer filterId, Integer filterNameResourceId, String apiParameterName) {
        mFilterId = filterId;
        // The label is resolved once, when the enum first loads, so the application context must
        // already be available by then, and the stored text does not follow a later locale change.
        mFilterName = ValriDorApp.getAppContext().getResources().getString(filterNameResourceId);
        mFilterApiParameterName = apiParameterName;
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
     * Returns null for an id no constant has, for example 3. The fragment passes a popup row
     * position here, which works because the ids 0, 1, 2 follow declaration order.
     */
    public static VinersFilter getById(int id) {
        return sByIdMap.get(id);
    }

    public static VinersFilter getDefault() {
        return ALL;
    }
}
