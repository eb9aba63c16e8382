/*
 * Callbacks that a feed adapter uses to pass row events back to its host. Nearly all of them take
 * the adapter position of the row involved. Some also take a tag index, a view or text.
 */
package com.valridor.ui.common.posts;

import android.view.View;

import com.valridor.model.Comment;

public interface MyfeedAdapterActions {
    void onVoteUpClicked(int position);

    void onVoteDownClicked(int position);

    void onVinerProfileClicked(int position);

    void onCommentActivityVinerProfileClicked(int position);

    void onShowCommentsClicked(int position);

    void onFeedShareClicked(int position);

    void onCommentActivityShareClicked(int position);

    void onFollowCategoryButtonClicked(int position);

    void onCommentActivityReplyClicked(int position);

    void onTagActivityNameInFeedClicked(int position);

    /**
     * Besides the row position, this takes a second int, tag, for the tag that was tapped within
     * that row.
     */
    void onTagNameInFeedClicked(int position, int tag);

    void onFollowUnfollowTagInFeed(int position, int tag);

    void onCategoryNameClicked(int position);

    void onInfluButtonClicked(int position);

    void onShowPostClicked(int position);

    void goToChannel(int position);

    void showURL(int position, String title, String body);

    void onImageClicked(int position);

    /**
     * The view is passed along with the position, for example as an anchor for a menu.
     */
    void onImageLongClicked(int position, View v);

    void onMoreClicked(int position, View v);

    /**
     * This is the only method that returns a value; the adapter uses it to ask the host about a
     * row.
     */
    boolean getIsUserBlocked(int position);

    void onCommentActivityChangeVoteState(int position, Comment.CommentVote Type);

    void onCommentActivityMoreClicked(int position, View v);
}
