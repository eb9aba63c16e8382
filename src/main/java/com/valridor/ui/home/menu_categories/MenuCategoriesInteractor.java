/*
 * Each public method enqueues one asynchronous Retrofit call on one of four API services and
 * reports the result through the listener it was given. The services are built once in the
 * constructor and are reused by every call. A 2xx answer goes to a response callback, a non-2xx
 * answer goes to onError or onGetError with the value from ErrorUtils.parseError, and onFailure
 * always passes the same string resource. Follow, unfollow and unsubscribe also change the checked
 * flag of the SubCategoryModel passed in, so the caller's item reflects the server's answer before
 * the listener runs.
 */
package com.valridor.ui.home.menu_categories;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.SuccessResponse;
import com.valridor.api.categories.CategoriesApi;
import com.valridor.api.categories.CategoriesResponse;
import com.valridor.api.categories.Menu;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.api.channels.ChannelsApi;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.api.profile.UserProfileResponse;
import com.valridor.api.signing.FollowCategoriesResponse;
import com.valridor.api.tags.TagsApi;
import com.valridor.helpers.ErrorUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the categories menu and the signed-in user's header data, and sends the follow,
 * unfollow, unsubscribe, avatar and verification e-mail requests made from the menu. A 2xx status
 * is a success; other statuses are parsed as server errors and transport failures become the
 * connection message.
 */
public class MenuCategoriesInteractor implements MenuCategoriesContract.Interactor {

    /**
     * Set only in the constructor. Each service comes from the Retrofit instance of its own new
     * ApiManager.
     */
    private CategoriesApi mCategoriesApi;
    private UserProfileInterface mUserProfileApi;
    private TagsApi mTagsApi;
    private ChannelsApi mChannelsApi;

    public MenuCategoriesInteractor() {
        mCategoriesApi = new ApiManager().getRetrofit().create(CategoriesApi.class);
        mUserProfileApi = new ApiManager().getRetrofit().create(UserProfileInterface.class);
        mTagsApi = new ApiManager().getRetrofit().create(TagsApi.class);
        mChannelsApi = new ApiManager().getRetrofit().create(ChannelsApi.class);
    }

    @Override
    public void getMenu(String authorization, final OnGetFinishedListener listener) {
        // enqueue returns at once. The listener is called later from one of the two callbacks,
        // never from this method.
        mCategoriesApi.getMenu(authorization).enqueue(new Callback<Menu>() {
            @Override
            public void onResponse(Call<Menu> call, Response<Menu> response) {
                if (response.isSuccessful()) {
                    listener.onGetResponse(response.body());
                } else {
                    listener.onGetError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<Menu> call, Throwable t) {
                // Transport and conversion errors both end here. The Throwable is dropped and only
                // the string resource reaches the listener.
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * Guests get the plain category list, without followed tags or channels.
     */
    @Override
    public void getMenuForNotLoggedUser(final OnGetFinishedListener listener) {
        // A null authorization is passed because a guest has no token.
        mCategoriesApi.getCategories(null).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                if (response.isSuccessful()) {
                    // onGetRespone is a separate listener method that takes the
                    // CategoriesResponse, not the Menu that getMenu delivers.
                    listener.onGetRespone(response.body());
                } else {
                    listener.onGetError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getUserProfile(String authorization, final OnGetFinishedListener listener) {
        mUserProfileApi.getUserProfile(authorization).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                // Success needs a 2xx status, a body and a profile. A 200 whose body has no
                // profile therefore goes to onGetError, just like a 4xx does.
                if (response.isSuccessful() && response.body() != null && response.body().getProfile() != null) {
                    listener.onGetResponse(response.body().getProfile());
                } else {
                    listener.onGetError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * Asks the server to send the verification e-mail again; the listener gets whether it did.
     */
    @Override
    public void resendVerificationEmail(String authorization, final OnUpdateFinishedListener listener) {
        mUserProfileApi.resendVerificationEmail(authorization).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // Reports only a boolean and parses no server error. A non-2xx status, an empty
                // body, and a success value of null or false all give false. Boolean.TRUE.equals
                // keeps a null success from throwing.
                listener.onResponse(response.isSuccessful() && response.body() != null
                        && Boolean.TRUE.equals(response.body().getSuccess()));
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void updateUserAvatar(String authorization, MultipartBody.Part body, final OnUpdateFinishedListener listener) {
        // The SuccessResponse body is not read. Any 2xx status counts as a successful upload.
        mUserProfileApi.updateUserAvatar(authorization, body).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (response.isSuccessful()) {
                    listener.onResponse();
                } else {
                    listener.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * On success the menu is reloaded by the listener, so the channel leaves the list.
     */
    @Override
    public void unsubscribeToChannel(String authorization, final SubCategoryModel channel, final OnUpdateFinishedListener listener) {
        // The channel id goes straight into the call, and uncheckOnSuccess builds the shared
        // callback.
        mChannelsApi.unsubscribe(authorization, channel.getId()).enqueue(uncheckOnSuccess(channel, listener));
    }

    /**
     * The tag's type goes in the plain-text body; on success the listener reloads the menu, so the
     * tag leaves the followed tags.
     */
    @Override
    public void unfollowTag(String authorization, final SubCategoryModel tag, final OnUpdateFinishedListener listener) {
        // The body is the literal text "type=" followed by the tag type, sent as text/plain. For
        // example, tag type T is sent as "type=T".
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "type=" + tag.getTagType());
        mTagsApi.unfollow(authorization, tag.getId(), type).enqueue(uncheckOnSuccess(tag, listener));
    }

    /**
     * The answer to leaving a channel or a tag: on success the item is unchecked and handed to the
     * listener.
     */
    private static Callback<Void> uncheckOnSuccess(final SubCategoryModel item, final OnUpdateFinishedListener listener) {
        // On a 2xx the item is unchecked before the listener gets it, so the listener already sees
        // the new state. Only this path passes the item itself to onSubscriptionResponse.
        return new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    item.setChecked(false);
                    listener.onSubscriptionResponse(item);
                } else {
                    listener.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        };
    }

    @Override
    public void unfollowCategory(String authorization, final SubCategoryModel category, final OnUpdateFinishedListener listener) {
        // The category id is sent as a string here, while followCategory receives its id already
        // as a String.
        mCategoriesApi.unfollowCategory(authorization, String.valueOf(category.getId())).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    // Any 2xx unchecks the category. The StatusResponse body is not checked,
                    // unlike in followCategory.
                    category.setChecked(false);
                    listener.onSubscriptionResponse();
                } else {
                    listener.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * @param type the id of the category to follow, as the presenter passes it
     */
    @Override
    public void followCategory(String authorization, String type, final SubCategoryModel category, final OnUpdateFinishedListener listener) {
        mCategoriesApi.followCategory(authorization, type).enqueue(new Callback<FollowCategoriesResponse>() {
            @Override
            public void onResponse(Call<FollowCategoriesResponse> call, Response<FollowCategoriesResponse> response) {
                if (response.isSuccessful()) {
                    // The follow counts only when the server answers with status "true".
                    if (response.body() != null && "true".equals(response.body().getStatus())) {
                        category.setChecked(true);
                    }
                    // The listener is notified on every 2xx, even when the category was left
                    // unchecked. For example, a 200 with status "false" still calls
                    // onSubscriptionResponse but the flag stays false.
                    listener.onSubscriptionResponse();
                } else {
                    listener.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<FollowCategoriesResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
