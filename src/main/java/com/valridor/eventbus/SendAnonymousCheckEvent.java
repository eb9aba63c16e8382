package com.valridor.eventbus;

/**
 * Carries the answer of the anonymous-post check: the message to show, or an empty string when
 * there is nothing to show.
 */
public class SendAnonymousCheckEvent {

    private String mMessage;

    public SendAnonymousCheckEvent(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
