package com.valridor.api.posts.vote;

import com.valridor.api.ApiConstants;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Votes on posts. No Content-Type is fixed here: the vote body carries its own (text/plain).
 */
public interface VoteApi {

    /**
     * Sets or moves the user's vote; the body is the text "vote=up" or "vote=down". 201 on
     * success.
     */
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_VOTE_NEWSFEED)
    Call<Void> vote(@Header("X-access-token") String token,
                    @Path("id") long postId,
                    @Body RequestBody vote);

    /**
     * Clears the user's vote. 200 on success.
     */
    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_VOTE_NEWSFEED)
    Call<Void> unvote(@Header("X-access-token") String token, @Path("id") long postId);
}
