package com.valridor.api.posts.write_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST posts: {"id": n}, the id of the new post. Callers only look at the status code.
 */
public class WritePostResponse {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
