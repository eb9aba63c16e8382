/*
 * Lists the comment filters, each pairing a numeric id, a display label and the parameter string
 * sent to the API. Labels are read from app resources in the constructor, so the application
 * context must be ready before the enum is first touched. A static map built from values() after
 * all constants exist gives lookup by id.
 */
package com.valridor.ui.comments.enums;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum CommentsFilter {
    ALL(
            0,
            R.string.comments_filter_all,
            "all"
    ),
    FOLLOWED(
            1,
            R.string.comments_filter_followed,
            "followed"
    ),
    MY_COMMENTS(
            2,
            R.string.comments_filter_my_comments,
            "myComments"
    )
    ;

    private static final Map<Integer, CommentsFilter> sByIdMap = new HashMap<Integer, CommentsFilter>();
    static {
        for (CommentsFilter e : CommentsFilter.values()) {
            // put returns the previous value for the key, so a non-null result means two constants
            // share an id, and class initialization fails with that id as the message.
            if (sByIdMap.put(e.getFilterId(), e) != null) {
                throw new IllegalArgumentException(e.getFilterId().toString());
            }
        }
    }

    private Integer mFilterId;
    private String mFilterName;
    private String mFilterApiParameterName;

    CommentsFilter(Integer id, Integer nameResId, String apiParameterName) {
        this.mFilterId = id;
        this.mFilterName = ValriDorApp.getAppContext().getResources().getString(nameResId);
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
     * Returns null for an id with no constant, such as 3.
     */
    public static CommentsFilter getById(int id) {
        return sByIdMap.get(id);
    }

    /**
     * Returns default comment filter.
     *
     * @return default comments filter
     */
    public static CommentsFilter getDefault() {
        return ALL;
    }
}
