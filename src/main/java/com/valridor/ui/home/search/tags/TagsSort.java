/*
 * Lists the four ways tag results can be sorted, each with a numeric id, a display name and the
 * value sent to the API. Display names are read from string resources through the app context when
 * the enum class loads, and a static map built at that time resolves a sort from its id.
 */
package com.valridor.ui.home.search.tags;

import com.valridor.R;
import com.valridor.ValriDorApp;

import java.util.HashMap;
import java.util.Map;

public enum TagsSort {
  //@formatter=off
  MOST_RELEVANT   (0, R.string.tags_sort_most_relevant,   "mostRelevant"),
  MOST_RECENT     (1, R.string.tags_sort_most_recently, "mostRecently"),
  MOST_POPULAR    (2, R.string.tags_sort_most_popular,    "popular"),
  TOP_RATED       (3, R.string.tags_sort_top_rated,       "topRated"),
  //@formatter=on
  ;

  private Integer mSortId;
  private String  mSortName;
  private String  mSortApiParameterName;

  /**
   * Filled once by the static block below; getById reads only from it.
   */
  private final static Map<Integer, TagsSort> sByIdMap = new HashMap<>();

  // Index sorts by id, rejecting duplicate ids
  static {
    for (TagsSort e : values()) {
      // put returns the entry it replaces, so a non-null result means two constants share an id
      // and class loading fails.
      if (sByIdMap.put(e.getSortId(), e) != null) {
        throw new IllegalArgumentException(e.getSortId().toString());
      }
    }
  }

  TagsSort(Integer sortId, Integer sortNameResourceId, String apiParameterName) {
    mSortId = sortId;
    // The name is looked up when the enum initialises, so the app context must already be
    // available then.
    mSortName = ValriDorApp.getAppContext().getResources().getString(sortNameResourceId);
    mSortApiParameterName = apiParameterName;
  }

  public static TagsSort getById(final int id) {
    // Returns null for an id with no constant, for example 7.
    return sByIdMap.get(id);
  }

  public static TagsSort getDefault() {
    return MOST_RELEVANT;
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
}
