package com.valridor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category a post was written in, with the current user's follow state. Serializable because
 * NewsfeedModel and Post, which hold it, are.
 */
public class Category implements Serializable {

    /**
     * Boxed, because callers compare it with equals() and call toString() on it.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("isFollowed")
    private boolean isFollowed;

    public Integer getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
