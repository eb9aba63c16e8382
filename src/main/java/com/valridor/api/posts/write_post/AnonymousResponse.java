/*
 * Gson model for the anonymous-posting reply: a boolean from "anonymousPost" and an optional list
 * of Errors from "errors".
 */
package com.valridor.api.posts.write_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnonymousResponse {

    @SerializedName("anonymousPost")
    @Expose
    private boolean anonymousPost;
    /**
     * The list stays null unless the response contains "errors".
     */
    @SerializedName("errors")
    @Expose
    private ArrayList<Errors> results = null;

    public ArrayList<Errors> getResults() {
        return results;
    }

    public void setResults(ArrayList<Errors> results) {
        this.results = results;
    }

    /**
     * Returns the anonymousPost flag, which is false when the key is absent.
     */
    public boolean getPages() {
        return anonymousPost;
    }

    public void setPages(boolean anonymousPost) {
        this.anonymousPost = anonymousPost;
    }

}
