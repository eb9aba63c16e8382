/*
 * Gson model that reads the "tagsScoreWaitingTime" number into the tagsScoreAvailable field.
 */
package com.valridor.api.posts.write_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagsScoreAvailableResponse {

    /**
     * The field is an Integer, not an int, so a missing or null value stays null instead of 0, and
     * unboxing it throws.
     */
    @SerializedName("tagsScoreWaitingTime")
    @Expose
    private Integer tagsScoreAvailable;

    public Integer getTagsScoreAvailable() {
        return tagsScoreAvailable;
    }

    public void setTagsScoreAvailable(Integer tagsScoreAvailable) {
        this.tagsScoreAvailable = tagsScoreAvailable;
    }

}
