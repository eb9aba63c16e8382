/*
 * Lists the comment sort orders, each with a numeric id, a label resolved from app resources when
 * the enum initializes, and the parameter string the API receives. Ids 0 to 3 are indexed in a
 * static map for getById, and HOTTEST is the default order.
 */
package com.valridor.ui.comments.enums;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum CommentsSort {
    /**
     * The third argument is returned as written by getSortApiParameterName, so changing it changes
     * the string the request carries.
     */
    HOTTEST(
            0,
            R.string.comments_sort_hottest,
            "hotest"
    ),
    NEWEST(
            1,
            R.string.comments_sort_newest,
            "newest"
    ),
    OLDEST(
            2,
            R.string.comments_sort_oldest,
            "oldest"
    ),
    LEAST_LIKED(
            3,
            R.string.comments_sort_least_liked,
            "leastLiked"
    );

    private static final Map<Integer, CommentsSort> sByIdMap = new HashMap<Integer, CommentsSort>();
    static {
        for (CommentsSort e : CommentsSort.values()) {
            if (sByIdMap.put(e.getSortId(), e) != null) {
                throw new IllegalArgumentException(e.getSortId().toString());
            }
        }
    }

    private Integer mSortId;
    private String mSortName;
    private String mSortApiParameterName;

    CommentsSort(Integer id, Integer nameResId, String apiParameterName) {
        this.mSortId = id;
        this.mSortName = ValriDorApp.getAppContext().getResources().getString(nameResId);
        this.mSortApiParameterName = apiParameterName;
    }


    public Integer getSortId() {
        return mSortId;
    }

    public String getSortName() {
        return mSortName;
    }

    public String getSortApiParameterName() {
        return mSortApiParameterName;
    }

    /**
     * HashMap.get yields null for ids outside 0 to 3, so callers receive null for an id such as -1
     * or 4.
     */
    public static CommentsSort getById(int id) {
        return sByIdMap.get(id);
    }

    /**
     * Returns default comment sort.
     *
     * @return default comments sort item
     */
    public static CommentsSort getDefault() {
        return HOTTEST;
    }
}
