/*
 * Wraps the Retrofit tags service in asynchronous calls and reports each outcome to an
 * OnGetTagsListener. The two search methods hand a TagsResponse to the listener on status 200 and
 * a parsed APIErrorList on any other status. The follow and unfollow methods send a plain-text
 * type field and report only statuses 401 and 410. Every transport failure is reported with the
 * same connection-check string resource. The only state shared between calls is the single service
 * proxy built in the constructor.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.support.annotation.NonNull;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.tags.TagsApi;
import com.valridor.api.tags.TagsResponse;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.Tag;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddTagInteractor implements AddTagContract.Interactor {

    /**
     * Retrofit proxy created once per interactor; every request in this class goes through it.
     */
    private TagsApi tagsApiInterface;

    AddTagInteractor() {
        // The proxy comes from ApiManager's Retrofit instance, so the base URL, converters and
        // client are whatever that instance was built with.
        tagsApiInterface = new ApiManager().getRetrofit().create(TagsApi.class);
    }


    @Override
    public void searchAllTags(String code, String query, int currentIndex, String filter, String sort, final OnGetTagsListener callback) {
        // enqueue returns at once; the listener is called later from this Callback, never before
        // searchAllTags returns.
        tagsApiInterface.searchAllTags(code, query, currentIndex, filter, sort).enqueue(new Callback<TagsResponse>() {
            @Override
            public void onResponse(@NonNull Call<TagsResponse> call, @NonNull Response<TagsResponse> response) {
                // 200 goes to onTagsResponse. Any other status is reported through onGetError.
                switch (response.code()) {
                    case 200:
                        callback.onTagsResponse(response.body());
                        break;
                    // 401, 410 and any other status are parsed into an APIErrorList and reported the same way.
                    case 401:
                    case 410:
                    default:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<TagsResponse> call, @NonNull Throwable t) {
                // I/O and response-conversion failures arrive here with no status code, so the
                // caller gets only the connection-check message and never the cause.
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void searchHashtagsForReviewTag(String code, Long onItemId, String type, String query, int currentIndex, final OnGetTagsListener callback) {
        // Same status handling as searchAllTags; only the request differs, scoped by the item id
        // and type passed in.
        tagsApiInterface.searchHashtagsForReviewTag(code, onItemId, type, query, currentIndex).enqueue(new Callback<TagsResponse>() {
            @Override
            public void onResponse(@NonNull Call<TagsResponse> call, @NonNull Response<TagsResponse> response) {
                switch (response.code()) {
                    case 200:
                        callback.onTagsResponse(response.body());
                        break;
                    case 401:
                    case 410:
                    default:
                        callback.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<TagsResponse> call, @NonNull Throwable t) {
                callback.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void followTag(String token, Tag tag, final OnGetTagsListener callback) {
        // The body is the literal text "type=" followed by the type's toString, e.g.
        // "type=hashtag" for a hashtag tag, sent as text/plain rather than form-encoded.
        RequestBody body = RequestBody.create(
                MediaType.parse("text/plain"),
                "type=" + tag.getType().toString());
        // intValue narrows the Long id to int, so an id beyond the int range wraps around before
        // it is sent.
        tagsApiInterface.follow(token, tag.getId().intValue(), body)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        // Only 401 and 410 reach the listener; any other status, success included,
                        // produces no callback at all.
                        switch (response.code()) {
                            case 401:
                            case 410:
                                callback.onGetError(ErrorUtils.parseError(response));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        callback.onGetFailure(R.string.check_your_internet_connection);
                    }
                });
    }

    @Override
    public void unfollowTag(String token, Tag tag, final OnGetTagsListener callback) {
        RequestBody body = RequestBody.create(
                MediaType.parse("text/plain"),
                "type=" + tag.getType().toString());
        // Mirrors followTag against the unfollow endpoint, with the same body and the same silence
        // on every status except 401 and 410.
        tagsApiInterface.unfollow(token, tag.getId().intValue(), body)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        switch (response.code()) {
                            case 401:
                            case 410:
                                callback.onGetError(ErrorUtils.parseError(response));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        callback.onGetFailure(R.string.check_your_internet_connection);
                    }
                });
    }
}
