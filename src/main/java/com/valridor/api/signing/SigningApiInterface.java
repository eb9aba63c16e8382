/*
 * Declares the app's sign-in, registration, verification, password-reset, account-unlock and
 * logout endpoints as a Retrofit interface. Each method returns a Call that does nothing until the
 * caller executes or enqueues it. Paths are relative, so they resolve against the Retrofit base
 * URL. Login sends form fields, register sends multipart parts, and the other POST and PUT methods
 * send an object that Retrofit's converter serializes. Password reset takes three calls on one
 * path: GET lists the recovery methods for a username, POST asks for a code and PUT submits it.
 */
package com.valridor.api.signing;

import android.support.annotation.Nullable;

import com.valridor.api.StatusResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SigningApiInterface {


    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
    })
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("username") String username,
                              @Field("password") String password,
                              @Nullable @Field("device_id") String deviceId,
                              @Nullable @Field("push_token") String pushToken);

    /**
     * The device field here is named "deviceUID", not "device_id" as in login. A null value is
     * still dropped from the form, whatever the annotation says.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
    })
    @FormUrlEncoded
    @POST("facebook/login")
    Call<FbLoginResponse> fbLogin(@Field("facebook_id") String facebookId,
                                  @Nullable @Field("deviceUID") String deviceUid,
                                  @Field("push_token") String pushToken);



    @Headers({ "Accept: application/json", })
    @Multipart
    @POST("register")
    Call<LoginResponse> register(@Part("email") RequestBody email,
                                              @Part("mobile") RequestBody mobile,
                                              @Part("username") RequestBody username,
                                              @Nullable @Part("password") RequestBody password,
                                              @Part("birth_date") RequestBody birthdate,
                                              @Part("gender") RequestBody gender,
                                              @Part("country") RequestBody country,
                                              @Part("first_name") RequestBody firstName,
                                              @Part("surname") RequestBody surname,
                                              @Nullable @Part("referal") RequestBody reffererNajake,
                                              @Nullable @Part MultipartBody.Part image,
                                              @Part("code") RequestBody countryCode,
                                              @Nullable @Part("device_id") RequestBody deviceId,
                                              @Nullable @Part("push_token") RequestBody pushToken);

    /**
     * The request object is serialized into the body by the configured converter.
     */
    @Headers({ "Accept: application/json", })
    @POST("code-verification")
    Call<VerificationSmsCodeResponse> sendCodeVerification(@Body VerificationSmsCodeRequest request);

    @Headers({ "Accept: application/json", })
    @POST("send-verification")
    Call<VerificationResponse> sendVerification(@Body VerificationRequest request);

    /**
     * The username goes in the query string, so it is URL-encoded rather than sent in a body.
     */
    @Headers({ "Accept: application/json", })
    @GET("password/reset")
    Call<RetreivalMethodsResponse> getResetPasswordMethods(@Query("username") String username);

    /**
     * Asks for a reset code; resetPasswordSendCode then PUTs that code to the same path.
     */
    @Headers({ "Accept: application/json", })
    @POST("password/reset")
    Call<ResetPasswordResponse> resetPasswordGetCode(@Body ResetPasswordGetCodeRequest request);

    @Headers({ "Accept: application/json", })
    @PUT("password/reset")
    Call<ResetPasswordResponse> resetPasswordSendCode(@Body ResetPasswordSendCodeRequest request);

    /**
     * Unlock reuses the reset request and response types and the same POST-then-PUT order, on its
     * own path.
     */
    @Headers({ "Accept: application/json", })
    @POST("account/unlock")
    Call<ResetPasswordResponse> unlockGetCode(@Body ResetPasswordGetCodeRequest request);

    @Headers({ "Accept: application/json", })
    @PUT("account/unlock")
    Call<ResetPasswordResponse> unlockSendCode(@Body ResetPasswordSendCodeRequest request);


    @POST("logout")
    Call<StatusResponse> logout(@Nullable @Query("device_id") String device_id);

}
