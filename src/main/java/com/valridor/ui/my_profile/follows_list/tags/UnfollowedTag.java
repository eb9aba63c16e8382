package com.valridor.ui.my_profile.follows_list.tags;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A followed tag the user has marked to unfollow, identified by its id and type. The marks are
 * sent together when the changes are saved. Parcelable, because the pending list is kept in the
 * saved state.
 */
public class UnfollowedTag implements Parcelable {

    private long id;
    private String type;

    public UnfollowedTag(long id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected UnfollowedTag(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<UnfollowedTag> CREATOR = new Parcelable.Creator<UnfollowedTag>() {
        @Override
        public UnfollowedTag createFromParcel(Parcel source) {
            return new UnfollowedTag(source);
        }

        @Override
        public UnfollowedTag[] newArray(int size) {
            return new UnfollowedTag[size];
        }
    };
}
