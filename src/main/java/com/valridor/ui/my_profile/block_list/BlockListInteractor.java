/*
 * Turns block-list operations into asynchronous Retrofit calls and maps each HTTP status to one of
 * the listener's outcomes. These are success with data, an error list parsed from the response
 * body, or a generic connection message by resource id. Any status that is not listed, and every
 * transport failure, goes to the connection message. The API proxy is created once in the
 * constructor and reused by all three operations.
 */
package com.valridor.ui.my_profile.block_list;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.user_blocklist.UserBlocklistApi;
import com.valridor.api.user_blocklist.UserBlocklistResponse;
import com.valridor.helpers.ErrorUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockListInteractor implements BlockListContract.Interactor {

    UserBlocklistApi mUserBlocklistApi;

    public BlockListInteractor() {
        // Builds the typed API interface from the shared Retrofit instance that ApiManager
        // provides.
        mUserBlocklistApi = new ApiManager().getRetrofit().create(UserBlocklistApi.class);
    }

    @Override
    public void getBlocklist(String token, int page, OnGetFinishedListener listener) {
        mUserBlocklistApi.getBlocklist(token, page).enqueue(new Callback<UserBlocklistResponse>() {
            @Override
            public void onResponse(Call<UserBlocklistResponse> call, Response<UserBlocklistResponse> response) {
                // Only 200 carries data. 401 and 410 show the server's own error text, and any
                // other code, such as 500, shows the connection message.
                switch (response.code()) {
                    case 200:
                        listener.onGetResponse(response.body().getResults(), response.body().getPages());
                        break;
                    case 401:
                    case 410:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserBlocklistResponse> call, Throwable t) {
                // Transport-level failures, such as no network, reach the listener the same way as
                // an unlisted status code.
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void block(String token, final int userId, final boolean block, final OnBlockChangeListener listener) {
        // One entry point serves both directions; the flag picks the endpoint and is echoed back
        // to onBlockChanged together with the id.
        if (block) {
            mUserBlocklistApi.blockUser(token, userId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        case 200:
                        // Blocking accepts 201 as well as 200, and treats 404 as a server error
                        // with a message; unblocking accepts only 200 and has no 404 case.
                        case 201:
                            listener.onBlockChanged(block, userId);
                            break;
                        case 401:
                        case 404:
                        case 410:
                            listener.onError(ErrorUtils.parseError(response));
                            break;
                        default:
                            listener.onFailure(R.string.check_your_internet_connection);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            });
        } else {
            mUserBlocklistApi.unblockUser(token, userId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    switch (response.code()) {
                        case 200:
                            listener.onBlockChanged(block, userId);
                            break;
                        case 401:
                        case 410:
                            listener.onError(ErrorUtils.parseError(response));
                            break;
                        default:
                            listener.onFailure(R.string.check_your_internet_connection);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            });
        }
    }

    @Override
    public void unblockUsers(String token, List<Long> unblockList, final OnUnblockedUsersListener listener) {
        // The whole id list goes as one string in List.toString form, for example ids 12 and 34
        // become "[12, 34]" and an empty list becomes "[]".
        mUserBlocklistApi.removeFromBlocklist(token, unblockList.toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                switch (response.code()) {
                    case 200:
                        listener.onUsersUnblocked();
                        break;
                    case 401:
                    case 410:
                    // This operation also treats 422 as a server error with a parsed message.
                    case 422:
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailure(R.string.check_your_internet_connection);
                        break;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
