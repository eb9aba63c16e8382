package com.valridor.model.tag;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;

import java.io.Serializable;

/**
 * The item a post shares: another post, a comment or a tag. Normally exactly one of the three is
 * set and the others are null. Serializable because NewsfeedModel, which holds it, is.
 */
public class SharedItemModel implements Serializable {

    @Expose
    @SerializedName("post")
    @Nullable
    private NewsfeedModel post;
    @Expose
    @SerializedName("comment")
    @Nullable
    private Comment comment;
    @Expose
    @SerializedName("tag")
    @Nullable
    private Tag tag;

    @Nullable
    public NewsfeedModel getPost() {
        return post;
    }

    @Nullable
    public Comment getComment() {
        return comment;
    }

    @Nullable
    public Tag getTag() {
        return tag;
    }
}
