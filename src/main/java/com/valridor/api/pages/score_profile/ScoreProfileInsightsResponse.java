/*
 * Gson model of summary figures for a score profile: post counts and average scores for men, for
 * women and for all posts. Each value is read from its JSON key and exposed through a getter and
 * setter pair.
 */
package com.valridor.api.pages.score_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreProfileInsightsResponse {

    /**
     * Field names reorder the JSON words, so menPosts becomes mPostsMen. To change a JSON key,
     * edit the annotation; renaming the field is not enough.
     */
    @SerializedName("menPosts")
    @Expose
    private int mPostsMen;
    @SerializedName("womenPosts")
    @Expose
    private int mPostsWomen;
    /**
     * The total comes straight from the server. Nothing here checks that it equals men plus women
     * or derives one figure from the others.
     */
    @SerializedName("totalPosts")
    @Expose
    private int mPostsTotal;
    @SerializedName("menScoreAvg")
    @Expose
    private double mAvgScoreMen;
    @SerializedName("womenScoreAvg")
    @Expose
    private double mAvgScoreWomen;
    /**
     * Missing keys leave the ints at 0 and the doubles at 0.0, which look the same as real zero
     * values.
     */
    @SerializedName("scoreAvg")
    @Expose
    private double mAvgScoreTotal;

    public int getPostsMen() {
        return mPostsMen;
    }

    public void setPostsMen(int mPostsMen) {
        this.mPostsMen = mPostsMen;
    }

    public int getPostsWomen() {
        return mPostsWomen;
    }

    public void setPostsWomen(int mPostsWomen) {
        this.mPostsWomen = mPostsWomen;
    }

    public int getPostsTotal() {
        return mPostsTotal;
    }

    public void setPostsTotal(int mPostsTotal) {
        this.mPostsTotal = mPostsTotal;
    }

    public double getAvgScoreMen() {
        return mAvgScoreMen;
    }

    public void setAvgScoreMen(double mAvgScoreMen) {
        this.mAvgScoreMen = mAvgScoreMen;
    }

    public double getAvgScoreWomen() {
        return mAvgScoreWomen;
    }

    public void setAvgScoreWomen(double mAvgScoreWomen) {
        this.mAvgScoreWomen = mAvgScoreWomen;
    }

    public double getAvgScoreTotal() {
        return mAvgScoreTotal;
    }

    public void setAvgScoreTotal(double mAvgScoreTotal) {
        this.mAvgScoreTotal = mAvgScoreTotal;
    }

}
