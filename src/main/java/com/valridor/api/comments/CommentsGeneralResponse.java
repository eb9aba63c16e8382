package com.valridor.api.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the comment delete and vote calls: {"status": true}. Callers only look at the status
 * code, but the body must still be JSON for the converter.
 */
public class CommentsGeneralResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
