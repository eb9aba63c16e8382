package com.valridor.api.tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Tag;

import java.util.ArrayList;

/**
 * One page of tags: {"results":[...], "pages": n}. Returned by the trending, followed and tag
 * search lists and by the link-tag check.
 */
public class TagsResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<Tag> results;
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<Tag> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
