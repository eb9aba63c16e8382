package com.valridor.api.notification;

import android.support.annotation.Nullable;

import com.valridor.api.ApiConstants;
import com.valridor.api.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's notifications. The paths start with "/", so Retrofit resolves them from the host
 * root ("/api/notification").
 */
public interface NotificationApi {

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @GET(ApiConstants.API_NOTIFICATIONS_GET)
    Call<NotificationResponse> getNotifications(@Header("X-access-token") String token,
                                                @Query("page") int page,
                                                @Query("results") int results);

    /**
     * Marks the notification read. type is its type_notification, destination and id name its
     * target; Retrofit leaves a null field out of the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST(ApiConstants.API_NOTIFICATIONS_READ)
    Call<StatusResponse> setNotificationRead(@Header("X-access-token") String token,
                                             @Field("type") Integer type,
                                             @Field("destination") String destination,
                                             @Field("id") @Nullable Integer id);
}
