/*
 * Gson model of six tutorial flags. Each field is a boxed Boolean, so a key missing from the JSON
 * stays null instead of turning into false. @Expose only matters when Gson is built to exclude
 * fields that lack it.
 */
package com.valridor.api.tutorial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialResponse {


    /**
     * The SerializedName keys must match the JSON exactly, including the spelling
     * "appInstalation".
     */
    @SerializedName("firstPost")
    @Expose
    private Boolean firstPost;
    @SerializedName("newsfeed")
    @Expose
    private Boolean newsfeed;
    @SerializedName("appInstalation")
    @Expose
    private Boolean appInstalation;
    @SerializedName("addTag")
    @Expose
    private Boolean addTag;
    @SerializedName("addSubtag")
    @Expose
    private Boolean addSubtag;
    @SerializedName("writePost")
    @Expose
    private Boolean writePost;

    /**
     * Returns null when the key was absent. Unboxing that into a boolean throws a
     * NullPointerException, so check for null before using it as a condition.
     */
    public Boolean getFirstPost() {
        return firstPost;
    }

    public void setFirstPost(Boolean firstPost) {
        this.firstPost = firstPost;
    }

    public Boolean getNewsfeed() {
        return newsfeed;
    }

    public void setNewsfeed(Boolean newsfeed) {
        this.newsfeed = newsfeed;
    }

    public Boolean getAppInstalation() {
        return appInstalation;
    }

    public void setAppInstalation(Boolean appInstalation) {
        this.appInstalation = appInstalation;
    }

    public Boolean getAddTag() {
        return addTag;
    }

    public void setAddTag(Boolean addTag) {
        this.addTag = addTag;
    }

    public Boolean getAddSubtag() {
        return addSubtag;
    }

    public void setAddSubtag(Boolean addSubtag) {
        this.addSubtag = addSubtag;
    }

    public Boolean getWritePost() {
        return writePost;
    }

    public void setWritePost(Boolean writePost) {
        this.writePost = writePost;
    }

    @Override
    public String toString() {
        // Builds a readable dump of the flags, with null flags printed as "null".
        return "TutorialResponse{" +
                "newsfeed=" + newsfeed +
                ", appInstalation=" + appInstalation +
                ", addTag=" + addTag +
                ", addSubtag=" + addSubtag +
                ", writePost=" + writePost +
                '}';
    }
}
