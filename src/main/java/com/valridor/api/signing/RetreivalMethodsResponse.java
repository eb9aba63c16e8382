package com.valridor.api.signing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of GET password/reset: the ways a reset code can reach the user, each "mobile" or
 * "email".
 */
public class RetreivalMethodsResponse {

    @SerializedName("methods")
    @Expose
    private List<String> methods;

    public List<String> getMethods() {
        return methods;
    }

    @Override
    public String toString() {
        return "RetreivalMethodsResponse{" + "methods=" + methods + '}';
    }
}
