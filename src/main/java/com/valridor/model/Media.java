package com.valridor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture or GIF attached to a post or comment: its URL and its size in pixels. The size keeps
 * the aspect ratio when the image is laid out before it has loaded.
 */
public class Media implements Serializable, Parcelable {

    @Expose
    @SerializedName("media")
    private String media;
    @Expose
    @SerializedName("mediaWidth")
    private int mediaWidth;
    @Expose
    @SerializedName("mediaHeight")
    private int mediaHeight;

    public Media() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Media(Parcel in) {
        this.media = in.readString();
        this.mediaWidth = in.readInt();
        this.mediaHeight = in.readInt();
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.media);
        dest.writeInt(this.mediaWidth);
        dest.writeInt(this.mediaHeight);
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
