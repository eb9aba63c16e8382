/*
 * Groups the interfaces of the comments screen, and CommentsActivity implements MasterView.
 * DetailView adds list, search, filter, sort and write-comment operations on top of MasterView.
 * Presenter covers loading state, paging, queries and comment and vote actions, while
 * AdapterCallback lets a presenter clear, page and append a comment list. Vote results come back
 * through OnVoteFinishedListener, which also inherits onFailure.
 */
package com.valridor.ui.comments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valridor.api.APIErrorList;
import com.valridor.model.Comment;
import com.valridor.ui.comments.enums.CommentsFilter;
import com.valridor.ui.comments.enums.CommentsSort;
import com.valridor.ui.comments.enums.CommentsViewStateEnum;

import java.util.List;

public interface CommentsContract {

    interface MasterView {

        void setToolbarTitle(String toolbarTitle);

        /**
         * Takes a string resource id, which CommentsActivity resolves with getString before
         * showing it.
         */
        void showMessage(Integer nameResourceId);

        void showErrorMessage(APIErrorList error);

        void replaceFragment(Fragment fragment, String tag);

        /**
         * CommentsActivity returns -1 here when it was started without a post id.
         */
        Integer getPostId();

    }

    interface Presenter {

        void subscribe();

        void unsubscribe();

        void getComments();

        void setRepliesPage(int page);

        void setCommentsPage(int page);

        boolean isLoading();

        void setLoading(boolean isLoading);

        void setFilter(CommentsFilter filter);

        void setSort(CommentsSort sort);

        void setSearchQuery(String searchQuery);

        /**
         * The text may be null, so implementations must handle a missing comment.
         */
        void postComment(@Nullable String comment);

        void getReplies(Integer commentId, @NonNull AdapterCallback callback);

        void setCommentAsReply(Integer commentId, String authorUsername, AdapterCallback adapterCallback, Integer position);

        void setCommentAsTopLevel();

        void removeComment(Integer commentId, Integer parentId, Integer position);

        /**
         * This takes the parent comment id, unlike removeVote, which takes a list position. Both
         * receive the previous vote and a listener that reports completion or failure.
         */
        void setVote(
                Integer commentId,
                Integer parentId,
                Comment.CommentVote oldVote,
                Comment.CommentVote newVote,
                AdapterCallback.OnVoteFinishedListener callback);

        void removeVote(
                Integer commentId,
                Integer position,
                Comment.CommentVote oldVote,
                AdapterCallback.OnVoteFinishedListener callback);

        FragmentManager getFragmentManager();

        List<String> getVinerTags();

        void setCommentContent(@Nullable String content);

        void removeLastVinerTag();

    }

    /**
     * Extends MasterView, so every DetailView also supplies the toolbar, toast, fragment and
     * post-id operations.
     */
    interface DetailView extends MasterView {

        void setPresenter(Presenter presenter);

        void initSearchQueryListener();

        void initCommentsAdapter(List<Comment> topCommentsList);

        void setCommentsScrollListeners();

        void setSearchQueryListener();

        void updatePostComments(int position);

        void removeComment(Integer position, Integer parentPosition);

        void addSingleReply(Comment reply, Integer position);

        void appendCommentsList(List<Comment> commentsList);

        void refreshTopLevelAdapter();

        AdapterCallback getTopLevelAdapterCallback();

        void initFilterPopup();

        void initSortPopup();

        void setAllFeedsHasBeenLoaded();

        void setAddCommentButtonEnabled(boolean enabled);

        void addVinerTagToWriteComment(List<String> tag);

        void clearWriteComment();

        void showWriteComment();

        void hideWriteComment();

        void setKeyboarVisibility(boolean visible);

        void setResultsAppearance(CommentsViewStateEnum state);

        void setSearchAppearance();


    }

    interface AdapterCallback {

        void clearCommentsList();

        void increaseRepliesPage();

        void appendCommentsList(List<Comment> commentsList, int page);

        interface ErrorListener {

            void onFailure();

        }

        /**
         * Implementers must handle both onVoteChanged and the inherited onFailure.
         */
        interface OnVoteFinishedListener extends ErrorListener {

            void onVoteChanged();

        }

    }

}
