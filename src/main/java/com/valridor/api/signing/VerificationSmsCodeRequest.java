package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of POST code-verification: the dial code and phone number the SMS went to, and the
 * code the user typed.
 */
public class VerificationSmsCodeRequest {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("sms_code")
    @Expose
    private String smsCode;

    public VerificationSmsCodeRequest(String code, String mobile, String smsCode) {
        this.code = code;
        this.mobile = mobile;
        this.smsCode = smsCode;
    }
}
