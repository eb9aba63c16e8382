/*
 * Declares the Retrofit endpoints for tag pages, viner profiles, their post lists and a post's
 * influence data. Retrofit generates the implementation, and each method returns a Call that does
 * nothing until it is executed or enqueued. Every method sends the caller's access token in the
 * X-access-token header, and both post-list methods decode into the same NewfeedResponse type.
 */
package com.valridor.api.pages;

import android.support.annotation.Nullable;

import com.valridor.api.pages.influence.InfluenceDataResponse;
import com.valridor.api.posts.newfeed.NewfeedResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PagesApiInterface {


    @GET("tags/{type}/{id}")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<TagPageResponse> getTagPage(@Header("X-access-token") String accessToken, @Path("type") String type, @Path("id") int id);

    @GET("tags/{type}/{id}/posts")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<NewfeedResponse> getTagPosts(@Path("id") int id, @Path("type") String type, @Header("X-access-token") String accessToken,
                                      @Query("page") @Nullable int page, @Query("results") @Nullable int results, @Query("search") @Nullable String search,
                                      @Query("filter") @Nullable String filter, @Query("score") @Nullable String score,
                                      @Query("sort") @Nullable String sort);


    @GET("viner/{id}/profile")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<VinerProfileResponse> getVinerProfile(@Path("id") int id, @Header("X-access-token") String accessToken);


    @GET("viner/{id}/posts")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<NewfeedResponse> getVinerPosts(@Path("id") int id, @Header("X-access-token") String accessToken,
                                        @Query("page") @Nullable int page, @Query("results") @Nullable int results, @Query("search") @Nullable String search,
                                        @Query("filter") @Nullable String filter,
                                        @Query("sort") @Nullable String sort);


    /**
     * The leading slash makes this path absolute, so Retrofit resolves it from the host root and
     * drops any path segments of the base URL, unlike the relative paths above.
     */
    @GET("/api/posts/{id}/influence")
    Call<InfluenceDataResponse> getInfluenceData(@Path("id") int postId, @Header("X-access-token") String accessToken,
                                                 @Query("range") @Nullable String range, @Query("page") @Nullable int page);
}
