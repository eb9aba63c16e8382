/*
 * Turns TagsApi callbacks into listener calls. getFollowedTags reports a TagsResponse together
 * with the page number that was asked for. deleteTags builds the JSON body from the marked
 * UnfollowedTags before sending it. Failures report a string resource id rather than text, so the
 * caller resolves the message. Each call ends in exactly one listener method.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.tags.TagsApi;
import com.valridor.api.tags.TagsResponse;
import com.valridor.helpers.ErrorUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the followed tags page by page and unfollows the marked ones in one request. 200 is
 * success; 401, 410 and 422 carry a parsed error body; any other status or a transport failure
 * gives the connection message.
 */
public class FollowedTagsInteractor implements FollowedTagsContract.Interactor {

    private TagsApi mTagsApi;

    public FollowedTagsInteractor() {
        // One Retrofit service per interactor, created from a new ApiManager.
        mTagsApi = new ApiManager().getRetrofit().create(TagsApi.class);
    }

    @Override
    public void getFollowedTags(String apiKey, final int numPage, int tagsPage, final OnGetFollowedTags listener) {
        mTagsApi.getFollowedTags(apiKey, numPage, tagsPage).enqueue(new Callback<TagsResponse>() {
            @Override
            public void onResponse(Call<TagsResponse> call, Response<TagsResponse> response) {
                switch (response.code()) {
                    case 200:
                        // A 200 is expected to have a body; it is passed on unchanged.
                        listener.onTagsResponse(response.body(), numPage);
                        break;
                    case 401:
                    case 410:
                    case 422:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<TagsResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * The tags go as a JSON array of {"id": n, "type": "..."}, e.g. [{"id":3,"type":"hashtag"}];
     * an empty list sends "[]".
     */
    @Override
    public void deleteTags(String apiKey, List<UnfollowedTag> unfollowedTags, final OnDeleteTags listener) {
        JsonArray tags = new JsonArray();
        // The order of the list is kept, and a tag listed twice is sent twice.
        for (UnfollowedTag tag : unfollowedTags) {
            JsonObject item = new JsonObject();
            item.addProperty("id", tag.getId());
            item.addProperty("type", tag.getType());
            tags.add(item);
        }
        // The array is serialized with toString and passed as a single string argument.
        mTagsApi.unfollowTags(apiKey, tags.toString()).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                switch (response.code()) {
                    case 200:
                        listener.onDeleteResponse(response.body());
                        break;
                    case 401:
                    case 410:
                    case 422:
                        // Delete errors use the same onGetError and onGetFailure names as loading.
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // A request that gets no HTTP response gives the same message as an unexpected
                // status.
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
