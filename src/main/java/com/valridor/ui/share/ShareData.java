package com.valridor.ui.share;

import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;

import java.io.Serializable;

/**
 * What is being shared, passed to ShareActivity under "model_arg" next to the ShareType under
 * "model_type". A post share carries only the post id (the post itself is loaded by the share
 * screen) or, inside a feed row, the post; a tag share carries the tag; a comment share the
 * comment.
 */
public class ShareData implements Serializable {

    private int mPostId;
    private NewsfeedModel mPost;
    private Tag mTag;
    private Comment mComment;

    public int getPostId() {
        return mPostId;
    }

    public void setPostId(int postId) {
        mPostId = postId;
    }

    public NewsfeedModel getPost() {
        return mPost;
    }

    public void setPost(NewsfeedModel post) {
        mPost = post;
    }

    public Tag getTag() {
        return mTag;
    }

    public void setTag(Tag tag) {
        mTag = tag;
    }

    public Comment getComment() {
        return mComment;
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }
}
