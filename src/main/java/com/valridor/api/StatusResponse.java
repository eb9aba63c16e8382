/*
 * Gson model reading a reply's boolean "status" field, exposed as getSuccess and setSuccess; it is
 * null when the field is absent.
 */
package com.valridor.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {


    @SerializedName("status")
    @Expose
    private Boolean status;

    public Boolean getSuccess() {
        return status;
    }

    public void setSuccess(Boolean success) {
        this.status = success;
    }
}
