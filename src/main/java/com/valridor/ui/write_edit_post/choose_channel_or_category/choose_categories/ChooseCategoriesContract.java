/*
 * Declares the three roles of the category picker. The View shows categories or messages, and the
 * Presenter starts a fetch with a token. The Interactor performs the fetch and reports back
 * through OnFinishedListener, whose BaseInterface part carries server errors and failures given as
 * string resource ids.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import com.valridor.api.APIErrorList;
import com.valridor.api.categories.CategoryModel;

import java.util.List;

public interface ChooseCategoriesContract {

    interface View {
        void fetchCategories(List<CategoryModel> categories);
        void showMessage(int message, boolean isToast);
        void showTextMessage(String message, boolean isToast);
    }

    interface Presenter {
        void getCategories(String token);
    }

    interface Interactor {
        interface BaseInterface {
            void onGetError(APIErrorList apiErrorList);
            void onGetFailure(int stringId);
        }
        interface OnFinishedListener extends BaseInterface {
            void onGetCategoriesResponse(List<CategoryModel> categories);

        }

        void getCategories(String token, OnFinishedListener listener);
    }
}
