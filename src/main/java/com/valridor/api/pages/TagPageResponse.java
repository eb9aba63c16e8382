/*
 * Gson decodes the body of getTagPage into this object: the tag itself, its rating counts, a list
 * of posts and a list of paired hashtags.
 */
package com.valridor.api.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagPageResponse {

    @SerializedName("tag")
    @Expose
    private Tag tag;
    @SerializedName("ratings")
    @Expose
    private Ratings ratings;
    /**
     * Both lists start null and stay null when the response omits their key, so callers must check
     * before iterating.
     */
    @SerializedName("posts")
    @Expose
    private List<Post> posts = null;

    @SerializedName("pairedHashtags")
    @Expose
    private List<PairedHashtag> pairedHashtags = null;


    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<PairedHashtag> getPairedHashtags() {
        return pairedHashtags;
    }

    public void setPairedHashtags(List<PairedHashtag> pairedHashtags) {
        this.pairedHashtags = pairedHashtags;
    }
}
