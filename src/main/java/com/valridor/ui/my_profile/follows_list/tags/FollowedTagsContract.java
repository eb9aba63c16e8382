/*
 * Declares the roles on the followed-tags screen. A presenter drives an inner list view and an
 * outer screen view. It fetches or deletes tags through an interactor whose calls answer through
 * listener callbacks. Each listener also carries both BaseErrors callbacks: one for an API error
 * list and one for a numeric failure code.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import com.valridor.api.APIErrorList;
import com.valridor.api.StatusResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.model.Tag;

import java.util.ArrayList;
import java.util.List;

public interface FollowedTagsContract {

    interface OuterView{

        void showMessage(int textResId);

        void finishView();
    }

    interface InnerView {

        void initAdapter(List<Tag> mTagsList, List<UnfollowedTag> unfollowedTags);

        void refreshList();

        void showError(String message);

        void showError(int message);
    }

    interface Interactor{

        /**
         * The listener's onTagsResponse also receives a page number, so a response can be matched
         * to the page that was requested.
         */
        void getFollowedTags(String apiKey, int numPage, int tagsPage, OnGetFollowedTags listener);

        void deleteTags(String apiKey, List<UnfollowedTag> unfollowedTags, OnDeleteTags listener);

        interface BaseErrors {

            void onGetError(APIErrorList errorList);
            void onGetFailure(int code);

        }
        interface OnGetFollowedTags extends BaseErrors{
            void onTagsResponse(TagsResponse tagsResponse, int numPage);
        }

        interface OnDeleteTags extends BaseErrors{
            void onDeleteResponse(StatusResponse status);
        }
    }

    interface Presenter{

        void subscribe();

        void unsubscribe();

        void saveChanges();

        void loadFollowedTags(int page);

        /**
         * The fragment uses this getter and setter to put pending unfollows into its saved state
         * and to hand them back after recreation.
         */
        ArrayList<UnfollowedTag> getUnfollowedList();

        void setUnfollowedList(ArrayList<UnfollowedTag> unfollowedList);

    }
}
