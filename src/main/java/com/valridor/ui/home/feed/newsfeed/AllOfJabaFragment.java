package com.valridor.ui.home.feed.newsfeed;

import android.os.Bundle;

import com.valridor.ui.common.ViewType;

/**
 * The "All of Jaba" feed: Hot and New stuff tabs over every post, shown under the same fragment
 * tag as the other feeds.
 */
public class AllOfJabaFragment extends NewsfeedFragment {

    public static AllOfJabaFragment newInstance(Bundle args, boolean isLoggedIn) {
        return withArguments(new AllOfJabaFragment(), args, isLoggedIn, 0);
    }

    @Override
    protected ViewType.FeedType getFeedType() {
        return ViewType.FeedType.ALLOFSV;
    }
}
