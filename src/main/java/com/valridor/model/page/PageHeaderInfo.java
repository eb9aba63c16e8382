/*
 * Holds a page's header data: identity fields (tag id, viner id, name, unique name, image),
 * counters kept as text, link and type fields, and flags for follow, block and privacy state. It
 * is a plain holder with no logic, and each getter returns its field as stored. Boxed fields
 * (Boolean, Long, String) are null until set. Primitive fields (float, int, boolean) can't hold
 * null and read 0, 0.0 or false until set, whatever annotation they carry.
 */
package com.valridor.model.page;

import android.support.annotation.Nullable;

public class PageHeaderInfo {
    /**
     * Both getFollowed and isFollowed return this field; unboxing a null value to boolean throws
     * NullPointerException.
     */
    @Nullable
    Boolean followed;
    @Nullable
    String tagLink;
    /**
     * Primitive float, so it reads 0.0 until setScore is called.
     */
    @Nullable
    float score;
    @Nullable
    Long tagId;
    @Nullable
    String name;
    @Nullable
    String image;
    @Nullable
    String details;
    /**
     * This and the followers, posts and following counts are kept as text, exactly as set, with no
     * parsing here.
     */
    @Nullable
    String subscribtions;
    @Nullable
    String followers;
    @Nullable
    String posts;
    @Nullable
    String following;
    @Nullable
    String chatId;
    @Nullable
    String uniqueName;
    /**
     * Boxed Long, so an absent id is null rather than 0.
     */
    @Nullable
    Long vinerId;
    @Nullable
    private boolean areYouBlocked;
    @Nullable
    private Boolean canBeFollowed;
    @Nullable
    private boolean isViner;
    @Nullable
    private Boolean blocked;
    /**
     * Boxed, so isBusinessPage() returns null until setBusinessPage runs. The setter takes a
     * primitive, so after any call the field is never null.
     */
    @Nullable
    private Boolean isBusinessPage;
    @Nullable
    private String domainLink;
    @Nullable
    private boolean blockedPostsByPrivacy;
    @Nullable
    private String type;
    @Nullable
    private String pageTitle;
    @Nullable
    private String linkPreviewImage;
    /**
     * Primitive int, so an unset parent id reads 0.
     */
    @Nullable
    private int parentTagId;

    @Nullable
    public String getTagLink() {
        return tagLink;
    }

    public void setTagLink(@Nullable String tagLink) {
        this.tagLink = tagLink;
    }

    @Nullable
    public Boolean getFollowed() {
        return followed;
    }

    public void setFollowed(@Nullable Boolean followed) {
        this.followed = followed;
    }

    @Nullable
    public float getScore() {
        return score;
    }

    public void setScore(@Nullable float score) {
        this.score = score;
    }

    @Nullable
    public Long getTagId() {
        return tagId;
    }

    public void setTagId(@Nullable Long tagId) {
        this.tagId = tagId;
    }

    @Nullable
    public String getChatId() {
        return chatId;
    }

    public void setChatId(@Nullable String chatId) {
        this.chatId = chatId;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(@Nullable String uniqueName) {
        this.uniqueName = uniqueName;
    }

    @Nullable
    public String getDetails() {
        return details;
    }

    public void setDetails(@Nullable String details) {
        this.details = details;
    }

    /**
     * Returns the same field as getFollowed.
     */
    @Nullable
    public Boolean isFollowed() {
        return followed;
    }

    @Nullable
    public String getSubscribtions() {
        return subscribtions;
    }

    public void setSubscribtions(@Nullable String subscribtions) {
        this.subscribtions = subscribtions;
    }

    @Nullable
    public String getFollowers() {
        return followers;
    }

    public void setFollowers(@Nullable String followers) {
        this.followers = followers;
    }

    @Nullable
    public String getPosts() {
        return posts;
    }

    public void setPosts(@Nullable String posts) {
        this.posts = posts;
    }

    @Nullable
    public String getFollowing() {
        return following;
    }

    public void setFollowing(@Nullable String following) {
        this.following = following;
    }

    @Nullable
    public Long getVinerId() {
        return vinerId;
    }

    public void setVinerId(@Nullable Long vinerId) {
        this.vinerId = vinerId;
    }

    @Nullable
    public Boolean getCanBeFollowed() {
        return canBeFollowed;
    }

    public void setCanBeFollowed(@Nullable Boolean canBeFollowed) {
        this.canBeFollowed = canBeFollowed;
    }

    @Nullable
    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(@Nullable Boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * The primitive argument is boxed when stored.
     */
    public void setBusinessPage(@Nullable boolean isBusinessPage) {
        this.isBusinessPage = isBusinessPage;
    }

    @Nullable
    public Boolean isBusinessPage() {
        return isBusinessPage;
    }

    @Nullable
    public String getDomainLink() {
        return domainLink;
    }

    public void setDomainLink(@Nullable String domainLink) {
        this.domainLink = domainLink;
    }

    /**
     * Returns null until setType is called.
     */
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public String getLinkPreviewImage() {
        return linkPreviewImage;
    }

    public void setLinkPreviewImage(@Nullable String linkPreviewImage) {
        this.linkPreviewImage = linkPreviewImage;
    }

    @Nullable
    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Nullable
    public int getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(@Nullable int parentTagId) {
        this.parentTagId = parentTagId;
    }

    @Nullable
    public boolean isViner() {
        return isViner;
    }

    public void setIsViner(@Nullable boolean viner) {
        isViner = viner;
    }

    /**
     * Returns the primitive flag, which stays false until setAreYouBlocked is called.
     */
    @Nullable
    public boolean areYouBlocked() {
        return areYouBlocked;
    }

    public void setAreYouBlocked(@Nullable boolean areYouBlocked) {
        this.areYouBlocked = areYouBlocked;
    }

    @Nullable
    public boolean isBlockedPostsByPrivacy() {
        return blockedPostsByPrivacy;
    }

    public void setBlockedPostsByPrivacy(@Nullable boolean blockedPostsByPrivacy) {
        this.blockedPostsByPrivacy = blockedPostsByPrivacy;
    }
}
