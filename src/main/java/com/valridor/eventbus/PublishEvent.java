/*
 * Marker event with no fields; subscribers can only react to its type.
 */
package com.valridor.eventbus;

public class PublishEvent {

    public PublishEvent(){
        super();
    }
}
