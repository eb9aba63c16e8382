/*
 * Holds one comment as Gson maps it from JSON: each @Expose field is read from the key named in
 * its @SerializedName, so a Gson instance that honours @Expose fills these fields and skips the
 * rest. A comment can nest a page of child comments through replies. The class is Serializable, so
 * any Media, AuthorModel, Viner or CommentsGetResponse stored in it must also be Serializable for
 * Java serialization to succeed.
 */
package com.valridor.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.api.comments.CommentsGetResponse;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

    @SerializedName("id")
    @Expose()
    private Integer id;
    @SerializedName("datetime")
    @Expose()
    private Long datetime;
    @SerializedName("comment")
    @Expose()
    private String commentContent;
    @SerializedName("media")
    @Expose()
    private Media media;
    @SerializedName("votesUp")
    @Expose()
    private Integer votesUp;
    @SerializedName("votesDown")
    @Expose()
    private Integer votesDown;
    /**
     * Stored as a plain String, not as CommentVote, so this field accepts any text the server
     * sends; CommentVote below lists the strings "up", "down" and "none".
     */
    @SerializedName("currentVote")
    @Expose()
    private String currentVote;
    /**
     * Null when the JSON has no replies for this comment, so callers must check before reading the
     * nested response.
     */
    @SerializedName("replies")
    @Expose()
    @Nullable
    private CommentsGetResponse replies;
    @SerializedName("shares")
    @Expose()
    private Integer shares;
    @SerializedName("author")
    @Expose()
    private AuthorModel author;
    /**
     * Stays null when the JSON has no "viners" key or sends null for it, so an absent list and an
     * empty list are different cases.
     */
    @SerializedName("viners")
    @Expose()
    private List<Viner> vinersList = null;
    @SerializedName("postId")
    @Expose()
    private Integer postId;
    @SerializedName("areYouPostAuthor")
    @Expose()
    private boolean areYouPostAuthor;
    @SerializedName("areYouCommentAuthor")
    @Expose()
    private boolean areYouCommentAuthor;
    @SerializedName("thumbnail")
    @Expose()
    private Media thumbnail;
    @SerializedName("areYouBlocked")
    @Expose()
    private boolean areYouBlocked;

    private Integer position;


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Returns null instead of throwing when the comment has no media object.
     */
    public String getMediaUrl() {
        return media == null ? null : media.getMedia();
    }

    /**
     * Changes the URL only on an existing Media object. When media is null the call does nothing,
     * so a comment without media needs setMedia first.
     */
    public void setMediaUrl(String media) {
        if (this.media != null) {
            this.media.setMedia(media);
        }
    }

    public String getThumbnailUrl() {
        return thumbnail == null ? null : thumbnail.getMedia();
    }

    /**
     * Does nothing when thumbnail is null. The class has no setter for the thumbnail object, so
     * only a thumbnail that came from the JSON can be updated here.
     */
    public void setThumbnailUrl(String url) {
        if (thumbnail != null) {
            thumbnail.setMedia(url);
        }
    }

    public Integer getVotesUp() {
        return votesUp;
    }

    public void setVotesUp(Integer votesUp) {
        this.votesUp = votesUp;
    }

    public Integer getVotesDown() {
        return votesDown;
    }

    public void setVotesDown(Integer votesDown) {
        this.votesDown = votesDown;
    }

    public String getCurrentVote() {
        return currentVote;
    }

    public void setCurrentVote(String currentVote) {
        this.currentVote = currentVote;
    }

    public Integer getShares() {
        return shares;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(AuthorModel author) {
        this.author = author;
    }

    public List<Viner> getVinersList() {
        return vinersList;
    }

    public void setVinersList(List<Viner> vinersList) {
        this.vinersList = vinersList;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public boolean areYouPostAuthor() {
        return areYouPostAuthor;
    }

    public void setAreYouPostAuthor(boolean areYouPostAuthor) {
        this.areYouPostAuthor = areYouPostAuthor;
    }

    public boolean getAreYouCommentAuthor() {
        return areYouCommentAuthor;
    }

    public void setAreYouCommentAuthor(boolean areYouCommentAuthor) {
        this.areYouCommentAuthor = areYouCommentAuthor;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Null when the comment carries no replies; see the field above.
     */
    @Nullable
    public CommentsGetResponse getReplies() {
        return replies;
    }

    public void setReplies(@Nullable CommentsGetResponse replies) {
        this.replies = replies;
    }

    public boolean areYouBlocked() {
        return areYouBlocked;
    }

    public void setAreYouBlocked(boolean areYouBlocked) {
        this.areYouBlocked = areYouBlocked;
    }

    /**
     * Maps each vote state to its wire string. The constant names differ from those strings, so
     * send getValue(), not name(): VOTE_UP.getValue() gives "up", while VOTE_UP.name() gives
     * "VOTE_UP".
     */
    public enum CommentVote {
        VOTE_UP("up"), VOTE_DOWN("down"), VOTE_NONE("none");

        private String mValue;

        CommentVote(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
