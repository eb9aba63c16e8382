/*
 * Groups the interfaces of the follows screen. The interactor fetches pages and reports each
 * outcome through one of three callbacks. InnerView is what the presenter drives on the fragment.
 * OuterView declares message display by resource id or by text.
 */
package com.valridor.ui.pages.follows;

import com.valridor.api.APIErrorList;
import com.valridor.api.search.SearchVinersResponse;
import com.valridor.model.Viner;

import java.util.ArrayList;

public interface PageFollowsListContract {

    interface Interactor {

        /**
         * Exactly one of these methods is called per request: a parsed page, a string resource id
         * for failures, or the server's error list.
         */
        interface OnGetFinishedListener {
            void onGetResponse(SearchVinersResponse searchVinersResponse, int pageNum);

            void onGetFailure(int message);

            void onGetError(APIErrorList errorsList);
        }

        void getTagFollowersList(String token, int id, String type, int page, OnGetFinishedListener listener);

        void getVinerFollowersList(String token, int id, int page, OnGetFinishedListener listener);

        void getVinerFollowingList(String token, int id, int page, PageFollowsListPresenter listener);
    }

    interface OuterView {

        void showMessage(int responseId);

        void showMessage(String message);
    }

    interface InnerView {
        void initAdapter(ArrayList<Viner> viners);

        void showMessage(String message);

        void showProgress(boolean show);

        void refreshAdapter();

        void setAllFeedsHasBeenLoaded();
    }


}
