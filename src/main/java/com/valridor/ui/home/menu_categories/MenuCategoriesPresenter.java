/*
 * Drives the menu-categories screen. It reads the stored login token, asks an interactor for the
 * menu (the guest or the logged-in variant) and for the user profile, and turns the replies into
 * grouped CategoryModel lists for the view. The same object is the interactor's listener, so
 * results and failures come back through its onGet, onResponse and onError callbacks, which update
 * the view. Follow, unfollow, avatar-upload and verification-mail requests are passed to the
 * interactor with the encoded token. subscribe() and unsubscribe() bracket the time it reacts to
 * RefreshFollowEvent, which triggers a full reload.
 */
package com.valridor.ui.home.menu_categories;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.categories.CategoriesResponse;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.Menu;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.model.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * A presenter that provides methods to interact with MenuCategoriesFragment instance
 * and perform data exchanges with repository layer.
 */
public class MenuCategoriesPresenter implements MenuCategoriesContract.Presenter,
        MenuCategoriesContract.Interactor.OnGetFinishedListener,
        MenuCategoriesContract.Interactor.OnUpdateFinishedListener {

    private MenuCategoriesContract.View mView;
    private MenuCategoriesContract.Interactor mInteractor;
    /**
     * Display list built from the latest menu reply. Each reply replaces it as a whole rather than
     * updating it.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Holds the same group objects as categories had at the time of the menu reply and is kept for
     * search. onGetRespone does not refresh it.
     */
    private ArrayList<CategoryModel> categoriesSearch;
    private UserProfile mUserProfile;
    private Context mContext;
    /**
     * Null when no token is stored, and that null selects the guest menu call and skips the
     * profile fetch.
     */
    private String mToken;

    MenuCategoriesPresenter(MenuCategoriesContract.View view, Context context) {
        mView = view;
        mInteractor = new MenuCategoriesInteractor();
        mContext = context;
        // An empty default means no login. Only a non-empty token is encoded, so mToken stays null
        // for guests.
        String token = SharedPrefHelper.getSharedPref(context, "token", "");
        if (!token.isEmpty()) {
            mToken = SecurityHelper.encodeToken(token);
        }
    }

    @Override
    public void loadData(Boolean isStateSaved) {
        // When offline, only the no-internet layout is shown and nothing is requested, whatever
        // the value of isStateSaved.
        if (InternetConnectionHelper.isConnected(mContext)) {
            // With a saved state the view keeps its data, so nothing is reloaded and no layout is
            // toggled.
            if (!isStateSaved) {
                mView.showNoInternetLayout(false);
                // The failure and error callbacks below turn the progress bar off again.
                mView.showProgressBar(true);
                getMenuCategories();
                if (mToken != null) {
                    mInteractor.getUserProfile(mToken, this);
                }
            }
        } else {
            mView.showNoInternetLayout(true);
        }
    }

    @Override
    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    @Override
    public void setUserProfile(UserProfile profile) {
        mUserProfile = profile;
    }

    @Override
    public void updateUserAvatar(String filePath) {
        MultipartBody.Part body = null;
        // An empty path sends a null part, which is passed to the interactor unchanged.
        if (!filePath.equals("")) {
            Uri imageUri = Uri.parse(filePath);
            File file = new File(imageUri.getPath());
            if (file != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
            }
        }
        mInteractor.updateUserAvatar(mToken, body, this);
    }

    @Override
    public void resendVerificationEmail() {
        mInteractor.resendVerificationEmail(mToken, this);
    }

    @Override
    public void subscribeToChannel(boolean isSubscribed, SubCategoryModel channel) {
        if (isSubscribed) {
            // The flag is the current state, so only a subscribed channel leads to a call here,
            // and that call unsubscribes.
            mInteractor.unsubscribeToChannel(mToken, channel, this);
        }
    }

    @Override
    public void followCategory(boolean isFollowed, SubCategoryModel categoryModel) {
        // isFollowed is the current state, so true means the tap asks to unfollow. Following sends
        // the id as a string.
        if (isFollowed) {
            mInteractor.unfollowCategory(mToken, categoryModel, this);
        } else {
            mInteractor.followCategory(mToken, String.valueOf(categoryModel.getId()), categoryModel, this);
        }
    }

    @Override
    public void followTag(boolean isFollowed, SubCategoryModel tag) {
        // As with channels, only an already followed tag leads to a call, and that call unfollows.
        if (isFollowed) {
            mInteractor.unfollowTag(mToken, tag, this);
        }
    }

    @Override
    public void onGetResponse(UserProfile userProfile) {
        mUserProfile = userProfile;
        // Joins first name and surname with one space; for example, "Ann" and "Lee" give "Ann
        // Lee".
        String name = String.format("%s %s", mUserProfile.getFirstName(), userProfile.getSurname());
        mView.setUserInfo(name, mUserProfile.getUsername(), userProfile.getProfileImage(), userProfile.isEmailConfirmed());
    }

    @Override
    public void onGetFailure(int resourceStringId) {
        onFailure(resourceStringId);
        mView.showProgressBar(false);
        mView.showNoInternetLayout(true);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        onError(errorsList);
        mView.showProgressBar(false);
        mView.showNoInternetLayout(true);
    }

    @Override
    public void onGetResponse(Menu menuCategories) {
        // A null menu leaves the previous lists and the adapter untouched.
        if (menuCategories != null) {
            // Fresh lists are built each time, and the order of inserts matters. The server groups
            // go in first, Main is put in front at index 0, then Followed tags goes in at index 1.
            // The result is Main, Followed tags, then the server groups, so three server groups
            // give the adapter five entries.
            categories = new ArrayList<>();
            categoriesSearch = new ArrayList<>();
            categories.addAll(getCategories(menuCategories.getCategories()));
            categories.addAll(0, getMain(menuCategories.getMain()));
            CategoryModel categoryModel = getTags(menuCategories);
            categories.add(1, categoryModel);
            // A shallow copy: the search list holds the same group objects, so changes to a
            // group's sub-items show in both lists.
            categoriesSearch.addAll(categories);
            mView.initAdapter(categories);
        }
    }

    @NonNull
    private CategoryModel getSubscribedChannels(Menu menuCategories) {
        List<SubCategoryModel> subscribedChannels = new ArrayList<>();
        if (!menuCategories.getSubscribedChannels().isEmpty()) {
            for (SubCategoryModel model : menuCategories.getSubscribedChannels()) {
                subscribedChannels.add(SubCategoryModel.newChannel(model.getId(), model.getChannelName(), true));
            }
            subscribedChannels.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.SEE_ALL_CHANNELS));
        } else {
            subscribedChannels.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.SUBSCRIBE_TO_CHANNEL));
        }
        return new CategoryModel("Subscribed channels", subscribedChannels);
    }

    /**
     * Followed tags are turned into TAG items marked checked, and a SEE_ALL_TAGS entry is added
     * after them, so two followed tags give three items. With no followed tags the group holds
     * only FOLLOW_TAGS. Unlike channels, the models from the reply are reused rather than
     * recreated.
     */
    @NonNull
    private CategoryModel getTags(Menu menuCategories) {
        List<SubCategoryModel> tags = new ArrayList<>();
        if (!menuCategories.getFollowedTags().isEmpty()) {
            tags = menuCategories.getFollowedTags();
            for (SubCategoryModel model : tags) {
                model.setType(SubCategoryModel.ItemType.TAG);
                model.setChecked(true);
            }
            tags.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.SEE_ALL_TAGS));
        } else {
            tags.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.FOLLOW_TAGS));
        }
        return new CategoryModel("Followed tags", tags);
    }

    /**
     * Returns exactly one group, "Main". It starts with the fixed MY_FEED and ALL_OF_JABA entries,
     * followed by one category item per main entry with its checked state kept, so three main
     * entries give five items. It is returned as a list so callers can addAll it.
     */
    private ArrayList<CategoryModel> getMain(List<SubCategoryModel> menuCategoriesMain) {
        ArrayList<CategoryModel> categories = new ArrayList<>();
        ArrayList<SubCategoryModel> subCategories = new ArrayList<>();
        subCategories.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.MY_FEED));
        subCategories.add(SubCategoryModel.newSubItem(SubCategoryModel.ItemType.ALL_OF_JABA));
        if (!menuCategoriesMain.isEmpty()) {
            for (SubCategoryModel model : menuCategoriesMain) {
                subCategories.add(SubCategoryModel.newCategory(model.getId(), model.getName(), model.isChecked()));
            }
        }
        CategoryModel categoryModel = new CategoryModel("Main", subCategories);
        categories.add(0, categoryModel);
        return categories;
    }

    /**
     * Followed values that are null count as false. Names that contain "ValriDor" are shown with
     * that word replaced by "Jaba". All other entries are labelled with getCategory(), not
     * getName().
     */
    private ArrayList<CategoryModel> getCategories(List<CategoryModel> menuCategoriesCategories) {
        ArrayList<CategoryModel> categories = new ArrayList<>();

        // Group order and titles from the reply are kept, and each sub-item is rebuilt as a
        // category item.
        for (int i = 0; i < menuCategoriesCategories.size(); i++) {
            ArrayList<SubCategoryModel> subCategories = new ArrayList<>();
            for (int j = 0; j < menuCategoriesCategories.get(i).getSubCategories().size(); j++) {
                SubCategoryModel subCategoryModel = menuCategoriesCategories.get(i).getSubCategories().get(j);
                if (subCategoryModel.getName().contains("ValriDor")) {
                    String tmp = subCategoryModel.getName().replace("ValriDor", "Jaba");
                    subCategories.add(SubCategoryModel.newCategory(subCategoryModel.getId(), tmp, subCategoryModel.getFollowed() == null ? false : subCategoryModel.getFollowed()));
                } else {
                    subCategories.add(SubCategoryModel.newCategory(subCategoryModel.getId(), subCategoryModel.getCategory(), subCategoryModel.getFollowed() == null ? false : subCategoryModel.getFollowed()));
                }
            }
            categories.add(new CategoryModel(menuCategoriesCategories.get(i).getTitle(), subCategories));
        }
        return categories;
    }

    /**
     * Success callback of an update. The profile is fetched again so the view shows the new data,
     * and then the temporary image files are removed.
     */
    @Override
    public void onResponse() {
        mInteractor.getUserProfile(mToken, this);
        TemporaryImageRemover.removeTemporaryImageFiles();
    }

    @Override
    public void onResponse(boolean resendVerificationLink) {
        // The flag chooses between the sent-confirmation message and a generic error message.
        if (resendVerificationLink) {
            mView.showMessage(mContext.getString(R.string.verification_sent));
        } else {
            mView.showMessage(mContext.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Builds the list from a plain categories reply. Main holds only its two fixed entries,
     * followed by the reply's groups when there are any, and categoriesSearch is left as it was.
     */
    @Override
    public void onGetRespone(CategoriesResponse categoryListModel) {
        categories = new ArrayList<>();
        categories.addAll(getMain(new ArrayList<SubCategoryModel>()));
        if (!categoryListModel.getCategories().isEmpty()) {
            categories.addAll(getCategories(categoryListModel.getCategories()));
        }
        mView.initAdapter(categories);
    }

    @Override
    public void onSubscriptionResponse() {
        mView.notifyCategoriesAdapter();
    }

    @Override
    public void onError(APIErrorList errorsList) {
        // Only the first error's message is shown. A null list or a null first entry shows
        // nothing.
        if (errorsList.getError() != null && errorsList.getError().get(0) != null) {
            mView.showMessage(errorsList.getError().get(0).getMessage());
        }
    }

    @Override
    public void onFailure(int resourceStringId) {
        mView.showMessage(resourceStringId);
    }

    @Override
    public void onSubscriptionResponse(SubCategoryModel channelModel) {
        mView.notifyCategoriesAdapter(channelModel);
    }

    /**
     * The stored token decides the call, so a logged-in user gets the menu that includes their
     * followed items.
     */
    @Override
    public void getMenuCategories() {
        if (mToken != null) {
            mInteractor.getMenu(mToken, this);
        } else {
            mInteractor.getMenuForNotLoggedUser(this);
        }
    }

    @Override
    public ArrayList<CategoryModel> getCategoriesSearch() {
        return categoriesSearch;
    }

    /**
     * Delivered only while registered through subscribe(). It reloads as if no state had been
     * saved.
     */
    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        loadData(false);
    }

    @Override
    public void subscribe() {
        BusManager.get().register(this);
    }

    @Override
    public void unsubscribe() {
        BusManager.get().unregister(this);
    }
}
