package com.valridor.api.followers;

import com.valridor.api.ApiConstants;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The people a user can tag in a post: the user's followers and followings, all of them (no
 * page is sent) or those whose name matches a search.
 */
public interface FollowersApi {

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWERS)
    Call<FollowersResponse> getFollowers(@Header("X-access-token") String token);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWERS)
    Call<FollowersResponse> searchFollowers(@Header("X-access-token") String token,
                                            @Query("search") String name);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWING)
    Call<FollowersResponse> getFollowing(@Header("X-access-token") String token);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWING)
    Call<FollowersResponse> searchFollowing(@Header("X-access-token") String token,
                                            @Query("search") String name);
}
