/*
 * Declares the roles in the tag-people screen. The View, implemented by TagPeopleFragment, shows
 * messages, list results and the chosen person. The Presenter loads lists. The Interactor,
 * implemented by TagPeopleInteractor, makes the network calls and reports back through
 * OnGetFollowersListener.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.support.annotation.Nullable;

import com.valridor.api.APIErrorList;
import com.valridor.api.followers.FollowersResponse;
import com.valridor.model.Viner;

import java.util.List;

public interface TagPeopleContract {
    interface Presenter {
        /**
         * Supplies the callback that TagPeopleListAdapter uses for row clicks.
         */
        TagPeopleListAdapter.ClickCallback getClickCallback();

        /**
         * The fragment passes a null name for its first, unfiltered load.
         */
        void getViners(String authorizationToken, @Nullable String name);

        void getFollowing(String authorizationToken, @Nullable String name);
    }

    interface View {
        void showMessage(int resourceId, boolean isLong);

        void showTextMessage(String text, boolean isLong);

        /**
         * The fragment puts this person in the activity result and finishes the activity.
         */
        void returnViner(Viner follower);

        void loadViners(List<Viner> response);
    }

    interface Interactor {
        interface BaseInterface {
            /**
             * Used for 401 and 410 responses, with the error list parsed from the response body.
             */
            void onGetError(APIErrorList errorList);

            /**
             * Receives a string resource id for any other status code and for transport failures.
             */
            void onGetFailure(int resourceId);
        }

        interface OnGetFollowersListener extends BaseInterface {
            void onFollowersResponse(FollowersResponse response);
        }

        /**
         * The overloads without a name fetch the full list, and those with a name call the search
         * endpoint.
         */
        void getFollowing(String authorizationToken, OnGetFollowersListener callback);

        void getFollowing(String authorizationToken, String name, OnGetFollowersListener callback);

        void getFollowers(String authorizationToken, OnGetFollowersListener callback);

        void getFollowers(String authorizationToken, String name, OnGetFollowersListener callback);
    }
}
