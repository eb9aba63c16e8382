package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body that sends the received reset (or unlock) code with the new password. The
 * constructor takes its arguments in the order the step-3 presenter's sendCode has them.
 */
public class ResetPasswordSendCodeRequest {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("username")
    @Expose
    private String username;

    public ResetPasswordSendCodeRequest(String code, String password, String username) {
        this.code = code;
        this.password = password;
        this.username = username;
    }
}
