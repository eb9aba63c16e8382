package com.valridor.ui.home.search.channels;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Sort options for channel search. The id is used for lookup (popup rows are built from values()
 * and looked up by row position, so ids must run 0..n-1 in declaration order), the API name goes
 * into the request, and the display name is resolved once.
 */
public enum ChannelsSort {
    MOST_RELEVANT(0, R.string.channels_sort_most_relevant, "mostRelevant"),
    MOST_RECENT(1, R.string.channels_sort_most_recently, "mostRecently"),
    MOST_POPULAR(2, R.string.channels_sort_most_popular, "popular");

    private static final Map<Integer, ChannelsSort> sByIdMap = new HashMap<>();

    static {
        for (ChannelsSort e : values()) {
            // A duplicate id makes the enum fail to initialise.
            if (sByIdMap.put(e.getSortId(), e) != null) {
                throw new IllegalArgumentException(e.getSortId().toString());
            }
        }
    }

    private Integer mSortId;
    private String mSortName;
    private String mSortApiParameterName;

    ChannelsSort(Integer sortId, Integer sortNameResourceId, String apiParameterName) {
        mSortId = sortId;
        // Resolved from the app context when the enum is first initialised.
        mSortName = ValriDorApp.getAppContext().getResources().getString(sortNameResourceId);
        mSortApiParameterName = apiParameterName;
    }

    /**
     * Returns null for an unknown id.
     */
    public static ChannelsSort getById(final int id) {
        return sByIdMap.get(id);
    }

    public static ChannelsSort getDefault() {
        return MOST_RELEVANT;
    }

    public Integer getSortId() {
        return mSortId;
    }

    public String getSortName() {
        return mSortName;
    }

    /**
     * The value sent as the "sort" query parameter.
     */
    public String getSortApiParameterName() {
        return mSortApiParameterName;
    }
}
