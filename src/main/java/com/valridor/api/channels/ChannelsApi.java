package com.valridor.api.channels;

import com.valridor.api.ApiConstants;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Channels: choosing one for a new post, and unsubscribing from the side menu.
 */
public interface ChannelsApi {

    /**
     * Channels whose name matches query.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_CHANNELS_POSTS)
    Call<ChannelResponse> getChannelsForPost(@Header("X-access-token") String token,
                                             @Query("search") String query);

    /**
     * The channels the user posted to last.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_CHANNELS_POSTS_LAST)
    Call<ChannelResponse> getLastChannelsForPost(@Header("X-access-token") String token);

    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_CHANNEL_SUBSCRIBE)
    Call<Void> unsubscribe(@Header("X-access-token") String token, @Path("id") int channelId);
}
