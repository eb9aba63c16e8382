package com.valridor.api.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hashtag paired with a tag: an item of TagPageResponse.pairedHashtags and of the all-hashtags
 * list. scoreAvg is a numeric string, as on tags.
 */
public class PairedHashtag {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("vines")
    @Expose
    private int vines;
    @SerializedName("scoreAvg")
    @Expose
    private String scoreAvg;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getVines() {
        return vines;
    }

    public String getScoreAvg() {
        return scoreAvg;
    }
}
