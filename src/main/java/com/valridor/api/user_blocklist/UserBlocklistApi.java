/*
 * Retrofit interface in which every call sends the access token in the X-access-token header.
 * Blocking and unblocking one viner share a path and differ only in POST versus DELETE. Removing
 * several viners at once sends a DELETE with a form-encoded body to the list path itself.
 */
package com.valridor.api.user_blocklist;

import com.valridor.api.ApiConstants;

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
 * The user's block list.
 */
public interface UserBlocklistApi {

    /**
     * Fetches one page of blocked viners by page number; the pages count in the response tells
     * callers when to stop paging.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_BLOCKLIST)
    Call<UserBlocklistResponse> getBlocklist(@Header("X-access-token") String token,
                                             @Query("page") int page);

    /**
     * 200 or 201 on success.
     */
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_USER_BLOCK)
    Call<Void> blockUser(@Header("X-access-token") String token, @Path("id") int userId);

    /**
     * Uses the same path as blockUser but with DELETE, so the id fills the same id placeholder.
     */
    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_USER_BLOCK)
    Call<Void> unblockUser(@Header("X-access-token") String token, @Path("id") int userId);

    /**
     * Unblocks several viners at once. ids is the list as text, e.g. "[3, 17]".
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @HTTP(method = "DELETE", path = ApiConstants.API_USER_BLOCKLIST, hasBody = true)
    Call<Void> removeFromBlocklist(@Header("X-access-token") String token,
                                   @Field("ids") String ids);
}
