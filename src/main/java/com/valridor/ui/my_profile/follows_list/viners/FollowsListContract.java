/*
 * Contract between the follows-list fragment, its presenter and the interactor that calls the
 * server, with a callback interface for each kind of request result.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import com.valridor.api.APIErrorList;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

public interface FollowsListContract {

    interface Presenter {
        void loadFollows();
        void addUnfollowedIds(List<Long> unfollowed);
        /**
         * Stores the page to load next. loadFollows takes no page, so the fragment's scroll
         * listener calls this first.
         */
        void updateCurrentPage(int page);
        List<Long> getUnfollowList();
        void subscribe();
        void unsubscribe();
    }

    interface View {
        void initAdapter(ArrayList<Viner> follows);
        void showMessage(int message);
        void showProgress(boolean show);
        /**
         * The fragment's implementation uses this flag as "all pages loaded" and passes it to the
         * adapter footer, not as an animation switch.
         */
        void hideProgress(boolean animated);
        void refreshAdapter();
        void showMessage(String message);
        void finish();
    }

    interface Interactor {
        void getFollowingList(String token, int page, OnGetFinishedListener listener);
        void getFollowersList(String token, int page, OnGetFinishedListener listener);
        void changeFollowUserState(String token, boolean follow, final int id, int page, OnFollowChangeListener listener);
        void deleteFollowers(String toke, List<Long> unfollowedIds, OnDeleteFollowsListener listener);
        void multiplyUnfollow(String token, List<Long> unfollowedIds, OnDeleteFollowsListener listener);

        /**
         * Error paths shared by every listener: either an error list from the server or a failure
         * reported as an int message.
         */
        interface BaseInterface {
            void onGetError(APIErrorList errorList);
            void onGetFailure(int error);
        }

        interface OnGetFinishedListener extends BaseInterface {
            void onGetResponse(ArrayList<Viner> followsList, int page);
        }

        /**
         * Follow-change callbacks carry the page, so each result can be tied to the page it was
         * requested for.
         */
        interface OnFollowChangeListener  extends BaseInterface {
            void onFollowChanged(int page);
            void onFollowError(int page, APIErrorList errorList);
            void onFollowFailure(int page, int error);
        }

        interface OnDeleteFollowsListener  extends BaseInterface {
            void onDeleteFollows();
        }
    }
}
