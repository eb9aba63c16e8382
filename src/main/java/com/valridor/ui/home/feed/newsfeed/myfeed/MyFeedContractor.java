/*
 * Declares both sides of the feed screen's presenter: Interactor runs network requests and reports
 * back through listener interfaces, and View receives results to display. Every listener extends
 * BaseInterface, so each one can receive either a parsed API error or a failure given as a string
 * resource id.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.model.Category;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to communicate between MVP
 */

public interface MyFeedContractor {
    interface Interactor {
        interface BaseInterface {
            void onGetError(APIErrorList error);

            /**
             * message is a string resource id, not display text.
             */
            void onGetFailure(int message);
        }

        interface OnGetNewsfeedListener extends BaseInterface {
            /**
             * page echoes the requested page number so the receiver can tell which slice of the
             * feed arrived.
             */
            void onNewsfeedsResponse(NewfeedResponse body, int page);
        }

        interface OnFollowChangeListener extends BaseInterface {
            void onChannelFollowedChanged(NewsfeedModel newsfeedModel);

            /**
             * Overload that also carries the tag and the ids of the item whose follow change
             * failed.
             */
            void onGetError(APIErrorList error, Tag item, int itemId, int which);

            void onCategoryFollowChanged(NewsfeedModel newsfeedModel);
        }

        interface OnVoteChangeListener extends BaseInterface {
            void onVoteChanged(NewsfeedModel newsfeedModel);

            /**
             * Carries the post whose vote failed so the receiver knows which item to redraw.
             */
            void onGetError(APIErrorList parseError, NewsfeedModel newsfeedModel);
        }

        /**
         * myfeed names the feed type sent to the server; page and count select one slice of
         * results.
         */
        void getNewfeeds(String token, int page, int count, String myfeed, int categoryId, OnGetNewsfeedListener callback);

        void voteOnFeed(Context context, String token, NewsfeedModel newsfeedModel, NewsfeedModel.CurrentVoteType newVote, OnVoteChangeListener callback);

        void unvoteFeed(Context context, String token, NewsfeedModel newsfeedModel, OnVoteChangeListener callback);

        void followCategory(String tokenString, String categoryId, Category category, OnFollowChangeListener listener, NewsfeedModel newsfeedModel);

        void unfollowCategory(String tokenString, Category category, OnFollowChangeListener listener, NewsfeedModel newsfeedModel);
    }

    interface View {
        void setAdapter();

        void refreshAdapterAfterAddedNewPage(int mLastPage, int messagesCount);

        void refreshAdapter();

        void refreshPosts(ArrayList<NewsfeedModel> messages);

        void showFooterProgress(boolean isError);

        void hideSwipeRefreshProgress();

        /**
         * Takes a string resource id, whereas showTextMessage takes ready text such as a server
         * message.
         */
        void showMessage(int messageId, boolean isError);

        void showTutorial();

        void setAllFeedsHasBeenLoaded();

        void setReportReasons(List<Reason> reasons);

        void refreshShareAdapter();

        void showTextMessage(String textMessage, boolean isError);

        void setTrendingTagsData(ArrayList<Tag> trendingHashtag);

        void setNewsfeedData(ArrayList<NewsfeedModel> response);
    }
}
