package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body asking for a reset (or unlock) code: the user's unique name or e-mail and the way
 * the code is sent, "mobile" or "email".
 */
public class ResetPasswordGetCodeRequest {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("field")
    @Expose
    private String field;

    public ResetPasswordGetCodeRequest(String username, String field) {
        this.username = username;
        this.field = field;
    }
}
