/*
 * Declares the three roles of the add-tag screen. A Presenter starts tag searches and recent-tag
 * loads, an Interactor performs tag requests and follow changes that each take a token, and a View
 * receives tag lists and messages. Interactor results come back through OnGetTagsListener, which
 * adds a tag response to the error and status-code failure callbacks of BaseInterface.
 */
package com.valridor.ui.write_edit_post.add_tag;

import com.valridor.api.APIErrorList;
import com.valridor.api.tags.TagsResponse;
import com.valridor.model.Tag;

import java.util.List;

interface AddTagContract {
    interface Presenter {
        void searchAllTags(String search, String vineId, int page, String type, String filter);
        void searchHashtagsForReviewTag(String search, Long tagId, String vineId, String type, int page);
        boolean getIsLoading();
        AddTagAdapter.ClickCallback getClickCallback();
        void getRecentTags(String type, String vineId, int page, String action, String filter);
    }

    interface Interactor {
        /**
         * Argument order differs from Presenter.searchAllTags: page is third here and vineId
         * fifth, so values cannot be forwarded in the same positions.
         */
        void searchAllTags(String token, String action, int page, String filtering, String vineId, OnGetTagsListener listener);
        void searchHashtagsForReviewTag(String token, Long tagId, String vineId, String action, int page, OnGetTagsListener listener);
        void followTag(String token, Tag tag, OnGetTagsListener listener);
        void unfollowTag(String token, Tag tag, OnGetTagsListener listener);
        /**
         * Every Interactor call reports through this one listener type, so each caller handles the
         * response plus onGetError and onGetFailure.
         */
        interface OnGetTagsListener extends BaseInterface {
            void onTagsResponse(TagsResponse tagsResponse);
        }
            interface BaseInterface {
            void onGetError(APIErrorList apiError);
            void onGetFailure(int statusCode);
        }
    }

    interface View {
        void loadTags(List<Tag> tags);
        void appendTags(List<Tag> tags);
        void showMessage(int resId, boolean fromResponse);
        void showTextMessage(String message, boolean fromResponse);
        List<Tag> getRecentTagList();
        List<Tag> getRecentSubtagList();
        void disabledScrollAppBar(boolean enabled);
        void setTag(Tag tag);
    }
}
