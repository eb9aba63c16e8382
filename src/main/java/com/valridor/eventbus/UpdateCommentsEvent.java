/*
 * Carries one int, stored unchanged and read back through getCountChange.
 */
package com.valridor.eventbus;

public class UpdateCommentsEvent {

    private int mCountChange;

    public UpdateCommentsEvent(int countChange){
        this.mCountChange = countChange;
    }


    public int getCountChange(){
        return mCountChange;
    }
}
