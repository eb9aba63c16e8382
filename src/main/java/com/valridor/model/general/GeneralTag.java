package com.valridor.model.general;

import android.support.annotation.Nullable;

/**
 * A tag as the page screens show it, built from the various tag responses with every value in
 * plain form: the type is the server's type string (see {@link TagType#getValue()}) and the score
 * average a numeric string.
 */
public class GeneralTag {

    private int id;
    private String type;
    private String tag;
    /**
     * Null until set; callers check it before unboxing.
     */
    @Nullable
    private Boolean followed;
    private int authorScore;
    private boolean greyed;
    private String scoreAvg;
    private int vines;
    private String location;
    private String uniqueName;
    private String image;

    public GeneralTag() {
    }

    public GeneralTag(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Nullable
    public Boolean getFollowed() {
        return followed;
    }

    public void setFollowed(@Nullable Boolean followed) {
        this.followed = followed;
    }

    public int getAuthorScore() {
        return authorScore;
    }

    public void setAuthorScore(int authorScore) {
        this.authorScore = authorScore;
    }

    public void setGreyed(boolean greyed) {
        this.greyed = greyed;
    }

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public int getVines() {
        return vines;
    }

    public void setVines(int vines) {
        this.vines = vines;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The tag types, each with the type string the server uses for it (the same strings as the
     * serialized names of {@link com.valridor.model.Tag.TagType}).
     */
    public enum TagType {
        REVIEW("review"),
        PAIRED_REVIEW("pairedReview"),
        HASHTAG("hashtag"),
        LINKTAG("linktag"),
        PAIRED_LINKTAG("pairedLinktag"),
        WIKI("wiki");

        private final String mValue;

        TagType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
