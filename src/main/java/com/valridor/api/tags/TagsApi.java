package com.valridor.api.tags;

import com.valridor.api.ApiConstants;
import com.valridor.api.StatusResponse;
import com.valridor.api.pages.score_profile.ScoreProfileDataResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Tags: following, searching for a post, trending and followed lists, and a tag's score
 * profile.
 */
public interface TagsApi {

    /**
     * Follows a tag. The body is the text "type=&lt;tag type&gt;" (text/plain). The id is a long
     * so callers may pass an int, Integer or Long id. 200 or 201 on success.
     */
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_TAG_FOLLOW)
    Call<Void> follow(@Header("X-access-token") String token,
                      @Path("id") long tagId,
                      @Body RequestBody type);

    /**
     * Unfollows a tag: a DELETE on the follow path that carries the same "type=..." body.
     */
    @Headers("Accept: application/json")
    @HTTP(method = "DELETE", path = ApiConstants.API_TAG_FOLLOW, hasBody = true)
    Call<Void> unfollow(@Header("X-access-token") String token,
                        @Path("id") long tagId,
                        @Body RequestBody type);

    /**
     * Tags to add to a post whose name matches query. filter and sort are left out when null.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_TAGS_SEARCH)
    Call<TagsResponse> searchAllTags(@Header("X-access-token") String token,
                                     @Query("search") String query,
                                     @Query("page") int page,
                                     @Query("filter") String filter,
                                     @Query("sort") String sort);

    /**
     * Hashtags of the review tag {type}/{id} whose name matches query.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_TAGS_SEARCH_FOR_REVIEW_TAG)
    Call<TagsResponse> searchHashtagsForReviewTag(@Header("X-access-token") String token,
                                                  @Path("id") Long tagId,
                                                  @Path("type") String type,
                                                  @Query("search") String query,
                                                  @Query("page") int page);

    /**
     * A tag's score chart and insights. The query map comes from ScoreProfileRequest (page,
     * range, filter).
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_TAG_SCORE_PROFILE)
    Call<ScoreProfileDataResponse> getScoreProfile(@Header("X-access-token") String token,
                                                   @Path("type") String type,
                                                   @Path("id") long tagId,
                                                   @QueryMap Map<String, String> query);

    /**
     * One page of the tags trending in a feed. type is the feed type (e.g. "myfeed") and
     * category the category id of a category feed.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_TAGS_TRENDING)
    Call<TagsResponse> getTrendingTags(@Header("X-access-token") String token,
                                       @Query("page") int page,
                                       @Query("results") int results,
                                       @Query("type") String feedType,
                                       @Query("category") String categoryId);

    /**
     * One page of the tags the user follows.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_USER_FOLLOWED_TAGS)
    Call<TagsResponse> getFollowedTags(@Header("X-access-token") String token,
                                       @Query("page") int page,
                                       @Query("results") int results);

    /**
     * Unfollows several tags at once. tags is a JSON array of {"id": n, "type": "..."}.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @HTTP(method = "DELETE", path = ApiConstants.API_TAGS_FOLLOW, hasBody = true)
    Call<StatusResponse> unfollowTags(@Header("X-access-token") String token,
                                      @Field("tags") String tags);
}
