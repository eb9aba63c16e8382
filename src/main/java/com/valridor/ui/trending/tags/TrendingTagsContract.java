/*
 * Declares how the trending-tags screen splits its work: the presenter asks for a page of tags,
 * the interactor performs the request with a token and reports back through listener callbacks,
 * and the inner view builds or refreshes the list and shows errors.
 */
package com.valridor.ui.trending.tags;

import com.valridor.api.APIErrorList;
import com.valridor.api.tags.TagsResponse;
import com.valridor.model.Tag;

import java.util.ArrayList;

public interface TrendingTagsContract {
    interface Presenter {
        void subscribe();
        void unsubscribe();
        void loadTrendingTags(int limit, int page, String categoryId);
    }

    interface InnerView {
        void initAdapter(ArrayList<Tag> mList);
        void refreshList();
        void setAllFeedsHasBeenLoaded();
        void showError(int messageId);
        void showError(String message);
    }

    interface Interactor {

        interface BaseInterface {
            void onGetError(APIErrorList apiErrorList);

            void onGetFailure(int srtResId);
        }

        interface OnGetTrendingTagsListener extends TrendingTagsContract.Interactor.BaseInterface {
            void onTagsResponse(TagsResponse body, int page);
        }

        void getTrendingTags(String token, int page, int limit, String feedType, String categoryId, OnGetTrendingTagsListener listener);

        void changeFollowState(String token, Tag item, int id, int type, OnFollowChangeListener listener);

        /**
         * Besides the shared error callbacks, follow changes report the tag, id and type both on
         * success and alongside an API error list, so the receiver knows which change an outcome
         * belongs to.
         */
        interface OnFollowChangeListener extends BaseInterface {
            void onTagFollowChanged(Tag item, int id, int type);

            void onGetError(APIErrorList body, Tag item, int id, int type);
        }
    }
}
