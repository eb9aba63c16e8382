/*
 * Mutable holder for a PostModel reference; setPost replaces it and getPost returns that same
 * object, not a copy.
 */
package com.valridor.eventbus;

import com.valridor.ui.write_edit_post.model.PostModel;

public class UpdatePostModelEvent {

    private PostModel mPost;

    public UpdatePostModelEvent(PostModel post) {
        this.mPost = post;
    }

    public PostModel getPost() {
        return mPost;
    }

    public void setPost(PostModel post) {
        this.mPost = post;
    }

}
