/*
 * Retrofit interface in which every method sends the access token in the X-access-token header and
 * returns a Call that the caller must enqueue or execute. The user's own follower and following
 * lists come back as UserFollowsResponse. Tag and viner follower lists come back as
 * SearchVinersResponse and also take a results count per page. Following and unfollowing one viner
 * share a path and differ only in POST versus DELETE. Bulk removals send a DELETE with a
 * form-encoded ids field to the path of the list they shrink.
 */
package com.valridor.api.user_follows;

import com.valridor.api.ApiConstants;
import com.valridor.api.search.SearchVinersResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Following viners: the user's own follower and following lists, following a viner, and the
 * follower lists of tag and viner pages.
 */
public interface UserFollowsApi {

    /**
     * Fetches one page of the user's followers; the page number goes in the query string, and the
     * pages count in the response bounds how far callers can page.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWERS)
    Call<UserFollowsResponse> getFollowers(@Header("X-access-token") String token,
                                           @Query("page") int page);

    /**
     * Fetches one page of the viners the user follows. This path is also the one multiplyUnfollow
     * sends its DELETE to, so the list and its bulk removal act on the same resource.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWING)
    Call<UserFollowsResponse> getFollowing(@Header("X-access-token") String token,
                                           @Query("page") int page);

    /**
     * Stops following several viners at once. ids is the list as text, e.g. "[3, 17]".
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @HTTP(method = "DELETE", path = ApiConstants.API_USER_FOLLOWING, hasBody = true)
    Call<Void> multiplyUnfollow(@Header("X-access-token") String token,
                                @Field("ids") String ids);

    /**
     * Removes several followers at once. ids is the list as text, e.g. "[3, 17]".
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @HTTP(method = "DELETE", path = ApiConstants.API_USER_FOLLOWERS, hasBody = true)
    Call<Void> deleteFollowers(@Header("X-access-token") String token,
                               @Field("ids") String ids);

    /**
     * 201 on success.
     */
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_USER_FOLLOW)
    Call<Void> follow(@Header("X-access-token") String token, @Path("id") int userId);

    /**
     * 200 on success.
     */
    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_USER_FOLLOW)
    Call<Void> unfollow(@Header("X-access-token") String token, @Path("id") int userId);

    /**
     * Fetches followers of a tag page. Unlike the user's own lists, this puts both the tag id and
     * its type in the path, takes a results count per page, and yields SearchVinersResponse.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_TAG_FOLLOWERS)
    Call<SearchVinersResponse> getTagFollowers(@Header("X-access-token") String token,
                                               @Path("id") int tagId,
                                               @Path("type") String type,
                                               @Query("page") int page,
                                               @Query("results") int results);

    /**
     * Fetches followers of another viner's page, by page and results per page. It has the same
     * shape as getTagFollowers, but without a type.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_VINER_FOLLOWERS)
    Call<SearchVinersResponse> getVinerFollowers(@Header("X-access-token") String token,
                                                 @Path("id") int vinerId,
                                                 @Query("page") int page,
                                                 @Query("results") int results);

    /**
     * Fetches the viners that another viner follows, paged the same way as getVinerFollowers.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_VINER_FOLLOWING)
    Call<SearchVinersResponse> getVinerFollowings(@Header("X-access-token") String token,
                                                  @Path("id") int vinerId,
                                                  @Query("page") int page,
                                                  @Query("results") int results);
}
