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
     * Seconds, passed to ApiManager when building the Retrofit client.
     */
    public static final int TIMEOUT_IN_S = 180;

    WritePostApi writePostApi = new ApiManager().getRetrofit(TIMEOUT_IN_S).create(WritePostApi.class);

    @Override
    public void chceckScoreAvailable(String authToken, String urlPath, String tags,
                                     final OnCheckScoreListener listener) {
        writePostApi.checkScoreAvailable(authToken, urlPath, tags).enqueue(new Callback<TagsScoreAvailableResponse>() {
            @Override
            public void onResponse(Call<TagsScoreAvailableResponse> call, Response<TagsScoreAvailableResponse> response) {
                // 200 and 201 deliver the body, while 406 and 422 are parsed as API errors. Any
                // other status reaches no listener method.
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onCheckScore(response.body());
                        break;
                    case 406:
                    case 422:
                        // Error handling
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<TagsScoreAvailableResponse> call, Throwable t) {
                // A failure whose message is null is not passed to the listener.
                if (t.getMessage() != null) {
                    // Network error
                    listener.onGetFailure(R.string.check_your_internet_connection);
                }
            }
        });
    }
}
