package com.valridor.ui.write_edit_post;

import com.valridor.api.APIErrorList;
import com.valridor.api.posts.write_post.TagsScoreAvailableResponse;
import com.valridor.model.Tag;

import java.util.List;

/**
 * Interface that is used for PostEdit and callbacks.
 */
public interface WriteEditPostContract {
    /**
     * Interface for connecting Presenter with View
     */
    interface View {
        void onScoreResponse(TagsScoreAvailableResponse response);

        void showMessage(String string);

        void enableNextButton(boolean b);
    }

    /**
     * Interface for Presenter
     */
    interface Presenter {
        void checkScoreAvailable(String link, List<Tag> tags);
    }

    /**
     * Network side of the score check.
     */
    interface Interactor {
        /**
         * Listener for Score Check checking
         */
        interface OnCheckScoreListener {

            void onCheckScore(TagsScoreAvailableResponse tagsScoreAvailableResponse);

            void onGetError(APIErrorList apiErrorList);

            /**
             * R_id is a string resource id that the presenter turns into a message.
             */
            void onGetFailure(int R_id);

        }

        /**
         * tags is a JSON string built from the tag list, and authToken is the already encoded
         * token.
         */
        void chceckScoreAvailable(String authToken, String urlPath, String tags, final OnCheckScoreListener listener);
    }
}
