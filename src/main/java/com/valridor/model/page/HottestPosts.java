/*
 * Holds one entry of a hottest-posts list: its id, date, text, an optional tag and author, and
 * flags for whether the post is anonymous and whether it belongs to the author. It is plain
 * in-memory data with no serialization code, and both constructors take the tag and author first.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

import com.valridor.model.AuthorModel;
import com.valridor.model.general.GeneralTag;

public class HottestPosts {

    private int id;
    private String date;
    private boolean isPostAnonymous;
    private boolean isPostAuthor;
    private String postContent;
    @Nullable
    private GeneralTag hottestPostsTag;
    @Nullable
    private AuthorModel author;

    public HottestPosts(@Nullable GeneralTag hottestPostsTag, @Nullable AuthorModel author, String date, String postContent, int id, boolean isPostAnonymous, boolean isPostAuthor) {
        this.id = id;
        this.date = date;
        this.postContent = postContent;
        this.hottestPostsTag = hottestPostsTag;
        this.author = author;
        this.isPostAnonymous = isPostAnonymous;
        this.isPostAuthor = isPostAuthor;
    }

    /**
     * Leaves isPostAnonymous and isPostAuthor at false; use the seven-argument constructor or the
     * setters to change them.
     */
    public HottestPosts(@Nullable GeneralTag hottestPostsTag, @Nullable AuthorModel author, String date, String postContent, int id) {
        this.hottestPostsTag = hottestPostsTag;
        this.date = date;
        this.postContent = postContent;
        this.id = id;
        this.author = author;
    }

    @Nullable
    public AuthorModel getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Has no setter, so only a constructor sets the content.
     */
    public String getPostContent() {
        return postContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Nullable
    public GeneralTag getHottestPostsTag() {
        return hottestPostsTag;
    }

    public boolean isPostAnonymous() {
        return isPostAnonymous;
    }

    public boolean isPostAuthor() {
        return isPostAuthor;
    }

    public void setPostAnonymous(boolean postAnonymous) {
        isPostAnonymous = postAnonymous;
    }

    public void setPostAuthor(boolean postAuthor) {
        isPostAuthor = postAuthor;
    }
}
