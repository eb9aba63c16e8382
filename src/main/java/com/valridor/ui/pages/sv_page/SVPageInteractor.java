/*
 * Sends page and follow requests through two Retrofit service interfaces and reports each result
 * through a listener, all asynchronously via enqueue. Viner profiles and tag pages succeed only on
 * HTTP 200, where the body is passed on; any other status is parsed by ErrorUtils into onError,
 * and transport failures report a fixed string resource id. Following or unfollowing a tag picks
 * the endpoint from the tag's current followed flag and echoes back the given position so the
 * caller can update that row.
 */
package com.valridor.ui.pages.sv_page;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.PagesApiInterface;
import com.valridor.api.pages.TagPageResponse;
import com.valridor.api.pages.VinerProfileResponse;
import com.valridor.api.tags.TagsApi;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.Tag;
import com.valridor.model.general.GeneralTag;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Allows the presenter to fetch the data requested
 */
public class SVPageInteractor implements SVPageContract.Interactor {
    /**
     * Each interactor builds its own ApiManager and service instance for each of the two
     * interfaces when it is constructed.
     */
    PagesApiInterface pagesApiInterface = new ApiManager().getRetrofit().create(PagesApiInterface.class);
    TagsApi tagsApiInterface = new ApiManager().getRetrofit().create(TagsApi.class);

    public SVPageInteractor() {
    }

    @Override
    public void sendVinerProfileRequest(final int vinerId,
                                        final String token,
                                        final OnVinerFinishedListener listener) {
        pagesApiInterface.getVinerProfile(vinerId, token).enqueue(new Callback<VinerProfileResponse>() {
            @Override
            public void onResponse(Call<VinerProfileResponse> call, Response<VinerProfileResponse> response) {
                // Only 200 counts as success here, so another 2xx code such as 204 goes to
                // onError.
                switch (response.code()) {
                    case 200:
                        listener.onVinerResponse(response.body());
                        break;

                    default:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<VinerProfileResponse> call, Throwable t) {
                // Network or conversion failures drop the Throwable and report a generic message
                // id.
                listener.onFailure(R.string.something_went_wrong);
            }
        });
    }

    @Override
    public void sendTagPageRequest(final String token, final Tag.TagType tagType, final int id,
                                   final OnTagFinishedListener listener) {
        // The tag type is sent by its enum constant name.
        pagesApiInterface.getTagPage(token, tagType.name(), id).enqueue(new Callback<TagPageResponse>() {
            @Override
            public void onResponse(Call<TagPageResponse> call, Response<TagPageResponse> response) {
                switch (response.code()) {
                    case 200:
                        listener.onTagResponse(response.body());
                        break;

                    default:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<TagPageResponse> call, Throwable t) {
                listener.onFailure(R.string.something_went_wrong);
            }
        });
    }

    @Override
    public void changeFollowTagState(String token,
                                     GeneralTag tag,
                                     final int atPosition,
                                     final OnFollowChangeListener callback) {
        // The body is plain text of the form "type=" followed by the tag's type, and it is shared
        // by both endpoints below.
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "type=" + tag.getType());

        // A followed tag is unfollowed and any other tag followed; the tag's own flag is not
        // changed here.
        if (tag.getFollowed()) {
            tagsApiInterface.unfollow(token, tag.getId(), requestBody).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        // Follow calls accept both 200 and 201, unlike the page requests above,
                        // which accept only 200.
                        case 200:
                        case 201:
                            callback.onTagFollowChanged(atPosition);
                            break;
                        default:
                            callback.onTagFollowError(ErrorUtils.parseError(response), atPosition);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Transport failures here report the check-your-connection message rather than
                    // the generic one used by page requests.
                    callback.onTagFollowFailure(R.string.check_your_internet_connection, atPosition);
                }
            });
        } else {
            // Mirrors the unfollow branch with the follow endpoint, the same status handling and
            // the same position echo.
            tagsApiInterface.follow(token, tag.getId(), requestBody).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        case 200:
                        case 201:
                            callback.onTagFollowChanged(atPosition);
                            break;
                        default:
                            callback.onTagFollowError(ErrorUtils.parseError(response), atPosition);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    callback.onTagFollowFailure(R.string.check_your_internet_connection, atPosition);
                }
            });
        }
    }
}
