/*
 * Holds the state of a post being written or edited: media and URL paths, main and extra text,
 * anonymity and Facebook-share flags, category and channel ids, tags, tagged people and
 * shared-item details. It is a plain bean whose getters and setters read and write fields
 * directly, with no checks. It implements Serializable, so Java serialization of it only succeeds
 * if the Tag and Viner objects held in its lists are serializable too.
 */
package com.valridor.ui.write_edit_post.model;

import com.valridor.model.Tag;
import com.valridor.model.Viner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostModel implements Serializable {
    private String mediaPath;
    private String urlPath;
    private String postContent;
    private String postExtraContent;
    /**
     * Both flags start false, so a model that is never configured describes a named post that is
     * not shared to Facebook.
     */
    private boolean isAnonymous = false;
    private boolean shareOnFacebook = false;
    private String categoryID;
    private String channelID;
    /**
     * The lists start empty rather than null, so their getters return a usable list unless a
     * setter has been given null.
     */
    private List<Tag> tagList = new ArrayList<>();
    /**
     * No setter exists for this list; callers fill it through the reference returned by
     * getRecentTagsList.
     */
    private List<Tag> recentTagsList = new ArrayList<>();
    private List<Viner> taggedPeopleList = new ArrayList<>();
    /**
     * An unset id stays 0, which cannot be told apart from an explicit 0.
     */
    private int sharedItemId;
    private String shareType;
    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostExtraContent() {
        return postExtraContent;
    }

    public void setPostExtraContent(String postExtraContent) {
        this.postExtraContent = postExtraContent;
    }

    /**
     * Returns the live list and not a copy, so adding to the result changes this model.
     */
    public List<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public List<Viner> getTaggedPeopleList() {
        return taggedPeopleList;
    }

    public void setTaggedPeopleList(List<Viner> taggedPeopleList) {
        this.taggedPeopleList = taggedPeopleList;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public boolean isShareOnFacebook() {
        return shareOnFacebook;
    }

    public void setShareOnFacebook(boolean shareOnFacebook) {
        this.shareOnFacebook = shareOnFacebook;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public List<Tag> getRecentTagsList() {
        return recentTagsList;
    }

    /**
     * Only the scalar fields are printed; the three lists, sharedItemId and shareType are left
     * out.
     */
    @Override
    public String toString() {
        return "PostModel{" +
                "mediaPath='" + mediaPath + '\'' +
                ", urlPath='" + urlPath + '\'' +
                ", postContent='" + postContent + '\'' +
                ", postExtraContent='" + postExtraContent + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", shareOnFacebook=" + shareOnFacebook +
                ", categoryID='" + categoryID + '\'' +
                ", channelID='" + channelID + '\'' +
                '}';
    }

    public int getSharedItemId() {
        return sharedItemId;
    }

    public void setSharedItemId(int sharedItemId) {
        this.sharedItemId = sharedItemId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
