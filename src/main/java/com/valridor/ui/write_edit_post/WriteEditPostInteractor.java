/*
 * Sends the tag-score check to the write-post API asynchronously and reports the outcome to one
 * listener. Status 200 or 201 passes the response body on, every other status is parsed by
 * ErrorUtils into an API error list, and a call that fails outright is reported as a string
 * resource id.
 */
package com.valridor.ui.write_edit_post;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.posts.write_post.TagsScoreAvailableResponse;
import com.valridor.api.posts.write_post.WritePostApi;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteEditPostInteractor implements WriteEditPostContract.Interactor {

    /**
     * Passed to ApiManager when the Retrofit instance is built for this interactor.
     */
    public static final int TIMEOUT_IN_S = 180;

    /**
     * Each interactor builds its own Retrofit service when it is constructed.
     */
    WritePostApi writePostApi = new ApiManager().getRetrofit(TIMEOUT_IN_S).create(WritePostApi.class);

    @Override
    public void chceckScoreAvailable(String authToken, String urlPath, String tags,
                                     final OnCheckScoreListener listener) {
        // enqueue returns at once; the listener is called later from Retrofit's callback, which on
        // Android runs on the main thread.
        writePostApi.checkScoreAvailable(authToken, urlPath, tags).enqueue(new Callback<TagsScoreAvailableResponse>() {
            @Override
            public void onResponse(Call<TagsScoreAvailableResponse> call, Response<TagsScoreAvailableResponse> response) {
                // 200 and 201 deliver the body, while 406, 422 and any other status are parsed
                // as API errors.
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onCheckScore(response.body());
                        break;
                    case 406:
                    case 422:
                    default:
                        // Error handling
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<TagsScoreAvailableResponse> call, Throwable t) {
                // Every failure is passed to the listener.
                // Network error
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
