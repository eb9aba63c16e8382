package com.valridor.api.tutorial;

import com.valridor.api.ApiConstants;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Which tutorials the user has already seen.
 */
public interface TutorialApi {

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_TUTORIAL)
    Call<TutorialResponse> getTutorialsStatus(@Header("X-access-token") String token);

    /**
     * Marks one tutorial as seen; tutorial is its name (newsfeed, appInstalation, addTag,
     * addSubtag, writePost, firstPost).
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_USER_TUTORIAL)
    Call<Void> setTutorialStatus(@Header("X-access-token") String token,
                                 @Field("tutorial") String tutorialName);
}
