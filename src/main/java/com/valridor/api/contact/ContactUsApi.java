/*
 * Retrofit calls for contacting support: fetching contact reasons by type, sending a message,
 * suggesting a new tag or changes to an existing one, and reporting an item. Unlike the comments
 * API, these paths have no leading slash, so Retrofit appends them to the base URL's path. Every
 * call sends the token in the X-access-token header.
 */
package com.valridor.api.contact;

import android.support.annotation.Nullable;

import com.valridor.api.StatusResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactUsApi {

    /**
     * Retrofit URL-encodes the type string into the path segment, and the body is parsed as
     * Reasons.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET("contact/reasons/{type}")
    Call<Reasons> getContactReasonByType(@Path("type") String type, @Header("X-access-token") String authToken);

    /**
     * The message fields travel in the query string rather than in a form body, so a long text
     * makes the URL longer. The reason id is a primitive int, so it is always sent.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @POST("contact/message")
    Call<ResponseBody> sendMessage(@Header("X-access-token") String authToken,
                                   @Query("reason_id") int selectedReasonId,
                                   @Query("heading") String heading,
                                   @Query("text") String message);

    /**
     * Only website and is_adult are marked nullable, and Retrofit omits a part whose value is
     * null, so those two are optional. The thumbnail and the other text parts are declared
     * non-null.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("contact/tag")
    Call<StatusResponse> sendTagSuggestion(@Header("X-access-token") String authToken,
                                           @Part("tag_short_name") RequestBody tagShortName,
                                           @Part("tag_name") RequestBody tagName,
                                           @Part("description") RequestBody tagDescription,
                                           @Part("website") @Nullable RequestBody tagWebsite,
                                           @Part MultipartBody.Part thumbnail,
                                           @Part("link") RequestBody link,
                                           @Part("reason_id") RequestBody reasonId,
                                           @Part("look_for_description") RequestBody lookForDescription,
                                           @Part("is_adult") @Nullable RequestBody isAdult);

    /**
     * tagId fills the path. The short name, description, website, phone and media parts are
     * nullable and left out when null, so only the values passed are sent. The type and comment
     * parts are declared non-null.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("contact/tag/{id}/improve")
    Call<StatusResponse> sendTagImprovement(@Header("X-access-token") String authToken,
                                            @Path("id") String tagId,
                                            @Part("tag_short_name") @Nullable RequestBody tagShortName,
                                            @Part("description") @Nullable RequestBody tagDescription,
                                            @Part("website") @Nullable RequestBody tagWebsite,
                                            @Part("phone") @Nullable RequestBody phone,
                                            @Part @Nullable MultipartBody.Part media,
                                            @Part("type") RequestBody mediaType,
                                            @Part("comment") RequestBody comment);

    @Headers("Accept: application/json")
    @POST("contact/report")
    Call<StatusResponse> sendReport(@Header("X-access-token") String authToken,
                                    @Query("id") @Nullable Integer portalItemId,
                                    @Query("type") @Nullable String portalItemType,
                                    @Query("reason_id") @Nullable Integer reasonId,
                                    @Query("message") @Nullable String message,
                                    @Query("email") @Nullable String email);
}
