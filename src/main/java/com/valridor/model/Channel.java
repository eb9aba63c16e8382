package com.valridor.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A channel a post can be written in. Serializable only, not Parcelable: it is passed with
 * Intent.putExtra and Bundle.putSerializable, which would be ambiguous for a class that is both.
 */
public class Channel implements Serializable {

    /**
     * Boxed, because callers compare it with equals().
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("channel_name")
    private String channelName;
    @Expose
    @SerializedName("image")
    @Nullable
    private String image;
    @Expose
    @SerializedName("subscribers")
    private int subscribers;
    /**
     * Null when the JSON leaves it out; callers then keep the state they show.
     */
    @Expose
    @SerializedName("isSubscribed")
    @Nullable
    private Boolean isSubscribed;

    public Integer getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    public int getSubscribers() {
        return subscribers;
    }

    @Nullable
    public Boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(@Nullable Boolean subscribed) {
        isSubscribed = subscribed;
    }
}
