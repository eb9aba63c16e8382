package com.valridor.api.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Post;

import java.util.ArrayList;

/**
 * One page of posts found by a search: {"results":[...], "pages": n}.
 */
public class SearchPostsResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<Post> results;
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<Post> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
