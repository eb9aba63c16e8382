package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the password reset and account unlock calls: {"status": true}. Callers only look at
 * the status code.
 */
public class ResetPasswordResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
