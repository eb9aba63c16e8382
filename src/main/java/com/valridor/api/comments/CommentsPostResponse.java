package com.valridor.api.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Comment;

/**
 * Body of a posted comment or reply: {"comment": {...}}, the comment as stored, so the list can
 * show it without a reload.
 */
public class CommentsPostResponse {

    @Expose
    @SerializedName("comment")
    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
