/*
 * Immutable event carrying a single long id.
 */
package com.valridor.eventbus;

public class BlockUserEvent {
    private long mId;

    public BlockUserEvent(long id){
        this.mId = id;
    }

    public long getId(){
        return mId;
    }
}
