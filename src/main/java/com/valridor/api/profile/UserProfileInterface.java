/*
 * Declares the Retrofit HTTP calls for the account behind an access token: reading and editing the
 * profile, uploading an avatar, changing e-mail, mobile number and password, reading and writing
 * privacy settings, resending the verification e-mail and deactivating the account. Each method
 * sends the token in the X-access-token header. Each returns a Retrofit Call that does nothing
 * until the caller executes or enqueues it. changeMobile and sendCode share the path
 * user/mobile/change and differ only by HTTP method, POST versus PUT.
 */
package com.valridor.api.profile;

import android.support.annotation.Nullable;

import com.valridor.api.StatusResponse;
import com.valridor.api.SuccessResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface UserProfileInterface {

    /**
     * No body is sent; the JSON reply becomes a UserProfileResponse through the converter the
     * Retrofit instance was built with.
     */
    @GET("user/profile")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<UserProfileResponse> getUserProfile(@Header("X-access-token") String access_token);

    @Headers("Accept: application/json")
    @Multipart
    @POST("user/avatar")
    Call<SuccessResponse> updateUserAvatar(@Header("X-access-token") String access_token, @Part MultipartBody.Part fileToUpload);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("user/profile")
    Call<SuccessResponse> updateUserProfile(@Header("X-access-token") String access_token,
                                            @Field("birth_date") @Nullable String birth_date,
                                            @Field("gender") @Nullable String gender,
                                            @Field("country") @Nullable String country,
                                            @Field("first_name") @Nullable String first_name,
                                            @Field("surname") @Nullable String surname,
                                            @Field("story") @Nullable String story,
                                            @Field("website") @Nullable String website,
                                            @Field("app_sounds") @Nullable String app_sounds,
                                            @Field("notification_sounds") @Nullable String notification_sounds
    );

    /**
     * A null password drops that field from the form; email is not marked nullable and is expected
     * on every call.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("user/email/change")
    Call<ChangeEmailResponse> changeEmail(@Header("X-access-token") String access_token,
                                          @Field("email") String email,
                                          @Field("password") @Nullable String password);


    /**
     * POST to the path that sendCode reaches with PUT; a null password is left out of the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("user/mobile/change")
    Call<SuccessResponse> changeMobile(@Header("X-access-token") String access_token,
                                       @Field("mobile") String mobile,
                                       @Field("password") @Nullable String password);

    /**
     * Carries only the code field, sent with PUT to the same path that changeMobile posts to.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("user/mobile/change")
    Call<SuccessResponse> sendCode(@Header("X-access-token") String access_token, @Field("code") String code);


    /**
     * A null oldPassword is omitted, so the form can carry newPassword alone.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("user/password/change")
    Call<StatusResponse> changePassword(@Header("X-access-token") String access_token,
                                        @Field("oldPassword") @Nullable String oldPassword,
                                        @Field("newPassword") String newPassword);

    @GET("user/privacy")
    @Headers({"Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    Call<PrivacyResponse> getAdvancedSettings(@Header("X-access-token") String access_token);


    /**
     * The three ints are written into the form as decimal text and, being primitives, are present
     * on every call.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("user/privacy")
    Call<SuccessResponse> putAdvancedSettings(@Header("X-access-token") String access_token,
                                              @Field("can_follow") int can_follow,
                                              @Field("can_find") int can_find,
                                              @Field("can_see_posts") int can_see_posts);


    /**
     * Sends the e-mail verification message again; {"status": true} once it is sent.
     */
    @Headers("Accept: application/json")
    @POST("resend-email")
    Call<StatusResponse> resendVerificationEmail(@Header("X-access-token") String access_token);

    /**
     * Retrofit rejects form fields on a method without a body, so hasBody = true is what lets this
     * DELETE carry the password field.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/deactivate", hasBody = true)
    @Headers("Accept: application/json")
    Call<SuccessResponse> deactivateAccount(@Header("X-access-token") String access_token,
                                            @Field("password") String password);

}
