package com.valridor.api.posts.newfeed;

import com.valridor.api.ApiConstants;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The newsfeed and single posts. Paths are relative to the base URL.
 */
public interface PostsApi {

    /**
     * One page (1-based) of a feed. type is the feed type (myfeed, myfeedAll, myfeedFriends,
     * aosHot, aosAll, categoryHot, categoryAll); category is the category id, read for the
     * category feeds.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_POSTS_NEWFEED)
    Call<NewfeedResponse> getNewfeed(@Header("X-access-token") String token,
                                     @Query("page") int page,
                                     @Query("results") int results,
                                     @Query("type") String type,
                                     @Query("category") int categoryId);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_GET_POST)
    Call<PostResponse> getPost(@Header("X-access-token") String token, @Path("id") int postId);

    /**
     * Only the author can delete a post; 200 on success.
     */
    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_GET_POST)
    Call<Void> deletePost(@Header("X-access-token") String token, @Path("id") int postId);
}
