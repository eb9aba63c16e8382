package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST categories/follow. The status is read as text and compared with "true"; Gson
 * also turns a JSON boolean true into "true".
 */
public class FollowCategoriesResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
