/*
 * Holds one decoded page of a tag's pictures and the total page count the server reports.
 */
package com.valridor.api.pages.just_pics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a tag's pictures: {"results":[...], "pages": n}.
 */
public class JustPicsResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<JustPic> results;
    /**
     * Reads 0 when the pages key is absent.
     */
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<JustPic> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
