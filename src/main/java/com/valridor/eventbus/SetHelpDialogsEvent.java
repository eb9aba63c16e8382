/*
 * The constructor argument, named numberOfPosts, is stored unchanged as the public message string.
 */
package com.valridor.eventbus;

public class SetHelpDialogsEvent {

    public String message;

    public SetHelpDialogsEvent(String numberOfPosts){
        this.message = numberOfPosts;
    }
}
