/*
 * Requests one page of hashtags for a tag id and type with sort and search terms through Retrofit,
 * and maps the HTTP result onto one of three listener callbacks. enqueue runs asynchronously, and
 * on Android Retrofit by default delivers these callbacks on the main thread.
 */
package com.valridor.ui.pages.all_hashtags;

import com.valridor.R;
import com.valridor.api.ApiConstants;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.hashtag.HashtagsApi;
import com.valridor.api.pages.hashtag.HashtagsResponse;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllHashtagsInteractor implements AllHashtagsContract.Interactor {

    /**
     * Each interactor creates its own service from the shared Retrofit setup.
     */
    HashtagsApi mHashtagsApi = new ApiManager().getRetrofit().create(HashtagsApi.class);

    @Override()
    public void getAllHashtags(String token, int mTagId, String mTagType, int mCurrentPage,
                               String sort, String search,
                               final OnGetAllHashtagsListener listener) {

        Call<HashtagsResponse> call = mHashtagsApi.getHashtagsForTagType(token, mTagId, mTagType,
                mCurrentPage, ApiConstants.RESULTS_LISTS_WITH_PAGINATION, sort, search);
        call.enqueue(new Callback<HashtagsResponse>() {
            @Override
            public void onResponse(Call<HashtagsResponse> call, Response<HashtagsResponse> response) {
                // 200 delivers results and page count; 401, 404, 410 and 422 deliver the parsed
                // error body; any other code, such as 500, gets the same connection message as a
                // transport failure.
                switch (response.code()) {
                    case 200:
                        listener.onGetResponse(response.body().getResults(), response.body().getPages());
                        break;
                    case 401: //Unauthorized
                    case 404: //Not found
                    case 410: //Gone
                    case 422: //Unprocessable entity
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onGetFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<HashtagsResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
