/*
 * Holds a user profile as read from JSON by Gson and carries it between Android components as a
 * Parcelable or Serializable. The three flags are boxed Booleans so they can be null.
 * writeToParcel and the Parcel constructor move the id and the flags with writeValue and
 * readValue, which keep null, and move the strings with writeString and readString. Both methods
 * must handle the fields in the same order.
 */
package com.valridor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Viner implements Serializable, Parcelable {

    @Expose
    @SerializedName("id")
    Long id;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("surname")
    private String surname;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    /**
     * Starts as false. Gson builds the object through the no-arg constructor, so the flag stays
     * false when the JSON lacks this key, while an explicit JSON null sets it to null.
     * canBeFollowed behaves the same way.
     */
    @Expose
    @SerializedName("isFollowed")
    @Nullable
    private Boolean isFollowed = false;
    @Expose
    @SerializedName("canBeFollowed")
    @Nullable
    private Boolean canBeFollowed = false;
    /**
     * No initializer, so it is null until set.
     */
    @Expose
    @SerializedName("isViner")
    @Nullable
    private Boolean isViner;

    public Viner() {
    }

    @Nullable
    public Boolean getIsViner() {
        return isViner;
    }

    public void setViner(@Nullable Boolean viner) {
        isViner = viner;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Can return null (see the field); unboxing the result to boolean then throws
     * NullPointerException.
     */
    public Boolean getFollowed() {
        return isFollowed;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    @Nullable
    public Boolean getCanBeFollowed() {
        return canBeFollowed;
    }

    public void setCanBeFollowed(@Nullable Boolean canBeFollowed) {
        this.canBeFollowed = canBeFollowed;
    }

    /**
     * Nothing written here needs special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes canBeFollowed before isFollowed, then isViner, each as a value that may be null. The
     * Parcel constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so the reader needs a class loader and gets
        // null back for a written null.
        dest.writeValue(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.surname);
        dest.writeString(this.username);
        dest.writeString(this.profileImage);
        dest.writeValue(this.canBeFollowed);
        dest.writeValue(this.isFollowed);
        dest.writeValue(this.isViner);
    }

    protected Viner(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.firstName = in.readString();
        this.surname = in.readString();
        this.username = in.readString();
        this.profileImage = in.readString();
        // A null flag reads back as null. The three flags come back in write order, canBeFollowed
        // first.
        this.canBeFollowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFollowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isViner = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcel and Bundle use this to rebuild Viner objects and arrays through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Viner> CREATOR = new Parcelable.Creator<Viner>() {
        @Override
        public Viner createFromParcel(Parcel source) {
            return new Viner(source);
        }

        @Override
        public Viner[] newArray(int size) {
            return new Viner[size];
        }
    };
}
