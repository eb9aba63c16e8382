/*
 * Wraps the user profile that Gson decodes from the profile key.
 */
package com.valridor.api.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.UserProfile;

/**
 * Body of GET user/profile: {"profile": {...}}.
 */
public class UserProfileResponse {

    /**
     * Null when the body lacks the profile key.
     */
    @SerializedName("profile")
    @Expose
    private UserProfile profile;

    public UserProfile getProfile() {
        return profile;
    }
}
