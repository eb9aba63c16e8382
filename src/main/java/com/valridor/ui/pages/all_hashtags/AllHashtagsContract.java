/*
 * Declares the three roles of the hashtag list screen. The interactor fetches one page and reports
 * through a listener, the presenter starts loads, and the view shows the list, messages and
 * whether loading is complete.
 */
package com.valridor.ui.pages.all_hashtags;

import com.valridor.api.APIErrorList;
import com.valridor.api.pages.PairedHashtag;
import com.valridor.model.general.GeneralTag;

import java.util.ArrayList;
import java.util.List;

public interface AllHashtagsContract {

    interface Interactor {

        interface BaseInterface {
            void onGetError(APIErrorList errorsList);
            /**
             * message is a string resource id.
             */
            void onGetFailure(int message);
        }

        interface OnGetAllHashtagsListener extends BaseInterface {
            /**
             * pages is the total page count reported by the server.
             */
            void onGetResponse(ArrayList<PairedHashtag> response, int pages);
        }

        void getAllHashtags(String token, int tagId, String tagType, int page, String sort,
                            String search, OnGetAllHashtagsListener listener);
    }

    interface Presenter {
        void loadHashtags();
    }

    interface View {
        void initAdapter(List<GeneralTag> hashtagList);
        void showMessage(String message);
        void refreshAdapter();
        /**
         * Receives true once the last page has arrived.
         */
        void hideProgress(boolean areAllUsersLoaded);
    }
}
