package com.valridor.eventbus;

/**
 * Has no fields, so subscribers react to its class alone.
 */
public class RefreshFeedEvent {



    /**
     * Signalises that current feed must be updated
     */
    public RefreshFeedEvent(){
        super();
    }

}
