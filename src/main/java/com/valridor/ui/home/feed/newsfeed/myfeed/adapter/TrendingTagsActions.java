/*
 * Callbacks a trending-tags list raises for see-all, tag selection and follow toggles, keyed by
 * list position.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed.adapter;

public interface TrendingTagsActions {
    void onSeeAllClicked();
    void onTrendingTagSelectedAt(int position);
    void onFollowUnfollowClicked(int position);
}
