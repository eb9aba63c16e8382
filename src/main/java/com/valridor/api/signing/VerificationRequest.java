package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of POST send-verification (sign-up step 1, and the SMS resend in step 2): the
 * e-mail, the phone dial code (e.g. "+44"), the phone number without leading zeros and the
 * unique name without its '@'.
 */
public class VerificationRequest {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("username")
    @Expose
    private String username;

    public VerificationRequest(String email, String code, String mobile, String username) {
        this.email = email;
        this.code = code;
        this.mobile = mobile;
        this.username = username;
    }
}
