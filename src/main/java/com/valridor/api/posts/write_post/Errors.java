package com.valridor.api.posts.write_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "errors" list of AnonymousResponse: {"message": "..."}, why the user may not
 * post anonymously now.
 */
public class Errors {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
