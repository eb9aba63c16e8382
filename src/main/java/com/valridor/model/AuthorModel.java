package com.valridor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The author of a post, comment or picture, read from JSON through Gson. It travels both as a
 * Serializable (inside NewsfeedModel and Comment) and as a Parcelable (NewsfeedModel's Parcel
 * form).
 */
public class AuthorModel implements Serializable, Parcelable {

    /**
     * Boxed, because callers call toString() and intValue() on it and also unbox it into int
     * parameters.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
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
     * True when the current user has blocked this author.
     */
    @Expose
    @SerializedName("blocked")
    private boolean blocked;
    /**
     * True when this author has blocked the current user.
     */
    @Expose
    @SerializedName("areYouBlocked")
    private boolean areYouBlocked;
    /**
     * True when this author also wrote the post the comment belongs to. Null when the JSON leaves
     * it out.
     */
    @Expose
    @SerializedName("postAuthor")
    @Nullable
    private Boolean postAuthor;

    public AuthorModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected AuthorModel(Parcel in) {
        // -1 marks a null id; ids from the server are positive.
        int tmpId = in.readInt();
        this.id = tmpId == -1 ? null : tmpId;
        this.firstName = in.readString();
        this.surname = in.readString();
        this.username = in.readString();
        this.profileImage = in.readString();
        this.blocked = in.readByte() != 0;
        this.areYouBlocked = in.readByte() != 0;
        // -1 marks a null postAuthor, 0 false and 1 true.
        byte tmpPostAuthor = in.readByte();
        this.postAuthor = tmpPostAuthor == -1 ? null : tmpPostAuthor != 0;
    }

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurname() {
        return surname;
    }

    public String getUsername() {
        return username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * The full name shown for the author, e.g. "Ann Lee".
     */
    public String getDisplayName() {
        return firstName + " " + surname;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean areYouBlocked() {
        return areYouBlocked;
    }

    @Nullable
    public Boolean getPostAuthor() {
        return postAuthor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id == null ? -1 : this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.surname);
        dest.writeString(this.username);
        dest.writeString(this.profileImage);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.areYouBlocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.postAuthor == null ? (byte) -1 : this.postAuthor ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<AuthorModel> CREATOR = new Parcelable.Creator<AuthorModel>() {
        @Override
        public AuthorModel createFromParcel(Parcel source) {
            return new AuthorModel(source);
        }

        @Override
        public AuthorModel[] newArray(int size) {
            return new AuthorModel[size];
        }
    };
}
