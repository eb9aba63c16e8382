package com.valridor.ui.home.search.posts;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter options for post search:
 * - All posts
 * - Posts of the viners the user follows
 * - The user's own posts
 * The popup rows are built from values() and a tapped row position is looked up with getById, so
 * ids must run 0..n-1 in declaration order.
 */
public enum PostsFilter {
    ALL(0, R.string.posts_filter_all, "all"),
    FOLLOWED(1, R.string.posts_filter_followed, "followed"),
    MY_POSTS(2, R.string.posts_filter_my_posts, "myPosts");

    private static final Map<Integer, PostsFilter> sByIdMap = new HashMap<>();

    static {
        for (PostsFilter e : PostsFilter.values()) {
            // A repeated id stops class loading instead of silently replacing an earlier constant.
            if (sByIdMap.put(e.getFilterId(), e) != null) {
                throw new IllegalArgumentException(e.getFilterId().toString());
            }
        }
    }

    private Integer mFilterId;
    private String mFilterName;
    private String mFilterApiParameterName;

    PostsFilter(Integer filterId, Integer filterNameResourceId, String apiParameterName) {
        mFilterId = filterId;
        // Resolved once when the enum loads, so the app context must already exist then.
        mFilterName = ValriDorApp.getAppContext().getResources().getString(filterNameResourceId);
        mFilterApiParameterName = apiParameterName;
    }

    public Integer getFilterId() {
        return mFilterId;
    }

    public String getFilterName() {
        return mFilterName;
    }

    /**
     * The value sent as the "filter" query parameter.
     */
    public String getFilterApiParameterName() {
        return mFilterApiParameterName;
    }

    /**
     * Returns null for an id with no constant.
     */
    public static PostsFilter getById(int id) {
        return sByIdMap.get(id);
    }

    public static PostsFilter getDefault() {
        return ALL;
    }
}
