/*
 * Retrofit interface with one GET call that fetches a paged, sortable, searchable list of hashtags
 * for a tag picked by its type and id. Retrofit generates the implementation, and the returned
 * Call must be executed or enqueued before any request is sent.
 */
package com.valridor.api.pages.hashtag;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HashtagsApi {

    /**
     * The token goes in the X-access-token header, and id and type fill the path. A null page,
     * results, sort or search makes Retrofit leave that query parameter out.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"

    })
    @GET("/api/tags/{type}/{id}/hashtags")
    Call<HashtagsResponse> getHashtagsForTagType(@Header("X-access-token") String credentials,
                                                       @Path("id") Integer id,
                                                       @Path("type") String type,
                                                       @Query("page") Integer page,
                                                       @Query("results") Integer results,
                                                       @Query("sort") String sort,
                                                       @Query("search") String search);


}
