package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a successful Facebook login: the session token of the account linked to the Facebook
 * id. An unknown Facebook id is answered with 404 and an error body instead.
 */
public class FbLoginResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
