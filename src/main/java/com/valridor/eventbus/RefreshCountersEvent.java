/*
 * Event with two public mutable ints, a post id and a count, set by the constructor.
 */
package com.valridor.eventbus;

public class RefreshCountersEvent {

    public int mPostId;

    public int mNumber;

    public RefreshCountersEvent(int postId, int count){

        this.mPostId = postId;

        this.mNumber = count;

    }

}
