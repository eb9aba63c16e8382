package com.valridor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message in the profile details inbox: who sent it, the text and when. Parcelable, because
 * the inbox section is an ExpandableGroup, whose items must be.
 */
public class UserMessage implements Parcelable {

    @Expose
    @SerializedName("display_name")
    private String display_name;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("login")
    private String login;
    /**
     * When the message was sent, in milliseconds since the epoch.
     */
    @Expose
    @SerializedName("date")
    private long date;

    public UserMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected UserMessage(Parcel in) {
        this.display_name = in.readString();
        this.message = in.readString();
        this.login = in.readString();
        this.date = in.readLong();
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getMessage() {
        return message;
    }

    public String getLogin() {
        return login;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
        dest.writeString(this.message);
        dest.writeString(this.login);
        dest.writeLong(this.date);
    }

    public static final Parcelable.Creator<UserMessage> CREATOR = new Parcelable.Creator<UserMessage>() {
        @Override
        public UserMessage createFromParcel(Parcel source) {
            return new UserMessage(source);
        }

        @Override
        public UserMessage[] newArray(int size) {
            return new UserMessage[size];
        }
    };
}
