package com.valridor.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "errors" list of an error response body, e.g. {"message":"Wrong password"}.
 */
public class APIError {

    @SerializedName("message")
    @Expose
    private String message;

    public APIError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
