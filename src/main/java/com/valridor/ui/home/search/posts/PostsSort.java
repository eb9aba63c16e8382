/*
 * Lists the sort options for post searches, each with a numeric id, a display label and the value
 * sent to the API. Labels are resolved from string resources when the enum is initialized. A
 * static map indexes the options by id, and class initialization throws if two options share an
 * id.
 */
package com.valridor.ui.home.search.posts;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Details: Enumeration of the different search posts sort options.
 * - Newest
 * - Oldest
 * - Hottest
 */
public enum PostsSort {

    NEWEST(0, R.string.posts_sort_newest, "newest"),
    OLDEST(1, R.string.posts_sort_oldest, "oldest"),
    HOTTEST(2, R.string.posts_sort_hottest, "hotest");

    private Integer mSortId;
    private String mSortName;
    private String mSortApiParameterName;

    PostsSort(Integer postsSortId, Integer postsSortName, String postsSortApiParameterName) {

        mSortId = postsSortId;
        // Resolved once through the app context, so it must exist before the enum is first used,
        // and the label stays fixed afterwards.
        mSortName = ValriDorApp.getAppContext().getResources().getString(postsSortName);
        mSortApiParameterName = postsSortApiParameterName;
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

    private static final Map<Integer, PostsSort> sByIdMap = new HashMap<>();
    static {
        for (PostsSort e : PostsSort.values()) {
            // put returns the earlier value for a repeated id, which triggers the throw.
            if (sByIdMap.put(e.getSortId(), e) != null) {
                throw new IllegalArgumentException(e.getSortId().toString());
            }
        }
    }

    /**
     * Example: getById(2) gives HOTTEST, while an unknown id such as 3 gives null.
     */
    public static PostsSort getById(int onOffId) {
        return sByIdMap.get(onOffId);
    }

    public static PostsSort getDefault() {
        return NEWEST;
    }
}
