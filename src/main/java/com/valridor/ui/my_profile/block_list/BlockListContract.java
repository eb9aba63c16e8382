/*
 * Declares the contract between the block list view, its presenter and the interactor that calls
 * the API. Each interactor call reports back through its own listener type. All three listeners
 * share onError for API error lists and onFailure, which carries a string resource id, for other
 * failures.
 */
package com.valridor.ui.my_profile.block_list;

import com.valridor.api.APIErrorList;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

public class BlockListContract {

    interface View {

        void showProgress(boolean b);

        void showMessage(String message);

        void hideProgress(boolean b);

        void initAdapter(List<Viner> viners);

        void refreshAdapter();

        void finish();
    }

    interface Presenter {

        void subscribe();

        void unsubscribe();

        void loadBlocklist();

        void updateCurrentPage(int currentPage);

        void updateUnblockedUsersIds(List<Long> usersIds);

        List<Long> getUnblockedUsers();

    }

    public interface Interactor {

        void getBlocklist(String token, int page, OnGetFinishedListener listener);

        void block(String token, int id, boolean b, OnBlockChangeListener listener);

        /**
         * Takes the whole list of ids in one request, unlike block, which takes a single id.
         */
        void unblockUsers(String token, List<Long> usersIds, OnUnblockedUsersListener listener);

        interface BaseInterface {

            void onError(APIErrorList errorList);

            void onFailure(int errorStringId);
        }

        interface OnBlockChangeListener extends BaseInterface {

            void onBlockChanged(boolean b, int id);
        }

        interface OnGetFinishedListener extends BaseInterface {

            void onGetResponse(ArrayList<Viner> viners, int page);
        }

        interface OnUnblockedUsersListener extends BaseInterface {

            void onUsersUnblocked();
        }
    }


}
