package com.valridor.api.search;

import com.valridor.api.ApiConstants;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * The four searches of the search screen. The query maps come from the Search*Request classes
 * (search, page and, when set, results, filter and sort). The paths start with "/", so Retrofit
 * resolves them from the host root.
 */
public interface SearchApi {

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_SEARCH_TAGS)
    Call<SearchTagsResponse> getTags(@Header("X-access-token") String token,
                                     @QueryMap Map<String, String> query);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_SEARCH_VINER)
    Call<SearchVinersResponse> getViners(@Header("X-access-token") String token,
                                         @QueryMap Map<String, String> query);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_SEARCH_POSTS)
    Call<SearchPostsResponse> getPosts(@Header("X-access-token") String token,
                                       @QueryMap Map<String, String> query);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_SEARCH_CHANNELS)
    Call<SearchChannelsResponse> getChannels(@Header("X-access-token") String token,
                                             @QueryMap Map<String, String> query);
}
