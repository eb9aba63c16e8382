/*
 * Retrofit interface for writing a post. Three GET calls check a link's tags, check score
 * availability for a link and its tags, and read the anonymous-posting state; a multipart POST
 * then sends the post. Each call carries the access token in the X-access-token header.
 */
package com.valridor.api.posts.write_post;

import android.support.annotation.Nullable;

import com.valridor.api.tags.TagsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface WritePostApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path.
     * The "/api/..." paths used elsewhere replace that path instead.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"
    })
    @GET("tags/linktags")
    Call<TagsResponse> checkLinktag(@Header("X-access-token") String credentials,
                                    @Query("link")
                                            String link);

    /**
     * Link and tags are sent as plain query strings, and a null value omits that parameter. The
     * reply carries a waiting time, read into TagsScoreAvailableResponse.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"
    })
    @GET("posts/scored-tags")
    Call<TagsScoreAvailableResponse> checkScoreAvailable(@Header("X-access-token") String credentials,
                                                         @Query("link")
                                                    String link,
                                                         @Query("tags")
                                                 String tags);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"
    })
    @GET("posts/anonymous")
    Call<AnonymousResponse> getAnonymous(@Header("X-access-token") String credentials);




    @Multipart
    @Headers({
            "Accept: application/json"
    })
    @POST("posts")
    Call<WritePostResponse> sendPost(@Header("X-access-token") String credentials,
                                     @Part("description") RequestBody description,
                                     @Part("description_more") @Nullable RequestBody descriptionMore,
                                     @Part("shared_item_id") @Nullable RequestBody sharedItemId,
                                     @Part("shared_item_type") @Nullable RequestBody sharedItemType,
                                     @Part("link") @Nullable RequestBody link,
                                     @Part("anonymous") @Nullable RequestBody anonymous,
                                     @Part @Nullable MultipartBody.Part image,
                                     @Part("category_id") @Nullable RequestBody categoryId,
                                     @Part("channel_id") @Nullable RequestBody channelId,
                                     @Part("users") @Nullable RequestBody users,
                                     @Part("tags") @Nullable RequestBody tags);
}
