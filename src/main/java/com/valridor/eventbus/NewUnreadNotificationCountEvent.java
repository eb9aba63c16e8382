package com.valridor.eventbus;

/**
 * Carries the number of unread notifications received with a push message; 0 or less clears the
 * badge.
 */
public class NewUnreadNotificationCountEvent {

    private int mCount;

    public NewUnreadNotificationCountEvent(int count) {
        this.mCount = count;
    }

    public int getCount() {
        return mCount;
    }
}
