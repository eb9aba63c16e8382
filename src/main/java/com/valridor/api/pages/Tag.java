/*
 * Gson decodes one tag into this object: identity (id, tag, type, unique name), follow and
 * business flags, contact and location details, link data and score fields. Boxed fields stay null
 * when their key is missing. The int and boolean fields fall back to 0 or false, so an absent
 * value cannot be told apart from a real 0 or false. Post.getPrimaryTag reads isPrimary to pick a
 * post's primary tag when no explicit one is given.
 */
package com.valridor.api.pages;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.LinkPreview;

public class Tag {

    /**
     * Backs both getFollowed/setFollowed and getIsFollowed/setIsFollowed, so either pair reads and
     * writes the same value.
     */
    @SerializedName("isFollowed")
    @Expose
    private Boolean isFollowed;
    /**
     * Likewise shared by getBusinessTag/setBusinessTag and getIsBusinessTag/setIsBusinessTag.
     */
    @SerializedName("isBusinessTag")
    @Expose
    private Boolean isBusinessTag;
    @SerializedName("image")
    @Expose
    @Nullable
    private String image;
    @SerializedName("website")
    @Expose
    @Nullable
    private String website;
    @SerializedName("phone")
    @Expose
    @Nullable
    private String phone;
    @SerializedName("location")
    @Expose
    @Nullable
    private String location;
    /**
     * Latitude and longitude arrive as strings, so a caller needing coordinates must parse them
     * and handle null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    @Nullable
    private String latitude;
    @SerializedName("longitude")
    @Expose
    @Nullable
    private String longitude;
    /**
     * Decoded as an Integer, whereas scoreAvg below is decoded as a String; the two come from
     * separate keys, and neither is derived from the other here.
     */
    @SerializedName("scoreAvgPosts")
    @Expose
    private Integer scoreAvgPosts;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Decoded from the snake_case key unique_name into the camelCase uniqueName field.
     */
    @SerializedName("unique_name")
    @Expose
    private String uniqueName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("followers")
    @Expose
    private Integer followers;
    /**
     * Kept as a String, so any numeric use needs parsing first.
     */
    @SerializedName("scoreAvg")
    @Expose
    @Nullable
    private String scoreAvg;
    /**
     * Boxed, so a missing posts count is null rather than 0, unlike the primitive id fields below.
     */
    @SerializedName("posts")
    @Expose
    @Nullable
    private Integer posts;
    @SerializedName("linkType")
    @Expose
    @Nullable
    private String linkType;
    @Nullable
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("linkPreview")
    @Expose
    @Nullable
    private LinkPreview linkPreview;


    /**
     * As a primitive int, this keeps 0 when the key is absent or null in the JSON, because Gson
     * skips assigning null to primitive fields; the same holds for linkTagId and authorScore.
     */
    @SerializedName("review_tag_id")
    @Expose
    @Nullable
    private int reviewTagId;

    @SerializedName("link_tag_id")
    @Expose
    @Nullable
    private int linkTagId;

    /**
     * Mapped from the primary_tag key and false when absent; Post.getPrimaryTag returns the first
     * tag in a post's list with this set.
     */
    @SerializedName("primary_tag")
    @Expose
    @Nullable
    private boolean isPrimary;


    @SerializedName("authorScore")
    @Expose
    @Nullable
    private int authorScore;

    /**
     * Being a primitive boolean, this reads false unless the JSON supplies true.
     */
    @SerializedName("greyed")
    @Expose
    private boolean greyed;

    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getFollowed() {
        return isFollowed;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    public Boolean getBusinessTag() {
        return isBusinessTag;
    }

    public void setBusinessTag(Boolean businessTag) {
        isBusinessTag = businessTag;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public Boolean getIsBusinessTag() {
        return isBusinessTag;
    }

    public void setIsBusinessTag(Boolean isBusinessTag) {
        this.isBusinessTag = isBusinessTag;
    }

    public Integer getScoreAvgPosts() {
        return scoreAvgPosts;
    }

    public void setScoreAvgPosts(Integer scoreAvgPosts) {
        this.scoreAvgPosts = scoreAvgPosts;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFollowers() {
        return followers;
    }

    public void setFollowers(Integer followers) {
        this.followers = followers;
    }

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public Integer getPosts() {
        return posts;
    }

    public void setPosts(Integer posts) {
        this.posts = posts;
    }

    @Nullable
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(@Nullable String linkType) {
        this.linkType = linkType;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public void setLink(@Nullable String link) {
        this.link = link;
    }

    public LinkPreview getLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(LinkPreview linkPreview) {
        this.linkPreview = linkPreview;
    }

    @Nullable
    public int getReviewTagId() {
        return reviewTagId;
    }

    public void setReviewTagId(@Nullable int reviewTagId) {
        this.reviewTagId = reviewTagId;
    }

    @Nullable
    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(@Nullable boolean primary) {
        isPrimary = primary;
    }

    @Nullable
    public int getAuthorScore() {
        return authorScore;
    }

    public void setAuthorScore(@Nullable int author_score) {
        this.authorScore = author_score;
    }

    public boolean isGreyed() {
        return greyed;
    }

    /**
     * Only sets the local flag; nothing in this class changes greyed in response to other fields.
     */
    public void setGreyed(boolean greyed) {
        this.greyed = greyed;
    }

    @Nullable
    public int getLinkTagId() {
        return linkTagId;
    }

    public void setLinkTagId(@Nullable int linkTagId) {
        this.linkTagId = linkTagId;
    }
}
