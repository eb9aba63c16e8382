/*
 * Gson model that pairs an influence chart from the "chart" key with a Post from the "post" key.
 * Callers reach both through plain getters.
 */
package com.valridor.api.pages.influence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.api.pages.Post;

public class InfluenceDataResponse {

    /**
     * Either object stays null when its key is missing from the response.
     */
    @SerializedName("chart")
    @Expose
    private InfluenceChartResponse mChartData;
    @SerializedName("post")
    @Expose
    private Post mPost;

    public InfluenceChartResponse getmChartData() {
        return mChartData;
    }

    public void setmChartData(InfluenceChartResponse mChartData) {
        this.mChartData = mChartData;
    }

    public Post getmPost() {
        return mPost;
    }

    public void setmPost(Post mPost) {
        this.mPost = mPost;
    }

}
