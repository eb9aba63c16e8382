package com.valridor.eventbus;

/**
 * Carries the feed name that a category feed response came back with, so the screen hosting the
 * feed can show it as its title.
 */
public class CategoryResponseEvent {

    private String mFeedName;

    public CategoryResponseEvent(String feedName) {
        this.mFeedName = feedName;
    }

    public String getFeedName() {
        return mFeedName;
    }
}
