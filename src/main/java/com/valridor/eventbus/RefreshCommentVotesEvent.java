/*
 * Immutable event that pairs an int comment id with a Comment.CommentVote value. Both are stored
 * as passed, with no null check on the vote.
 */
package com.valridor.eventbus;

import com.valridor.model.Comment;

public class RefreshCommentVotesEvent {

    private int mCommentId;

    private Comment.CommentVote mCurrentVote;

    public RefreshCommentVotesEvent(int commentId, Comment.CommentVote currentVote){

        this.mCommentId = commentId;

        this.mCurrentVote = currentVote;

    }

    public int getCommentId(){
        return mCommentId;
    }

    public Comment.CommentVote getCurrentVote(){
        return mCurrentVote;
    }
}
