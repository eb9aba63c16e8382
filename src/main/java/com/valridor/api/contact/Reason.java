package com.valridor.api.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason of a contact or report form: its id, sent back as reason_id, and its text.
 */
public class Reason {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("reason")
    @Expose
    private String reason;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
