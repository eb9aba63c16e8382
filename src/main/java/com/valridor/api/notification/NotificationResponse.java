package com.valridor.api.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Notification;

import java.util.List;

/**
 * One page of the user's notifications, newest first: {"results":[...]}.
 */
public class NotificationResponse {

    @SerializedName("results")
    @Expose
    private List<Notification> results;

    public List<Notification> getResults() {
        return results;
    }
}
