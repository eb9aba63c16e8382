/*
 * Immutable event carrying a single long id.
 */
package com.valridor.eventbus;

public class UnblockUserEvent {

    private long mId;

    public UnblockUserEvent(long id){
        this.mId = id;
    }

    public long getId(){
        return mId;
    }

}
