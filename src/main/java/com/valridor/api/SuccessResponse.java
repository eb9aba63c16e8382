package com.valridor.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Acknowledgement returned by the profile update calls (avatar, profile, mobile, privacy,
 * deactivation): {"success": true}. Callers only look at the status code.
 */
public class SuccessResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
