/*
 * Fetches channels for a post from the server, either by search query or as the recent list, and
 * reports the outcome to an OnFinishedListener. Both calls are enqueued, so they return at once
 * and Retrofit's callbacks invoke the listener later. A 200 response passes its body, which may be
 * null, to onGetChannelsResponse. Any other status goes to onGetError with the parsed error list.
 * A call that fails without a response goes to onGetFailure with a connectivity message resource.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.channels.ChannelResponse;
import com.valridor.api.channels.ChannelsApi;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseChannelsInteractor implements ChooseChannelsContract.Interactor {

    /**
     * Retrofit proxy created once per interactor and shared by both requests.
     */
    ChannelsApi channelsApi;

    public ChooseChannelsInteractor() {
        channelsApi = (new ApiManager()).getRetrofit().create(ChannelsApi.class);
    }

    @Override
    public void getChannels(String encodedToken, String query, final OnFinishedListener listener) {
        channelsApi.getChannelsForPost(encodedToken ,query).enqueue(new Callback<ChannelResponse>() {
            @Override
            public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                // 200 delivers the channels; 401, 410 and any other status are parsed as API
                // errors.
                switch (response.code()) {
                    case 200:
                        listener.onGetChannelsResponse(response.body());
                        break;
                    case 401:
                    case 410:
                    default:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ChannelResponse> call, Throwable t) {
                // Only the message resource is passed on; the throwable itself is not reported.
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void getLastChannels(String encodedToken, final OnFinishedListener listener) {
        channelsApi.getLastChannelsForPost(encodedToken).enqueue(new Callback<ChannelResponse>() {
            @Override
            public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                // Same status handling as the search request: only 200 counts as success.
                switch (response.code()) {
                    case 200:
                        listener.onGetChannelsResponse(response.body());
                        break;
                    case 401:
                    case 410:
                    default:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ChannelResponse> call, Throwable t) {
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}
