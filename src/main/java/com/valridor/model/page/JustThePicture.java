package com.valridor.model.page;

import com.valridor.model.AuthorModel;
import com.valridor.model.Media;

import java.io.Serializable;

/**
 * One picture of a page's "just the pics" strip and pager: the picture, when it was posted and by
 * whom. Serializable, because lists of it travel in intent extras, fragment arguments and events.
 */
public class JustThePicture implements Serializable {

    private int id;
    /**
     * When the picture was posted, in milliseconds since the epoch.
     */
    private long datetime;
    private Media media;
    private AuthorModel author;
    private boolean anonymous;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(AuthorModel author) {
        this.author = author;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }
}
