/*
 * Declares the three roles of the all-posts screen. OuterView is implemented by the hosting
 * activity for toolbar, search, filter and sort controls, and InnerView by the fragment showing
 * the list. Interactor fetches posts and reports through OnFinishedListener: parsed API errors go
 * to onGetError and other failures to onGetFailure with a string resource id.
 */
package com.valridor.ui.pages.all_posts;

import android.support.annotation.Nullable;

import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.page.SearchParams;

import java.util.List;

public interface AllPostsContract {

    interface OuterView {

        void showMessage(int messageId);

        void showMessage(String message);

        void setSearchView();

        void setDefaultFiltersSort();

        void setFilterText(int filterOption);

        void setSortOption(int sortOption);

        void showFiltersSearch();

        void attachPresenter(AllPostsPresenter presenter);
    }

    interface InnerView {

        void setPresenter(AllPostsPresenter presenter);

        void refreshAdapter();

        void refreshShareAdapter();

        void setNoResults();

        void setAllFeedsHasBeenLoaded();

        void setReportReasons(List<Reason> mReportReasons);

        void setAdapter(List<NewsfeedModel> newsfeedModels);
    }

    interface Interactor {

        void loadVinerPosts(
                String vineruuid,
                final int id,
                SearchParams searchParams,
                OnFinishedListener onFinishedListener);

        void loadTagPosts(
                String vineruuid,
                final int id,
                String type,
                SearchParams searchParams,
                OnFinishedListener onFinishedListener);

        interface OnFinishedListener {
            void onGetFailure(int message);

            /**
             * The response body may be null. current_page is the page that was requested, taken
             * from SearchParams, not read from the response.
             */
            void onResponse(@Nullable NewfeedResponse response, int current_page);

            void onGetError(APIErrorList error);
        }
    }
}
