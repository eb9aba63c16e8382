/*
 * Gson wrapper that unpacks a single NewsfeedModel from the "post" key of a response.
 */
package com.valridor.api.posts.newfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.NewsfeedModel;

public class PostResponse {

    @SerializedName("post")
    @Expose
    private NewsfeedModel post;

    public NewsfeedModel getPost() {
        return post;
    }

    public void setPost(NewsfeedModel post) {
        this.post = post;
    }

    /**
     * The text embeds the post's own toString and shows post=null when the key was absent.
     */
    @Override
    public String toString() {
        return "PostResponse{" + "post=" + post + '}';
    }

}
