/*
 * Retrofit interface with one GET call that loads a page of pictures for the tag chosen by type
 * and id, sending the access token in the X-access-token header.
 */
package com.valridor.api.pages.just_pics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JustPicsApi {

    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"

    })
    @GET("/api/tags/{type}/{id}/pictures")
    Call<JustPicsResponse> getJustPicsForTag(@Header("X-access-token") String credentials,
                                                         @Path("id") Integer id,
                                                         @Path("type") String type,
                                                         @Query("page") Integer page,
                                                         @Query("results") Integer results);

}
