/*
 * Declares the post screen's contract in three roles. View is what the screen exposes to its
 * presenter: progress, toasts, pickers, report reasons and adapter refreshes. Presenter holds the
 * screen actions for votes, follows, reports, deletion and blocking. Interactor does the
 * token-based server work and returns its results through listener objects instead of return
 * values.
 */
package com.valridor.ui.posts;

import android.app.Activity;

import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.model.Category;
import com.valridor.model.Channel;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.common.ViewType;

import java.util.List;

public interface PostContract {

    interface View {

        void finish();

        void showProgress(boolean show);

        void initAdapter(NewsfeedModel article);

        void showToast(String message);

        /**
         * Overload taking a string resource id instead of ready text.
         */
        void showToast(int messageId);

        void showMorePicker(int asInt, android.view.View container);


        void setReportReasons(List<Reason> reasons);

        void refreshShareAdapter();

        void refreshAdapter();
    }


    /**
     * PRESENTER
     */
    interface Presenter {

        void changeVoteState(NewsfeedModel.CurrentVoteType currentVoteState);

        void changeVoteState(NewsfeedModel article, NewsfeedModel.CurrentVoteType currentVoteState);

        void removeVoteState(NewsfeedModel article);

        void changeFollowState(int tagId);

        void changeShareItemFollowState();

        /**
         * The reasons requested here come back to the view through setReportReasons.
         */
        void getReasonList(int postId, ViewType.ReportType reportType);

        void report(ViewType.ReportType reportType, int postId, String reason, String message);

        void subscribe();

        void unsubscribe();

        void deletePost(int postId);

        NewsfeedModel getPost();

        void changeCategoryFollowState(Category category);

        void changeChannelFollowState(Channel channel);

        void changeCategoryChannelFollowState();

        void changePostVoteState(NewsfeedModel.CurrentVoteType currentVoteState);

        void changeCommentVoteState(Comment.CommentVote commentVote);

        void blockViner(boolean block);
    }


    /**
     * Each call takes the user's token as a string, and activity-taking calls also receive the
     * calling Activity.
     */
    interface Interactor {
        void vote(Activity activity, String token, NewsfeedModel mArticle, NewsfeedModel.CurrentVoteType currentVoteState, OnFinishedListener listener);

        void unvote(Activity activity, String token, NewsfeedModel mArticle, OnFinishedListener listener);

        void changeFollowState(String token, Tag tag, int tagId, OnFinishedListener listener);

        void followCategory(String token, String channelId, Category category, OnFinishedListener onFinishedListener);

        void unfollowCategory(String token, Category category, OnFinishedListener onFinishedListener);

        void getPost(Activity activity, String token, int id, OnFinishedListener listener);

        void deletePost(String token, int id, OnDeletedPostListener listener);

        /**
         * One listener type serves vote, unvote, tag follow, category follow and unfollow, and
         * getPost. An implementer must provide all four result methods, even if a given call
         * reports through only one of them.
         */
        interface OnFinishedListener extends ErrorListener {
            void onVoteChanged(NewsfeedModel.CurrentVoteType newVote, long score);

            void onTagFollowChanged(Tag pubmed, int followState);

            void onFollowCategoryResponse();

            void onGetPost(NewsfeedModel newsfeedModel);
        }

        /**
         * Deletion reports the removed id, so the caller can tell which post went away.
         */
        interface OnDeletedPostListener extends ErrorListener {
            void onDeletedPost(int id);
        }


        /**
         * Shared error path: onError receives a parsed API error list, while onFailure receives
         * only an int.
         */
        interface ErrorListener {
            void onError(APIErrorList error);

            void onFailure(int throwable);
        }
    }
}
