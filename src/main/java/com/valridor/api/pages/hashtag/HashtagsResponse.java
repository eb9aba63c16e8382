/*
 * Gson fills one page of paired hashtags plus the page count the server reports.
 */
package com.valridor.api.pages.hashtag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.api.pages.PairedHashtag;

import java.util.ArrayList;

/**
 * One page of a tag's paired hashtags: {"results":[...], "pages": n}.
 */
public class HashtagsResponse {

    /**
     * Null, not empty, when absent.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<PairedHashtag> results;
    /**
     * Primitive, so an absent pages key reads as 0.
     */
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<PairedHashtag> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
