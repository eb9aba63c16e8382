package com.valridor.api.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Tag;

import java.util.ArrayList;

/**
 * One page of tags found by a search: {"results":[...], "pages": n}.
 */
public class SearchTagsResponse {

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
