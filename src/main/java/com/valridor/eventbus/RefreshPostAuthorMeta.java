/*
 * Mutable event holding a blocked flag and an int post id. Both fields are package-private, so
 * classes in this package can reach them without the accessors.
 */
package com.valridor.eventbus;

public class RefreshPostAuthorMeta {

    boolean isBlocked;

    int postId;

    public RefreshPostAuthorMeta(boolean isBlocked, int postId){
        this.isBlocked = isBlocked;
        this.postId = postId;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

}
