package com.valridor.api.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Viner;

import java.util.ArrayList;

/**
 * One page of viners (users): {"results":[...], "pages": n}. Returned by the viner search and
 * by the follower and following lists of tag and viner pages.
 */
public class SearchVinersResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<Viner> results;
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<Viner> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
