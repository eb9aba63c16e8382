package com.valridor.api.followers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Viner;

import java.util.List;

/**
 * The user's followers or followings, for tagging people in a post: {"results":[...]}.
 */
public class FollowersResponse {

    @SerializedName("results")
    @Expose
    private List<Viner> results;

    public List<Viner> getResults() {
        return results;
    }
}
