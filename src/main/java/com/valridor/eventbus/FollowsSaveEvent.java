/*
 * Marker event with no fields; subscribers can only react to its type.
 */
package com.valridor.eventbus;

public class FollowsSaveEvent {
    public FollowsSaveEvent(){
        super();
    }
}
