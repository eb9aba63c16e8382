/*
 * Splits the categories menu into three roles. The View renders categories, progress, messages and
 * user info. The Presenter loads menu data and the user profile and starts follow, subscribe and
 * avatar changes. The Interactor makes the requests and reports through one of two listener
 * interfaces. Every Interactor call takes an authorization string except getMenuForNotLoggedUser.
 */
package com.valridor.ui.home.menu_categories;

import com.valridor.api.APIErrorList;
import com.valridor.api.categories.CategoriesResponse;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.Menu;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public interface MenuCategoriesContract {
    interface View {
        /**
         * One overload refreshes a single changed model, the other the whole list.
         */
        void notifyCategoriesAdapter(SubCategoryModel updatedModel);
        void notifyCategoriesAdapter();

        void showNoInternetLayout(boolean show);

        /**
         * A boxed Boolean allows null, and unboxing null throws NullPointerException.
         */
        void showProgressBar(Boolean show);

        void onResendEmailClick();

        void initAdapter(ArrayList<CategoryModel> categoriesArrayList);
        void initSearchAdapter();

        void showMessage(String message);

        /**
         * Takes an int id instead of text, so the View resolves the message itself.
         */
        void showMessage(int messageId);

        void setUserInfo(String fullName, String username, String avatarUrl, Boolean isVerified);


    }

    interface Presenter {
        void getMenuCategories();
        /**
         * The flag picks the direction. For categories the Interactor declares both followCategory
         * and unfollowCategory.
         */
        void subscribeToChannel(boolean subscribe, SubCategoryModel channel);
        void followTag(boolean follow, SubCategoryModel channel);
        void followCategory(boolean follow, SubCategoryModel channel);

        void loadData(Boolean isRefresh);
        void setUserProfile(UserProfile userProfile);
        UserProfile getUserProfile();
        void resendVerificationEmail();
        /**
         * The Interactor takes a MultipartBody.Part, so this path must become a multipart part
         * first.
         */
        void updateUserAvatar(String path);

        void subscribe();
        void unsubscribe();
        /**
         * Returns a List, while initAdapter on the View requires an ArrayList.
         */
        List<CategoryModel> getCategoriesSearch();

    }

    interface Interactor {
        void getMenu(String authorization,
                     MenuCategoriesContract.Interactor.OnGetFinishedListener listener);
        /**
         * Has no authorization parameter, for users without a login.
         */
        void getMenuForNotLoggedUser(MenuCategoriesContract.Interactor.OnGetFinishedListener listener);
        void getUserProfile(String authorization,
                            MenuCategoriesContract.Interactor.OnGetFinishedListener listener);
        void resendVerificationEmail(String authorization,
                                     MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);

        void updateUserAvatar(String authorization, MultipartBody.Part body,
                              MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);

        void unsubscribeToChannel(String authorization, SubCategoryModel channel,
                                  MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);

        void unfollowTag(String authorization, SubCategoryModel channel,
                         MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);

        void unfollowCategory(String authorization, SubCategoryModel channel,
                         MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);
        void followCategory(String authorization, String type, SubCategoryModel channel,
                         MenuCategoriesContract.Interactor.OnUpdateFinishedListener listener);

        /**
         * onGetError receives a parsed APIErrorList, while onGetFailure receives only an int code.
         */
        interface OnGetFinishedListener {
            void onGetResponse(UserProfile response);

            /**
             * Its name differs from the onGetResponse overloads, so it is a separate method and
             * must be implemented under this exact name.
             */
            void onGetRespone(CategoriesResponse response);

            void onGetResponse(Menu menu);

            void onGetError(APIErrorList errors);

            void onGetFailure(int errorCode);
        }

        interface OnUpdateFinishedListener {
            void onResponse(boolean data);
            /**
             * Returns the changed model, paralleling the single-model notifyCategoriesAdapter
             * overload.
             */
            void onSubscriptionResponse(SubCategoryModel channel);
            void onSubscriptionResponse();

            void onResponse();

            void onError(APIErrorList errors);
            void onFailure(int errorCode);
        }
    }
}
