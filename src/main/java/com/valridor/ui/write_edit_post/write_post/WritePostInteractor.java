package com.valridor.ui.write_edit_post.write_post;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.posts.write_post.AnonymousResponse;
import com.valridor.api.posts.write_post.WritePostApi;
import com.valridor.api.posts.write_post.WritePostResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.helpers.ErrorUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network side of writing a post: the multipart upload of the post, the link tag check and the
 * anonymous-post check, all through WritePostApi. Results go back to the listener passed with each
 * call; the parameters follow the order WritePostApi takes them in.
 */
public class WritePostInteractor implements WritePostContract.Interactor {

    /**
     * Seconds, passed to ApiManager for the upload client, since a post may carry a large picture.
     */
    public static final int TIMEOUT_IN_S = 180;

    private WritePostApi mWritePostApi = new ApiManager().getRetrofit().create(WritePostApi.class);

    private WritePostApi mUploadApi = new ApiManager().getRetrofit(TIMEOUT_IN_S).create(WritePostApi.class);

    /**
     * Sends the post. Every part but the token and the description may be null, and Retrofit then
     * leaves it out of the request.
     */
    @Override
    public void sendPost(String token, RequestBody description, RequestBody descriptionMore,
                         RequestBody sharedItemId, RequestBody sharedItemType, RequestBody link,
                         RequestBody anonymous, MultipartBody.Part media, RequestBody categoryId,
                         RequestBody channelId, RequestBody users, RequestBody tags,
                         final OnPostPostListener listener) {
        mUploadApi.sendPost(token, description, descriptionMore, sharedItemId, sharedItemType, link,
                anonymous, media, categoryId, channelId, users, tags).enqueue(new Callback<WritePostResponse>() {
            @Override
            public void onResponse(Call<WritePostResponse> call, Response<WritePostResponse> response) {
                // 200 and 201 mean the post was stored. Any other status is parsed as API errors.
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onPostResponse(response.body());
                        break;
                    default:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<WritePostResponse> call, Throwable t) {
                // Network error
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * Asks the server about the link tags of url. Only the success matters to the listener.
     */
    @Override
    public void checkLink(String token, String url, final OnGetTagsListener listener) {
        mWritePostApi.checkLinktag(token, url).enqueue(new Callback<TagsResponse>() {
            @Override
            public void onResponse(Call<TagsResponse> call, Response<TagsResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onTagsResponse(response.body());
                        break;
                    default:
                        listener.onGetError(ErrorUtils.parseError(response));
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
     * Asks whether the user may post anonymously now. The answer's "errors" list says why not.
     */
    @Override
    public void checkAnonymous(String token, final OnCheckAnonymousListener listener) {
        mWritePostApi.getAnonymous(token).enqueue(new Callback<AnonymousResponse>() {
            @Override
            public void onResponse(Call<AnonymousResponse> call, Response<AnonymousResponse> response) {
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onCheckAnonymous(response.body());
                        break;
                    default:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<AnonymousResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
