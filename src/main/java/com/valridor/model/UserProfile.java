package com.valridor.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's own profile from GET user/profile: the header of the categories menu and
 * the values of the profile settings screen. Serializable, because the menu keeps it in its saved
 * state.
 */
public class UserProfile implements Serializable {

    /**
     * Kept as a String: it is handed on as a page id, and SVPageActivity parses it as an int.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("surname")
    private String surname;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("profile_image")
    @Nullable
    private String profileImage;
    /**
     * Stays false when the key is missing, so an unknown state shows the "verify account" link.
     */
    @Expose
    @SerializedName("email_confirmed")
    private Boolean emailConfirmed = false;
    @Expose
    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("code")
    private String code;

    @SerializedName("has_password")
    private boolean hasPassword;

    @SerializedName("story")
    @Nullable
    private String bio;
    @Expose
    @SerializedName("country")
    @Nullable
    private String location;
    @Expose
    @SerializedName("website")
    @Nullable
    private String webSite;
    @Expose
    @SerializedName("birth_date")
    @Nullable
    private String birthdayDate;
    @Expose
    @SerializedName("gender")
    @Nullable
    private String gender;
    @Expose
    @SerializedName("is_private")
    private boolean isPrivate;
    @Expose
    @SerializedName("language")
    @Nullable
    private String language;
    @Expose
    @SerializedName("timezone")
    @Nullable
    private String timezone;
    @Expose
    @SerializedName("notify_new_followers")
    private boolean notifyNewFollowers;
    @Expose
    @SerializedName("notify_likes")
    private boolean notifyLikes;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurname() {
        return surname;
    }

    public String getUsername() {
        return username;
    }

    @Nullable
    public String getProfileImage() {
        return profileImage;
    }

    public Boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /** The dialling code of the mobile number, e.g. "+44". */
    public String getCode() {
        return code;
    }

    /** False for an account made through Facebook, which has no password of its own. */
    public boolean hasPassword() {
        return hasPassword;
    }

    public String getBio() {
        return bio;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    @Nullable
    public String getWebSite() {
        return webSite;
    }

    @Nullable
    public String getBirthdayDate() {
        return birthdayDate;
    }

    @Nullable
    public String getGender() {
        return gender;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    @Nullable
    public String getTimezone() {
        return timezone;
    }

    public boolean isNotifyNewFollowers() {
        return notifyNewFollowers;
    }

    public boolean isNotifyLikes() {
        return notifyLikes;
    }
}
