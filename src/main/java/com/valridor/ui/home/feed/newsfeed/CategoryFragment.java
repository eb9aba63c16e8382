package com.valridor.ui.home.feed.newsfeed;

import android.os.Bundle;

import com.valridor.ui.common.ViewType;

/**
 * One category's feed: Hot and New stuff tabs for the category stored in "category_id", shown
 * under the same fragment tag as the other feeds.
 */
public class CategoryFragment extends NewsfeedFragment {

    public static CategoryFragment newInstance(Bundle args, boolean isLoggedIn, int categoryId) {
        return withArguments(new CategoryFragment(), args, isLoggedIn, categoryId);
    }

    @Override
    protected ViewType.FeedType getFeedType() {
        return ViewType.FeedType.CATEGORY;
    }
}
