/*
 * Maps each search tab to its pager position; TAB_DEFAULT shares position 0 with TAB_TAGS.
 */
package com.valridor.ui.home.search;

public enum SearchTabsEnum {
    TAB_DEFAULT(0),
    TAB_TAGS(0),
    TAB_VINERS(1),
    TAB_POSTS(2),
    TAB_CHANNELS(3);

    private final int mTabPosition;

    SearchTabsEnum(int position) {
        mTabPosition = position;
    }

    public int position() {
        return mTabPosition;
    }
}
