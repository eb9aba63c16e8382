package com.valridor.api.categories;

import android.support.annotation.Nullable;

import com.valridor.api.ApiConstants;
import com.valridor.api.StatusResponse;
import com.valridor.api.signing.FollowCategoriesResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Categories: the side menu, the category tree and following categories.
 */
public interface CategoriesApi {

    /**
     * The side menu of a signed-in user: main items, followed tags, subscribed channels and the
     * category groups.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_MENU_CATEGORIES)
    Call<Menu> getMenu(@Header("X-access-token") String token);

    /**
     * The category tree. A null token (a guest) sends no token header.
     */
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_CATEGORIES)
    Call<CategoriesResponse> getCategories(@Header("X-access-token") @Nullable String token);

    /**
     * Follows one category, or several given as a comma-separated id list.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_FOLLOW_CATEGORIES)
    Call<FollowCategoriesResponse> followCategory(@Header("X-access-token") String token,
                                                  @Field("categories") String categoryIds);

    @Headers("Accept: application/json")
    @DELETE(ApiConstants.API_FOLLOW_CATEGORY)
    Call<StatusResponse> unfollowCategory(@Header("X-access-token") String token,
                                          @Path("id") String categoryId);
}
