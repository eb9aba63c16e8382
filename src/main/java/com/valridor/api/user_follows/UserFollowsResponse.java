package com.valridor.api.user_follows;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Viner;

import java.util.ArrayList;

/**
 * One page of the user's followers or followings: {"results":[...], "pages": n}.
 */
public class UserFollowsResponse {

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
