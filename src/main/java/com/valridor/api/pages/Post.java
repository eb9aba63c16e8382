/*
 * Gson maps one post from tag-page JSON into this object, using each SerializedName value as the
 * JSON key; fields whose key is absent stay null. getPrimaryTag combines the explicit primaryTag
 * field with the per-tag primary flag held in tags.
 */
package com.valridor.api.pages;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.AuthorModel;
import com.valridor.model.tag.SharedItemModel;

import java.util.List;

public class Post {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("datetime")
    @Expose
    @Nullable
    private Long datetime;
    @SerializedName("description")
    @Expose
    @Nullable
    private String description;
    @SerializedName("tags")
    @Expose
    @Nullable
    private List<Tag> tags = null;
    @SerializedName("areYouPostAuthor")
    @Expose
    @Nullable
    private Boolean areYouPostAuthor;
    @SerializedName("isAnonymous")
    @Expose
    private Boolean isAnonymous;
    @SerializedName("author")
    @Expose
    @Nullable
    private AuthorModel author;
    @SerializedName("influence")
    @Expose
    private Float influence;
    @SerializedName("areYouBlocked")
    @Expose
    private Boolean areYouBlocked;
    @SerializedName("sharedItem")
    @Expose
    private SharedItemModel sharedItem;

    /**
     * Takes precedence over any entry in tags whose primary flag is set; see getPrimaryTag.
     */
    @SerializedName("primaryTag")
    @Expose
    private Tag primaryTag;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Nullable
    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(@Nullable Long datetime) {
        this.datetime = datetime;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(@Nullable List<Tag> tags) {
        this.tags = tags;
    }

    @Nullable
    public AuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(@Nullable AuthorModel author) {
        this.author = author;
    }

    public Float getInfluence() {
        return influence;
    }

    public void setInfluence(Float influence) {
        this.influence = influence;
    }

    public SharedItemModel getSharedItem() {
        return sharedItem;
    }

    public void setSharedItem(SharedItemModel sharedItem) {
        this.sharedItem = sharedItem;
    }

    /**
     * Returns the boxed value, which is null when the key was missing, so unboxing it directly in
     * a condition can throw NullPointerException.
     */
    public Boolean areYouBlocked() {
        return areYouBlocked;
    }

    public void setAreYouBlocked(Boolean areYouBlocked) {
        this.areYouBlocked = areYouBlocked;
    }

    /**
     * Returns the explicit primary tag if present, otherwise the first tag flagged as primary.
     */
    @Nullable
    public Tag getPrimaryTag() {
        if(primaryTag != null) return primaryTag;
        // A missing tags key leaves the list null, and this guard keeps the loop below from
        // throwing.
        if(tags == null) return null;
        if (tags.size() > 0) {
            // Scans in list order and returns the first flagged tag, so for tags A (not primary),
            // B and C (both primary) the result is B; when none is flagged, control falls through
            // to null.
            for (Tag tag : tags) {
                if (tag.isPrimary()) {
                    return tag;
                }
            }
        }
        return null;
    }

    public Boolean getAreYouPostAuthor() {
        return areYouPostAuthor;
    }

    public void setAreYouPostAuthor(Boolean areYouPostAuthor) {
        this.areYouPostAuthor = areYouPostAuthor;
    }

    /**
     * Returns the value decoded from the isAnonymous key, which is null when the key is absent.
     */
    public Boolean getAnonymous() {
        return isAnonymous;
    }
}
