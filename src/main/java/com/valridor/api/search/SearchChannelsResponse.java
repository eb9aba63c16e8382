package com.valridor.api.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Channel;

import java.util.ArrayList;

/**
 * One page of channels found by a search: {"results":[...], "pages": n}.
 */
public class SearchChannelsResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<Channel> results;
    @SerializedName("pages")
    @Expose
    private int pages;

    public ArrayList<Channel> getResults() {
        return results;
    }

    public int getPages() {
        return pages;
    }
}
