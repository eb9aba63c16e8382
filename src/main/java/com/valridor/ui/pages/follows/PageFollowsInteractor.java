/*
 * Fetches follower and following lists over Retrofit and turns each HTTP result into a single
 * listener callback. All three methods share one pattern: enqueue the paged call asynchronously,
 * then sort the result by status code. 200 passes the body on with the requested page number. 401
 * and 410 go through the parsed API error. Every other status, and every transport failure,
 * reports the generic connection-message resource.
 */
package com.valridor.ui.pages.follows;

import com.valridor.R;
import com.valridor.api.ApiConstants;
import com.valridor.api.ApiManager;
import com.valridor.api.search.SearchVinersResponse;
import com.valridor.api.user_follows.UserFollowsApi;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PageFollowsInteractor implements PageFollowsListContract.Interactor {

    /**
     * Each interactor instance builds its own API proxy from the Retrofit instance that ApiManager
     * returns.
     */
    UserFollowsApi mUserFollowsApi = new ApiManager().getRetrofit().create(UserFollowsApi.class);

    @Override
    public void getTagFollowersList(final String token, final int id, String type, final int page, final OnGetFinishedListener listener) {
        // type is the tag kind as a string, and the results-per-page constant is sent with every
        // request.
        mUserFollowsApi.getTagFollowers(token, id, type, page, ApiConstants.RESULTS_LISTS_WITH_PAGINATION).enqueue(new Callback<SearchVinersResponse>() {
            @Override
            public void onResponse(Call<SearchVinersResponse> call, Response<SearchVinersResponse> response) {
                    // The page argument is echoed back unchanged, so the listener can tell a first
                    // page (replace the list) from a later one (append to it).
                    switch (response.code()){
                        case 200:
                            listener.onGetResponse(response.body(), page);
                            break;
                        case 401:
                        case 410:
                            listener.onGetError(ErrorUtils.parseError(response));
                            break;
                        default:
                            // Statuses other than 200, 401 and 410, such as 500, report the same
                            // message as a network failure rather than a parsed error.
                            listener.onGetFailure(R.string.check_your_internet_connection);
                            break;
                    }
            }

            @Override
            public void onFailure(Call<SearchVinersResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getVinerFollowersList(final String token, final int id, final int page, final OnGetFinishedListener listener) {
        mUserFollowsApi.getVinerFollowers(token, id, page, ApiConstants.RESULTS_LISTS_WITH_PAGINATION).enqueue(new Callback<SearchVinersResponse>() {
            @Override
            public void onResponse(Call<SearchVinersResponse> call, Response<SearchVinersResponse> response) {
                    switch (response.code()){
                        case 200:
                            listener.onGetResponse(response.body(), page);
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
            public void onFailure(Call<SearchVinersResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getVinerFollowingList(final String token, final int id, final int page, final PageFollowsListPresenter listener) {
        // The same status handling as the two methods above, but the listener is typed as the
        // concrete presenter rather than the callback interface.
        mUserFollowsApi.getVinerFollowings(token, id, page, ApiConstants.RESULTS_LISTS_WITH_PAGINATION).enqueue(new Callback<SearchVinersResponse>() {
            @Override
            public void onResponse(Call<SearchVinersResponse> call, Response<SearchVinersResponse> response) {
                    switch (response.code()){
                        case 200:
                            listener.onGetResponse(response.body(), page);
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
            public void onFailure(Call<SearchVinersResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
