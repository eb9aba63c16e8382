package com.valridor.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error response body of the API: {"errors":[{"message":"..."}, ...]}. Built by
 * {@link com.valridor.helpers.ErrorUtils#parseError(retrofit2.Response)}, which never hands out an
 * instance whose list is null or empty, so callers may read getError().get(0).
 */
public class APIErrorList {

    @SerializedName("errors")
    @Expose
    private List<APIError> error;

    public APIErrorList(List<APIError> error) {
        this.error = error;
    }

    public List<APIError> getError() {
        return error;
    }
}
