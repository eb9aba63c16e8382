/*
 * Represents one feed item that Gson fills from JSON. It also implements Parcelable so it can
 * travel in a Bundle, but the parcel carries only id, datetime, description, link, media, the vote
 * counts, currentVote, shares, commentsAmount, isAnonymous, author and tags. After a parcel round
 * trip every later field, such as sharedItem, commentActivity, thumbnail, category, channel and
 * linkPreview, is left at its default. Java serialization through Serializable has no such limit.
 * getTagsHeaderHtml turns the non-primary tags into one styled, comma-separated line.
 */
package com.valridor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.tag.SharedItemModel;
import com.valridor.model.tag.TagActivityModel;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsfeedModel implements Serializable, Parcelable {
    public static final String NEWFEED_ARRAY_BUNDLE_KEY = "NewsfeedModelArrayBundleKey";
    /**
     * Android rebuilds instances through this CREATOR. createFromParcel hands off to the protected
     * Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<NewsfeedModel> CREATOR = new Parcelable.Creator<NewsfeedModel>() {
        @Override
        public NewsfeedModel createFromParcel(Parcel source) {
            return new NewsfeedModel(source);
        }

        @Override
        public NewsfeedModel[] newArray(int size) {
            return new NewsfeedModel[size];
        }
    };
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("datetime")
    @Expose
    private long datetime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("media")
    @Expose
    private Media media;
    /**
     * Gson builds this class through the public no-arg constructor, so the initializer runs. When
     * the JSON has no votesUp key, the value stays -1 rather than 0, which marks a count the JSON
     * did not supply.
     */
    @SerializedName("votesUp")
    @Expose
    private int votesUp = -1;
    /**
     * Same as votesUp: -1 remains when the JSON omits votesDown.
     */
    @SerializedName("votesDown")
    @Expose
    private int votesDown = -1;
    @SerializedName("currentVote")
    @Expose
    private CurrentVoteType currentVote;
    @SerializedName("shares")
    @Expose
    private int shares;
    @SerializedName("comments_amount")
    @Expose
    private int commentsAmount;
    @SerializedName("isAnonymous")
    @Expose
    private boolean isAnonymous;
    @SerializedName("author")
    @Expose
    private AuthorModel author;
    @SerializedName("tags")
    @Expose
    private ArrayList<Tag> tags;
    @SerializedName("sharedItem")
    @Expose
    private SharedItemModel sharedItem;
    @SerializedName("areYouPostAuthor")
    @Expose
    private boolean areYouPostAuthor;
    @SerializedName("areYouBlocked")
    @Expose
    private boolean areYouBlocked;
    @SerializedName("commentActivity")
    @Expose
    private Comment commentActivity;
    @SerializedName("influence")
    @Expose
    private Float influence;
    @SerializedName("tagActivity")
    @Expose
    private TagActivityModel tagActivity;
    @SerializedName("thumbnail")
    @Expose
    private Media thumbnail;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("channel")
    @Expose
    private Channel channel;
    @SerializedName("description_more")
    @Expose
    private String descriptionMore;
    @SerializedName("linkPreview")
    @Expose
    private LinkPreview linkPreview;

    public NewsfeedModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and Parcel has no field names
     * to match them up. Adding, removing or reordering a value on one side without the other
     * shifts every later read.
     */
    protected NewsfeedModel(Parcel in) {
        this.id = in.readLong();
        this.datetime = in.readLong();
        this.description = in.readString();
        this.link = in.readString();
        this.media = in.readParcelable(Media.class.getClassLoader());
        this.votesUp = in.readInt();
        this.votesDown = in.readInt();
        // currentVote arrives as an ordinal index into values(), with -1 standing for null. For
        // example, 1 gives down and -1 gives null. Reordering the enum constants changes which
        // value an index selects.
        int tmpCurrentVote = in.readInt();
        this.currentVote = tmpCurrentVote == -1 ? null : CurrentVoteType.values()[tmpCurrentVote];
        this.shares = in.readInt();
        this.commentsAmount = in.readInt();
        // The boolean arrives as a byte: 1 for true, 0 for false.
        this.isAnonymous = in.readByte() != 0;
        this.author = in.readParcelable(AuthorModel.class.getClassLoader());
        // Pairs with writeTypedList. Each element is rebuilt through Tag.CREATOR, and a null list,
        // written as a count of -1, reads back as null.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    public Float getInfluence() {
        return influence;
    }

    public void setInfluence(Float influence) {
        this.influence = influence;
    }

    public String getDescriptionMore() {
        return descriptionMore;
    }

    public void setDescriptionMore(String descriptionMore) {
        this.descriptionMore = descriptionMore;
    }

    public LinkPreview getLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(LinkPreview linkPreview) {
        this.linkPreview = linkPreview;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns null instead of throwing when there is no media object.
     */
    public String getMediaUrl() {
        return media == null ? null : media.getMedia();
    }

    /**
     * Does nothing when media is null, so setMedia must come first for an item without media.
     */
    public void setMediaUrl(String media) {
        if (this.media != null) {
            this.media.setMedia(media);
        }
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public int getVotesUp() {
        return votesUp;
    }

    public void setVotesUp(int votesUp) {
        this.votesUp = votesUp;
    }

    public int getVotesDown() {
        return votesDown;
    }

    public void setVotesDown(int votesDown) {
        this.votesDown = votesDown;
    }

    public CurrentVoteType getCurrentVote() {
        return currentVote;
    }

    public void setCurrentVote(CurrentVoteType currentVote) {
        this.currentVote = currentVote;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getCommentsAmount() {
        return commentsAmount;
    }

    public void setCommentsAmount(int commentsAmount) {
        this.commentsAmount = commentsAmount;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(AuthorModel author) {
        this.author = author;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public SharedItemModel getSharedItem() {
        return sharedItem;
    }

    public void setSharedItem(SharedItemModel sharedItem) {
        this.sharedItem = sharedItem;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public boolean areYouPostAuthor() {
        return areYouPostAuthor;
    }

    public void setAreYouPostAuthor(boolean areYouPostAuthor) {
        this.areYouPostAuthor = areYouPostAuthor;
    }

    public Comment getCommentActivity() {
        return commentActivity;
    }

    public void setCommentActivity(Comment commentActivity) {
        this.commentActivity = commentActivity;
    }

    public TagActivityModel getTagActivity() {
        return tagActivity;
    }

    public void setTagActivity(TagActivityModel tagActivity) {
        this.tagActivity = tagActivity;
    }

    /**
     * Returns the Media object itself, which may be null. The class has no setter for it, so only
     * Gson or Java deserialization sets it.
     */
    public Media getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns an empty Spannable when tags is null or holds fewer than two entries, even if a
     * single tag is non-primary. Otherwise it appends each non-primary tag's formatted text in
     * list order and skips primary tags.
     */
    public Spannable getTagsHeaderHtml(Context context) {
        Spannable htmlText = new SpannableString("");
        // Counts non-primary tags from 1. With tags [Primary, A, B], A gives i=2 and gets no
        // comma, B gives i=3 and is preceded by one, producing "A, B".
        int i = 1;
        if (getTags() != null && getTags().size() > 1)
            for (Tag tag : getTags()) {
                if (!tag.isPrimaryTag()) {
                    String comma = "";
                    i++;
                    if (i > 2) {
                        comma = ", ";
                    }
                    // TextUtils.concat keeps the spans of Spanned inputs, and wrapping the result
                    // in a new SpannableString copies those spans. The styling from
                    // getFormattedTag therefore survives each step of the loop.
                    htmlText = new SpannableString(TextUtils.concat(htmlText,
                            comma,
                            tag.getFormattedTag(context, true)));
                }
            }
        return htmlText;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads against. Only the fields
     * up to tags are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.datetime);
        dest.writeString(this.description);
        dest.writeString(this.link);
        dest.writeParcelable(this.media, flags);
        dest.writeInt(this.votesUp);
        dest.writeInt(this.votesDown);
        // Writes -1 for a null vote; otherwise writes the enum's ordinal, as decoded in the Parcel
        // constructor.
        dest.writeInt(this.currentVote == null ? -1 : this.currentVote.ordinal());
        dest.writeInt(this.shares);
        dest.writeInt(this.commentsAmount);
        dest.writeByte(this.isAnonymous ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.tags);
    }

    public boolean isAreYouBlocked() {
        return areYouBlocked;
    }

    /**
     * Has only up and down, so "no vote" is represented by a null currentVote rather than by a
     * constant.
     */
    public enum CurrentVoteType {
        @SerializedName("up")
        up,
        @SerializedName("down")
        down
    }
}
