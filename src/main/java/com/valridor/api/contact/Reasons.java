/*
 * Holds the reason list of a contact or report form as Gson decodes it.
 */
package com.valridor.api.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of GET contact/reasons/{type}: {"reasons":[{"id":1,"reason":"Spam"}, ...]}.
 */
public class Reasons {

    /**
     * Null when the reasons key is absent.
     */
    @SerializedName("reasons")
    @Expose
    private List<Reason> reasons;

    public List<Reason> getReasons() {
        return reasons;
    }
}
