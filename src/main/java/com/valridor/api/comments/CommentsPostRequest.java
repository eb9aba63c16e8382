/*
 * Collects what a new comment or reply needs: its text, the id of the comment being answered, an
 * optional media part, and a list of tag names built up while composing. getQueryMap turns the
 * text, parent id and media that are set into a string map. The tag list and parentCommentPosition
 * stay on the object and never go into that map.
 */
package com.valridor.api.comments;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class CommentsPostRequest implements Serializable {

    /* Fields */

    @Nullable
    private Integer parentCommentPosition;

    @Nullable
    private String commentContent;

    @Nullable
    private Integer parentCommentId;

    @Nullable
    private MultipartBody.Part mediaFile;

    @Nullable
    private List<String> commentTagsList;

    @Nullable
    private Map<String, String> queryMap;

    /* Constructors */

    public CommentsPostRequest(@Nullable String commentContent,
                               @Nullable Integer parentCommentId,
                               @Nullable MultipartBody.Part mediaFile) {
        this.commentContent = commentContent;
        this.parentCommentId = parentCommentId;
        this.mediaFile = mediaFile;

        // Starts empty rather than null so the add, remove and clear methods work without a null
        // check. Passing null to setCommentTagsList would remove that guarantee.
        commentTagsList = new ArrayList<>();
    }

    /* Methods */

    public Map<String, String> getQueryMap() {

        // The map is rebuilt on each call, so a field cleared to null drops its key.
        queryMap = new HashMap<>();

        if (commentContent != null)
            queryMap.put("comment", commentContent);

        if (parentCommentId != null)
            queryMap.put("reply_comment_id", parentCommentId.toString());

        // The media entry holds the part's toString text, not the file bytes. postComment takes
        // the part itself as a separate argument.
        if (mediaFile != null)
            queryMap.put("media", mediaFile.toString());

        return queryMap;
    }

    public void addVinerTag(String tagName) {

        // Duplicates are skipped, so adding the same name twice leaves one entry, and names keep
        // the order in which they were first added.
        if (!this.commentTagsList.contains(tagName))
            this.commentTagsList.add(tagName);
    }

    public void removeLastVinerTag() {

        // Does nothing on an empty list. Otherwise it drops the newest tag, so [a, b] becomes [a].
        if (commentTagsList.size() > 0)
            commentTagsList.remove(commentTagsList.size()-1);
    }

    public void clearVinerTags() {
        this.commentTagsList.clear();
    }

    /* Getters & Setters */

    @Nullable
    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(@Nullable String commentContent) {
        this.commentContent = commentContent;
    }

    @Nullable
    public Integer getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(@Nullable Integer parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    @Nullable
    public MultipartBody.Part getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(@Nullable MultipartBody.Part mediaFile) {
        this.mediaFile = mediaFile;
    }

    public void setQueryMap(@Nullable Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    @Nullable
    public Integer getParentCommentPosition() {
        return parentCommentPosition;
    }

    public void setParentCommentPosition(@Nullable Integer parentCommentPosition) {
        this.parentCommentPosition = parentCommentPosition;
    }

    @Nullable
    public List<String> getCommentTagsList() {
        return commentTagsList;
    }

    public void setCommentTagsList(@Nullable List<String> commentTagsList) {
        this.commentTagsList = commentTagsList;
    }
}
