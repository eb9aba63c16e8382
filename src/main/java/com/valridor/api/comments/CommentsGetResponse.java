/*
 * Gson model for one page of comments or replies, filled from the JSON keys results, pages and
 * totalReplies.
 */
package com.valridor.api.comments;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Comment;

import java.io.Serializable;
import java.util.List;

public class CommentsGetResponse implements Serializable {

    @Expose
    @SerializedName("results")
    private List<Comment> commentsList;

    /**
     * This is a boxed Integer, so a missing pages key stays null rather than 0, and unboxing it
     * without a check would throw.
     */
    @Expose
    @SerializedName("pages")
    private Integer pages;

    /**
     * Marked nullable because a response may lack this key, and Gson then leaves the field null.
     */
    @Nullable
    @Expose
    @SerializedName("totalReplies")
    private Integer totalReplies;

    //Getters & Setters
    public List<Comment> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<Comment> commentsList) {
        this.commentsList = commentsList;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    @Nullable
    public Integer getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(@Nullable Integer totalReplies) {
        this.totalReplies = totalReplies;
    }
}
