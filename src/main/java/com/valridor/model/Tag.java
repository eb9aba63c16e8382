/*
 * Holds one tag as read from JSON by Gson, carries it between Android components as a Parcelable
 * or Serializable, and renders its text as a styled Spannable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and the copy constructor copies
 * every field too, so a new field has to be added to all three. getFormattedTag splits the tag
 * text on "#", rebuilds it, and lays typeface and colour spans over the result. If anything fails
 * while styling, it returns the plain text instead.
 */
package com.valridor.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.helpers.CustomTypefaceSpan;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tag implements Serializable, Parcelable {
    public static final String TAG_ARRAY_BUNDLE_KEY = "TagArrayBundleKey";
    /**
     * Boxed Long, so a missing id stays null; writeToParcel stores it with writeValue, which keeps
     * that null through a parcel round trip.
     */
    @Expose
    @SerializedName("id")
    Long id;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("hashtag")
    private String hashtag;
    @Expose
    @SerializedName("image")
    @Nullable
    private String image;
    @Expose
    @SerializedName("authorScore")
    private int authorScore;
    @Expose
    @SerializedName("isFollowed")
    private boolean isFollowed;
    @Expose
    @SerializedName("scoreAvg")
    @Nullable
    private String scoreAvg;
    @Expose
    @SerializedName("vines")
    private int vines;
    @Expose
    @SerializedName("type")
    private TagType type;
    @Expose
    @SerializedName("primary_tag")
    private boolean isPrimaryTag;
    @Expose
    @SerializedName("linkType")
    private String linkType;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("greyed")
    private boolean greyed;
    @Expose
    @SerializedName("short_description")
    @Nullable
    private String description;
    @Expose
    @SerializedName("unique_name")
    private String uniqueName;

    /**
     * Used by reflective creators such as Gson; every field keeps its Java default (null, 0 or
     * false) until set.
     */
    public Tag() {

    }

    /**
     * Copies each field. Every field is a primitive, String, Long or enum, so the copy shares no
     * mutable state with mTag.
     */
    public Tag(Tag mTag) {
        this.scoreAvg = mTag.scoreAvg;
        this.tag = mTag.tag;
        this.image = mTag.image;
        this.isFollowed = mTag.isFollowed;
        this.id = mTag.id;
        this.vines = mTag.vines;
        this.type = mTag.type;
        this.isPrimaryTag = mTag.isPrimaryTag;
        this.linkType = mTag.linkType;
        this.link = mTag.link;
        this.authorScore = mTag.authorScore;
        this.description = mTag.description;
        this.hashtag = mTag.hashtag;
        this.greyed = mTag.greyed;
        this.uniqueName = mTag.uniqueName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change in order or type in
     * either method misreads every later field.
     */
    protected Tag(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        tag = in.readString();
        image = in.readString();
        hashtag = in.readString();
        authorScore = in.readInt();
        isFollowed = in.readByte() != 0;
        vines = in.readInt();
        // The enum arrives as its ordinal, with -1 meaning null. Because it is decoded by indexing
        // values(), reordering or inserting TagType constants changes which type an already
        // parceled value turns into.
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : TagType.values()[tmpType];
        linkType = in.readString();
        link = in.readString();
        scoreAvg = in.readString();
        description = in.readString();
        uniqueName = in.readString();
        isPrimaryTag = in.readByte() != 0;
        greyed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(tag);
        dest.writeString(image);
        dest.writeString(hashtag);
        dest.writeInt(authorScore);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeInt(vines);
        // Pairs with values()[...] in the Parcel constructor; for example linktag is written as 3
        // and null as -1.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(linkType);
        dest.writeString(link);
        dest.writeString(scoreAvg);
        dest.writeString(description);
        dest.writeString(uniqueName);
        dest.writeByte((byte) (isPrimaryTag ? 1 : 0));
        dest.writeByte((byte) (greyed ? 1 : 0));
    }

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public boolean isPrimaryTag() {
        return isPrimaryTag;
    }

    public void setPrimaryTag(boolean primaryTag) {
        isPrimaryTag = primaryTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getVines() {
        return vines;
    }

    public void setVines(int vines) {
        this.vines = vines;
    }

    public int getAuthorScore() {
        return authorScore;
    }

    public void setAuthorScore(int authorScore) {
        this.authorScore = authorScore;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public TagType getType() {
        return type;
    }

    public void setType(TagType type) {
        this.type = type;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isGreyed() {
        return greyed;
    }

    public void setGreyed(boolean greyed) {
        this.greyed = greyed;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * Nothing written here needs special handling such as file descriptors, so no flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild Tag objects and arrays; createFromParcel defers to the
     * protected Parcel constructor.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * Text for logging; description, uniqueName and greyed are not part of it.
     */
    @Override
    public String toString() {
        return "Tag{" +
                "id=" + id +
                ", scoreAvg='" + scoreAvg + '\'' +
                ", tag='" + tag + '\'' +
                ", hashtag='" + hashtag + '\'' +
                ", image='" + image + '\'' +
                ", authorScore=" + authorScore +
                ", isFollowed=" + isFollowed +
                ", vines=" + vines +
                ", type=" + type +
                ", isPrimaryTag=" + isPrimaryTag +
                ", linkType='" + linkType + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public enum TagType {
        @SerializedName("review")
        review,
        @SerializedName("pairedReview")
        pairedReview,
        @SerializedName("hashtag")
        hashtag,
        @SerializedName("linktag")
        linktag,
        @SerializedName("pairedLinktag")
        pairedLinktag,
        @SerializedName("wiki")
        wiki
    }

    // Paired tags keep only their first two parts, joined by an arrow; "#" and "->" are colored.
    public Spannable getFormattedTag(Context mContext, boolean shouldPairedTagBeBold) {
        // Any exception while loading fonts or building the styled text sends control to the catch
        // block.
        Spannable spannable;
        try {
            String dividerText = "#";
            // split removes every "#", drops trailing empty parts, and turns a leading "#" into an
            // empty first part; "news#sport#local" gives [news, sport, local].
            String[] tags = getTag().split(dividerText);
            boolean isFirstTag = true;
            String firstag = "";
            String finalString = "";
            // Both fonts are loaded from the app's assets on every call.
            Typeface boldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SanFranciscoText-Bold.ttf");
            Typeface regularTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SanFranciscoDisplay-Regular.ttf");
            // For a non-paired tag each part gets a "#" prefix, so [news, sport, local] becomes
            // "#news#sport#local". For pairedReview or pairedLinktag the second part is appended
            // as "-> sport" and the loop stops, giving "#news-> sport".
            for (String s : tags) {
                if (isFirstTag) {
                    firstag = s;
                    isFirstTag = false;
                } else if(type == TagType.pairedReview || type == TagType.pairedLinktag){
                    finalString += "-> " + s;
                    break;
                }

                finalString += dividerText + s;

            }
            spannable = new SpannableString(finalString);
            // Covers "#" plus the first part, indexes 0 to firstag.length() + 1, which is 0 to 5
            // for "#news". It is bold when shouldPairedTagBeBold is true, for any tag type.
            spannable.setSpan(new CustomTypefaceSpan("sans-serif", !shouldPairedTagBeBold ? regularTypeface : boldTypeface), 0, firstag.length() + dividerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything after the first part, from index 5 to the end in that example, is always
            // regular.
            spannable.setSpan(new CustomTypefaceSpan("sans-serif", regularTypeface), firstag.length() + dividerText.length(), finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Each "#" and "->" in the rebuilt string gets the same foreground colour: in "#news->
            // sport" that is index 0 and indexes 5 to 7. Parts can't contain "#" because split
            // removed them.
            Pattern word = Pattern.compile("#|->");
            Matcher match = word.matcher(finalString);
            while (match.find()) {
                spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 200, 150)), match.start(), match.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Throwable e) {
            // Fallback: the tag text without any styling.
            spannable = new SpannableString(getTag());
        }
        return spannable;
    }

}
