/*
 * Declares the pair of interfaces through which a share screen and its logic talk: View lists what
 * the screen must offer, from caption reads to refresh and navigation calls, and Presenter lists
 * the queries and actions invoked on the logic side, including vote, report, follow and block
 * operations.
 */
package com.valridor.ui.share;

import com.valridor.api.contact.Reason;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.write_edit_post.model.PostModel;

import java.util.List;

public interface ShareContract {

    interface View {

        void initView(int viewType);

        void initAdapter(ViewType.ShareType shareType, ShareData data);

        boolean isCaptionFieldValid();

        boolean isCaptionFieldFilled();

        String getCaption();

        String getWriteMore();

        void refreshAdapter();

        void showMessage(String message);

        void setReportReasons(List<Reason> reasons);

        void finishActivity();

        void updateCommentsInSharedPost(int addedCommentsNumber);

        void refreshCommentView();

        void refreshView();

        void goToCategoryView();
    }

    interface Presenter {

        ViewType.ShareType getType();

        /**
         * setPost takes a PostModel while getSharedPost returns a NewsfeedModel, so the posted and
         * shared data use different types.
         */
        void setPost(PostModel editablePost);

        NewsfeedModel getSharedPost();

        Comment getSharedComment();

        void subscribe();

        void unsubscribe();

        void report(int grade, ViewType.ReportType reportType, int reasonId, String reason, String link);

        void getReasonList(int objectId, ViewType.ReportType type);

        void followUnfollowTag();

        void changeVoteState(NewsfeedModel.CurrentVoteType value);

        void changeCommentVoteState(Comment.CommentVote value);

        void blockViner();
    }
}
