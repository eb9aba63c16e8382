/*
 * Gson-mapped record that pairs a Tag with its post count and average score, with a getter and
 * setter for each field.
 */
package com.valridor.model.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Tag;

import java.io.Serializable;

public class TagActivityModel implements Serializable {

    @SerializedName("tag")
    @Expose
    private Tag tag;
    /**
     * Read from the JSON key posts_amount. The field is boxed, so it stays null when the key is
     * absent.
     */
    @SerializedName("posts_amount")
    @Expose
    private Integer postsAmount;
    /**
     * Kept as text, so callers that need a number must parse it.
     */
    @SerializedName("scoreAvg")
    @Expose
    private String scoreAvg;

    public Integer getPostsAmount() {
        return postsAmount;
    }

    public void setPostsAmount(Integer postsAmount) {
        this.postsAmount = postsAmount;
    }

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
