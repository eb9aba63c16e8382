package com.valridor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The preview the server made of a linked page: its title, host name and image URL.
 */
public class LinkPreview implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("host")
    private String host;
    @Expose
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return host;
    }

    public String getImage() {
        return image;
    }
}
