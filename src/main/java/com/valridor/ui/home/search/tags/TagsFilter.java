/*
 * Defines the three tag search filters. Each pairs a numeric id, a display name read from string
 * resources and the value sent as an API parameter. A static map gives the lookup from id back to
 * constant, and ALL is the default.
 */
package com.valridor.ui.home.search.tags;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum TagsFilter {
    ALL(0, R.string.tags_filter_all, "all"),
    REVIEW_TAGS(1, R.string.tags_filter_reviewtags, "review"),
    LINK_TAGS(2, R.string.tags_filter_linktags, "linktag");

    /* Map used to get an Enum value from its id. */
    private static final Map<Integer, TagsFilter> sByIdMap = new HashMap<>();

    private Integer mFilterId;

    private String mFilterName;

    private String mFilterApiParameterName;

    /**
     * Constructor to associate a id to the Enum values.
     *
     * @param id of the Enum type
     */
    TagsFilter(final Integer id, final Integer tagNameResourceId, final String apiParameterName) {
        mFilterId = id;
        // The name is read only once, when the enum is first used, so the app context must already
        // be available at that point.
        mFilterName = ValriDorApp.getAppContext().getResources().getString(tagNameResourceId);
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

    public static TagsFilter getById(int id) {
        // Returns null for an id that is not in the map, such as 3.
        return sByIdMap.get(id);
    }

    public static TagsFilter getDefault() {
        return ALL;
    }

    static {
        TagsFilter[] filterTypes = values();
        for (TagsFilter item : filterTypes) {
            // put returns the earlier mapping, so a repeated id stops class initialization and the
            // exception names that id.
            if (sByIdMap.put(item.getFilterId(), item) != null) {
                throw new IllegalArgumentException(item.getFilterId().toString());
            }
        }
    }


}
