/*
 * Declares the Retrofit calls for reading, posting and deleting comments on a post, loading
 * replies to a comment, and setting or clearing a vote on a comment. Every call sends the token in
 * the X-access-token header. The paths begin with a slash, so Retrofit resolves them from the host
 * root rather than from the base URL's path.
 */
package com.valridor.api.comments;

import android.support.annotation.Nullable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommentsApi {

    /**
     * The map's entries become query parameters. A map built by CommentsGetRequest holds only the
     * keys whose fields were set, so a request with page 2 and nothing else sends just page=2.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET("/api/posts/{id}/comments")
    Call<CommentsGetResponse> getComments(@Header("X-access-token") String authToken,
                                          @Path("id") int vineId,
                                          @QueryMap Map<String, String> commentsRequest);

    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/posts/{id}/comments")
    Call<CommentsPostResponse> postComment(@Header("X-access-token") String authToken,
                                           @Path("id") int vineId,
                                           @Part("comment") @Nullable RequestBody update,
                                           @Part("reply_comment_id") @Nullable RequestBody parentCommentId,
                                           @Part @Nullable MultipartBody.Part imageFile);

    /**
     * Deletes by the comment's own id, not by the post id used by getComments and postComment.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @DELETE("/api/comments/{id}")
    Call<CommentsGeneralResponse> removeComment(@Header("X-access-token") String authToken,
                                                @Path("id") int commentId);

    /**
     * Uses the same response type as getComments, so replies are parsed into the same results,
     * pages and totalReplies fields.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET("/api/comments/{id}/replies")
    Call<CommentsGetResponse> getReplies(@Header("X-access-token") String authtoken,
                                         @Path("id") int commentId,
                                         @QueryMap Map<String, String> repliesRequest);

    /**
     * The vote goes in the query string of a POST that has no body, so voteValue is appended to
     * the URL as vote=<value>.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/api/comments/{id}/vote")
    Call<CommentsGeneralResponse> updateVote(@Header("X-access-token") String authToken,
                                             @Path("id") int commentId,
                                             @Query("vote") String voteValue);

    /**
     * Same path as updateVote and told apart from it only by the DELETE method.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @DELETE("/api/comments/{id}/vote")
    Call<CommentsGeneralResponse> removeVote(@Header("X-access-token") String authToken,
                                             @Path("id") int commentId);
}
