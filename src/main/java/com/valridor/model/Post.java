package com.valridor.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post in the posts search results, read from JSON through Gson. It carries only what a
 * result row shows: its text, author, primary tag and the category or channel it was written in.
 */
public class Post {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("author")
    private AuthorModel author;
    @Expose
    @SerializedName("isAnonymous")
    private boolean isAnonymous;
    @Expose
    @SerializedName("areYouPostAuthor")
    private boolean areYouPostAuthor;
    /**
     * The post's primary tag; null for a post without tags.
     */
    @Expose
    @SerializedName("primaryTag")
    @Nullable
    private Tag tag;
    @Expose
    @SerializedName("category")
    @Nullable
    private Category category;
    @Expose
    @SerializedName("channel")
    @Nullable
    private Channel channel;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean areYouPostAuthor() {
        return areYouPostAuthor;
    }

    @Nullable
    public Tag getTag() {
        return tag;
    }

    @Nullable
    public Category getCategory() {
        return category;
    }

    @Nullable
    public Channel getChannel() {
        return channel;
    }
}
