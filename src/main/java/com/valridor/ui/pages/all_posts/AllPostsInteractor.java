/*
 * Fetches a page of posts from the server through Retrofit, either by viner id or by id plus a
 * type string. Each load reads paging, search, filter and sort values from SearchParams and
 * enqueues the request asynchronously. The HTTP status then picks one of the three
 * OnFinishedListener callbacks. Success hands back the body together with the requested page
 * number.
 */
package com.valridor.ui.pages.all_posts;

import android.support.annotation.NonNull;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.PagesApiInterface;
import com.valridor.api.posts.newfeed.NewfeedResponse;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.page.SearchParams;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllPostsInteractor implements AllPostsContract.Interactor {

    PagesApiInterface pagesApiInterface;

    /**
     * Each interactor builds its own ApiManager and Retrofit service; no request is sent until a
     * load method is called.
     */
    public AllPostsInteractor() {
        ApiManager mainAPIManager = new ApiManager();
        pagesApiInterface = mainAPIManager.getRetrofit().create(PagesApiInterface.class);
    }

    @Override
    public void loadVinerPosts(String uuid,
                               final int vinerId,
                               final SearchParams searchParams,
                               final OnFinishedListener listener) {

        // Only the general filter option is sent here; SearchParams' score option is not part of
        // this request.
        Call<NewfeedResponse> allVinerPostsCall =
                pagesApiInterface.getVinerPosts(vinerId,
                        uuid,
                        searchParams.getPage(),
                        searchParams.getResults(),
                        searchParams.getSearchQuery(),
                        searchParams.getFilterOption(),
                        searchParams.getSortOption()
                );

        allVinerPostsCall.enqueue(new Callback<NewfeedResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewfeedResponse> call, @NonNull Response<NewfeedResponse> response) {

                // Only 200 counts as success, and its body is passed on as is. A 410 or 401
                // carries an error body that is parsed into an APIErrorList.
                switch (response.code()) {

                    case HttpURLConnection.HTTP_OK:

                        listener.onResponse(response.body(), searchParams.getPage());
                        break;

                    case HttpURLConnection.HTTP_GONE:
                    case HttpURLConnection.HTTP_UNAUTHORIZED:

                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    // Any other status, e.g. 500, is reported as a generic failure.
                    default:

                        listener.onGetFailure(R.string.something_went_wrong);
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewfeedResponse> call, @NonNull Throwable t) {
                // Retrofit calls this for network errors or a response it could not read. The
                // listener gets the same generic message as for an unexpected status.
                listener.onGetFailure(R.string.something_went_wrong);
            }
        });

    }

    @Override
    public void loadTagPosts(String uuid, int id, final String type, final SearchParams searchParams, final OnFinishedListener listener) {

        // Unlike loadVinerPosts, this request sends both the general filter and the score option,
        // plus the type string.
        Call<NewfeedResponse> allTagPostsCall =
                pagesApiInterface.getTagPosts(id,
                        type,
                        uuid,
                        searchParams.getPage(),
                        searchParams.getResults(),
                        searchParams.getSearchQuery(),
                        searchParams.getFilterOption(),
                        searchParams.getScoreOption(),
                        searchParams.getSortOption()
                );

        allTagPostsCall.enqueue(new Callback<NewfeedResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewfeedResponse> call, @NonNull Response<NewfeedResponse> response) {

                switch (response.code()) {

                    case HttpURLConnection.HTTP_OK:

                        listener.onResponse(response.body(), searchParams.getPage());
                        break;

                    case HttpURLConnection.HTTP_GONE:
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // 422 also counts as a parsed API error here, while loadVinerPosts reports it
                    // as a generic failure.
                    case 422:

                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                    default:

                        listener.onGetFailure(R.string.something_went_wrong);
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewfeedResponse> call, @NonNull Throwable t) {

                listener.onGetFailure(R.string.something_went_wrong);

            }
        });

    }
}
