/*
 * Wraps the user's privacy settings as Gson decodes them from the privacy key.
 */
package com.valridor.api.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Privacy;

/**
 * Body of GET user/privacy: {"privacy": {...}}.
 */
public class PrivacyResponse {

    /**
     * Null when the key is absent.
     */
    @SerializedName("privacy")
    @Expose
    private Privacy privacy;

    public Privacy getPrivacy() {
        return privacy;
    }
}
