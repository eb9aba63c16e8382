/*
 * Declares the view, presenter and interactor roles of the category configuration step. The
 * presenter's two requests take a Context, while the interactor's take an auth token and report
 * results or failures through OnFinishedListener's five callbacks.
 */
package com.valridor.ui.signing.configuration;

import android.content.Context;

import com.valridor.api.APIErrorList;
import com.valridor.api.categories.CategoryModel;
import com.valridor.ui.signing.BaseViewSigning;

import java.util.List;

public interface ConfigurationContract {


    interface View extends BaseViewSigning {

        void setCategories(List<CategoryModel> categories);

        void showMessage(int messageResourceId, boolean isError);

        void goNext();

    }

    interface Presenter {

        void getCategories(Context context);

        void followCategories(List<Integer> categoriesIds, Context context);
    }

    interface Interactor {

        interface OnFinishedListener {

            void onGetCategoriesResponse(List<CategoryModel> categories);

            void onGetCategoriesFailure(int errorCode);

            void onFollowCategoriesResponse();

            void onFollowCategoriesFailure();

            /**
             * Shared by both requests, so an implementer cannot tell from this call alone which
             * request produced the error list.
             */
            void onError(APIErrorList errorList);
        }

        void getCategories(String token, OnFinishedListener onFinishedListener);

        /**
         * Here the ids travel as one String, whereas Presenter.followCategories receives them as a
         * List<Integer>.
         */
        void followCategories(String categoriesIds, String token, OnFinishedListener onFinishedListener);
    }
}
