/*
 * One entry in the menu: a category, channel or tag, or a fixed menu item that only has a type.
 * Gson fills the named fields from JSON, the static factories build entries locally and set the
 * enum kind, and Parcel carries every field. isChecked, getName and their setters choose which
 * underlying field to use based on which ones are non-null, so a single class can stand for each
 * kind.
 */
package com.valridor.api.categories;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategoryModel implements Parcelable, Serializable {

    @SerializedName("category")
    @Expose
    @Nullable
    private String category;

    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    // follow category or follow tag
    public void setFollowed(@Nullable Boolean followed) {
        isFollowed = followed;
    }

    public void setChannelName(@Nullable String channelName) {
        this.channelName = channelName;
    }

    public void setSubscribed(@Nullable Boolean subscribed) {
        isSubscribed = subscribed;
    }

    @SerializedName("tag")
    @Expose
    @Nullable
    private String tag;
    @SerializedName("channel_name")
    @Expose
    @Nullable
    private String channelName;

    // follow category or follow tag
    @SerializedName("isFollowed")
    @Expose
    @Nullable
    private Boolean isFollowed;
    @SerializedName("isSubscribed")
    @Expose
    @Nullable
    private Boolean isSubscribed;
    /**
     * A primitive int, so an id missing from the JSON reads as 0 and can never be null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Has no JSON name; it is set only through the factories, setType or the Parcel. It is what
     * getType returns, unlike the JSON string type below, which getTagType reads.
     */
    private ItemType itemType;

    @SerializedName("type")
    @Expose
    @Nullable
    private String type;

    public enum ItemType {
        MY_FEED,
        ALL_OF_JABA,
        SEE_ALL_CHANNELS,
        SEE_ALL_TAGS,
        CHANNEL,
        CATEGORY,
        TAG,
        FOLLOW_TAGS,
        SUBSCRIBE_TO_CHANNEL
    }

    public SubCategoryModel() {
    }

    public static SubCategoryModel newCategory(int id, String category, Boolean isFollowed) {
        SubCategoryModel scm = new SubCategoryModel();
        scm.setId(id);
        scm.setCategory(category);
        scm.isFollowed = isFollowed;
        scm.setType(ItemType.CATEGORY);

        return scm;
    }

    public static SubCategoryModel newChannel(int id, String channelName, Boolean isSubscribed) {
        SubCategoryModel scm = new SubCategoryModel();
        scm.setId(id);
        scm.setChannelName(channelName);
        scm.isSubscribed = isSubscribed;
        scm.setType(ItemType.CHANNEL);

        return scm;
    }

    /**
     * Tag entries are always marked followed, and setName also copies the tag into category
     * because channelName is null here.
     */
    public static SubCategoryModel newTag(int id, String tag) {
        SubCategoryModel scm = new SubCategoryModel();
        scm.setId(id);
        scm.setTag(tag);
        scm.setName(tag);
        scm.isFollowed = true;
        scm.setType(ItemType.TAG);

        return scm;
    }

    /**
     * Only the kind is set; id is 0 and every name and flag stays null, so isChecked reports false
     * and getName returns null.
     */
    public static SubCategoryModel newSubItem(ItemType itemType) {
        SubCategoryModel subCategoryModel = new SubCategoryModel();
        subCategoryModel.setType(itemType);

        return subCategoryModel;
    }

    protected SubCategoryModel(Parcel in) {
        category = in.readString();
        channelName = in.readString();
        tag = in.readString();
        id = in.readInt();
        // readValue pairs with writeValue, so null Booleans and a null itemType survive the round
        // trip; the read order must match writeToParcel.
        isFollowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSubscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        itemType = (ItemType) in.readValue(ItemType.class.getClassLoader());
        type = in.readString();
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Follow state wins over subscription: isFollowed when set, else isSubscribed, else false. For
     * example, followed null and subscribed true gives true.
     */
    public Boolean isChecked() {
        return (isFollowed == null ?
                (isSubscribed == null ? false : isSubscribed) :
                isFollowed);
    }

    /**
     * Writes back to whichever flag isChecked would read, except when both are null, where it sets
     * isSubscribed.
     */
    public void setChecked(Boolean isChecked) {
        if (isFollowed == null)
            isSubscribed = isChecked;
        else
            isFollowed = isChecked;
    }

    /**
     * Later checks override earlier ones, so tag beats category, which beats channelName. A tag
     * entry built by newTag, with category copied from the tag, still returns the tag.
     */
    public String getName() {
        String name = channelName;

        if (channelName != null)
            name = channelName;

        if (category != null)
            name = category;

        if (tag != null)
            name = tag;

        return name;
    }

    /**
     * Renames the channel for channel entries and otherwise stores the name as category, so on a
     * tag entry getName keeps returning the tag.
     */
    public void setName(String name) {
        if (channelName == null)
            this.category = name;
        else
            this.channelName = name;
    }

    @Override
    public String toString() {
        return "SubCategoryModel{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", tag='" + tag + '\'' +
                ", channelName='" + channelName + '\'' +
                ", isFollowed=" + isFollowed +
                ", isSubscribed=" + isSubscribed +
                ", itemType=" + itemType +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(channelName);
        dest.writeString(tag);
        dest.writeInt(id);
        dest.writeValue(isFollowed);
        dest.writeValue(isSubscribed);
        dest.writeValue(itemType);
        dest.writeString(type);
    }

    public static final Creator<SubCategoryModel> CREATOR = new Creator<SubCategoryModel>() {
        @Override
        public SubCategoryModel createFromParcel(Parcel in) {
            return new SubCategoryModel(in);
        }

        @Override
        public SubCategoryModel[] newArray(int size) {
            return new SubCategoryModel[size];
        }
    };

    @Nullable
    public String getCategory() {
        return category;
    }

    @Nullable
    public Boolean getFollowed() {
        return isFollowed;
    }

    @Nullable
    public String getChannelName() {
        return channelName;
    }

    @Nullable
    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public ItemType getType() {
        return itemType;
    }

    public void setType(ItemType itemType) {
        this.itemType = itemType;
    }

    @Nullable
    public String getTagType() {
        return type;
    }

    public void setTagType(@Nullable String type) {
        this.type = type;
    }

}
