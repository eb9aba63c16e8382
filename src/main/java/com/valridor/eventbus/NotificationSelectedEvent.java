/*
 * Event pairing a Notification with an int position; the position can be changed later through its
 * setter. The file also nests PushTokenRefresh, a separate mutable holder for a token string.
 */
package com.valridor.eventbus;

import com.valridor.model.Notification;

public class NotificationSelectedEvent {

    private Notification mNotification;

    /**
     * mPosition is declared below the constructor, but Java field order does not affect this
     * assignment.
     */
    public NotificationSelectedEvent(Notification notification, int position){
        this.mNotification = notification;

        this.mPosition = position;
    }

    public Notification getNotification(){
        return mNotification;
    }

    private int mPosition;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Static nested class, so it is built and posted on its own, without a
     * NotificationSelectedEvent; its token can be replaced through setToken.
     */
    public static class PushTokenRefresh{

        private String token;

        public PushTokenRefresh(String newToken){
            token = newToken;
        }

        public String getToken(){
            return token;
        }

        public void setToken(String token){
            this.token = token;
        }

    }
}
