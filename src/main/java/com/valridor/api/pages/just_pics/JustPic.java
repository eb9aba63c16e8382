package com.valridor.api.pages.just_pics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.AuthorModel;
import com.valridor.model.Media;

/**
 * One picture of a tag's "just the pics" strip: the post it comes from (id, time in epoch
 * milliseconds, author or anonymous) and its media.
 */
public class JustPic {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("datetime")
    @Expose
    private long datetime;
    @SerializedName("media")
    @Expose
    private Media media;
    @SerializedName("author")
    @Expose
    private AuthorModel author;
    @SerializedName("isAnonymous")
    @Expose
    private boolean isAnonymous;

    public int getId() {
        return id;
    }

    public long getDatetime() {
        return datetime;
    }

    public Media getMedia() {
        return media;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }
}
