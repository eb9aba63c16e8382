/*
 * Immutable event that carries a single message string, which may be null.
 */
package com.valridor.eventbus;

public class PostResponseMessageEvent {

    private String mMessage;

    public PostResponseMessageEvent(String message){
        this.mMessage = message;
    }

    public String getMessage(){
        return mMessage;
    }

}
