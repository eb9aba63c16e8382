package com.valridor.ui.share.adapter;

import android.view.View;

import com.valridor.model.Comment;

/**
 * Clicks on a shared item (a post, tag or comment shown inside a feed row or on the share screen).
 * Every method gets the position of the feed row holding the shared item.
 */
public interface ShareAdapterActions {

    void onFollowUnfollowSharedTag(int feedPosition, int tagPosition);

    void onSharedVoteUpClicked(int position);

    void onSharedVoteDownClicked(int position);

    /**
     * VOTE_NONE asks for the current vote to be removed.
     */
    void onSharedCommentChangeVoteState(int position, Comment.CommentVote voteState);

    void onShowSharedCommentsClicked(int position);

    void onShowSharedPostClicked(int position);

    void onSharedTagNameClicked(int position);

    void onSharedVinerProfileClicked(int position);

    void onSharedCommentReplyClicked(int position);

    void onSharedCommentMoreClicked(int position, View anchorView);

    void onSharedTagClicked(int position);

    void onInfluButtonClicked(int position);

    /**
     * True when the author of the post has blocked the user; the action is then dropped.
     */
    boolean getIsUserBlocked(int position);
}
