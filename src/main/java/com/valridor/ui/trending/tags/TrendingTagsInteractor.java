package com.valridor.ui.trending.tags;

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

/**
 * Loads pages of trending tags and follows or unfollows a tag through TagsApi. Results come back
 * through the listener passed to each call.
 */
public class TrendingTagsInteractor implements TrendingTagsContract.Interactor {

    private TagsApi mTagsApi;

    public TrendingTagsInteractor() {
        mTagsApi = new ApiManager().getRetrofit().create(TagsApi.class);
    }

    @Override
    public void getTrendingTags(String token, final int page, int limit, String feedType, String categoryId, final OnGetTrendingTagsListener listener) {
        mTagsApi.getTrendingTags(token, page, limit, feedType, categoryId).enqueue(new Callback<TagsResponse>() {
            @Override
            public void onResponse(Call<TagsResponse> call, Response<TagsResponse> response) {
                switch (response.code()) {
                    case 200:
                        // The requested page comes back with the body, so the caller can tell
                        // the first page from later ones.
                        listener.onTagsResponse(response.body(), page);
                        break;
                    case 401:
                    case 410:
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
     * Follows the tag when it is not followed and unfollows it otherwise. On success the tag's
     * followed flag is flipped before onTagFollowChanged is called with the same positions.
     */
    @Override
    public void changeFollowState(String token, final Tag item, final int id, final int type, final OnFollowChangeListener listener) {
        // The server needs the tag type to find the tag; without one nothing is sent.
        if (item.getType() == null) {
            listener.onGetFailure(R.string.something_went_wrong);
            return;
        }
        RequestBody tagType = RequestBody.create(MediaType.parse("text/plain"), "type=" + item.getType().toString());
        Call<Void> call = item.getFollowed()
                ? mTagsApi.unfollow(token, item.getId(), tagType)
                : mTagsApi.follow(token, item.getId(), tagType);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        item.setFollowed(!item.getFollowed());
                        listener.onTagFollowChanged(item, id, type);
                        break;
                    default:
                        // The listener redraws the list, so the optimistic icon falls back to the
                        // unchanged state.
                        listener.onGetError(ErrorUtils.parseError(response), item, id, type);
                        break;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
