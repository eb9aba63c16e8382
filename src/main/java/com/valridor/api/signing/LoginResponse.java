package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a successful login or registration: the session token and the user's two sound
 * settings (the same names the profile update sends).
 */
public class LoginResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("app_sounds")
    @Expose
    private boolean appSounds;
    @SerializedName("notification_sounds")
    @Expose
    private boolean notificationSounds;

    public String getToken() {
        return token;
    }

    public boolean getAppSounds() {
        return appSounds;
    }

    public boolean getNotificationSounds() {
        return notificationSounds;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "appSounds=" + appSounds +
                ", notificationSounds=" + notificationSounds +
                '}';
    }
}
