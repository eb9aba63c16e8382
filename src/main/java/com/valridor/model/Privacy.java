/*
 * Holds a user's visibility and notification settings as Gson reads them from JSON. Every setting
 * is a primitive int, so a key missing from the JSON leaves that setting at 0 rather than null.
 * The setters store any value as given, because nothing in this class limits the range.
 */
package com.valridor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Privacy {

    /**
     * Read from "can_follow". The first three settings cover who may follow or find the user and
     * who may see their posts.
     */
    @SerializedName("can_follow")
    @Expose()
    private int canFollow;

    @SerializedName("can_find")
    @Expose()
    private int canFind;

    @SerializedName("can_see_posts")
    @Expose()
    private int canSeePosts;

    /**
     * The four "is_notified" settings cover general posts, channel posts, comments and votes. Like
     * the others, each is an int, not a boolean.
     */
    @SerializedName("general_posts_is_notified")
    @Expose()
    private int generalPostsIsNotified;

    @SerializedName("channel_posts_is_notified")
    @Expose()
    private int channelPostsIsNotified;

    @SerializedName("comments_is_notified")
    @Expose()
    private int commentsIsNotified;

    @SerializedName("votes_is_notified")
    @Expose()
    private int votesIsNotified;

    public int getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(int canFollow) {
        this.canFollow = canFollow;
    }

    public int getCanFind() {
        return canFind;
    }

    public void setCanFind(int canFind) {
        this.canFind = canFind;
    }

    public int getCanSeePosts() {
        return canSeePosts;
    }

    public void setCanSeePosts(int canSeePosts) {
        this.canSeePosts = canSeePosts;
    }

    public int getGeneralPostsIsNotified() {
        return generalPostsIsNotified;
    }

    public void setGeneralPostsIsNotified(int generalPostsIsNotified) {
        this.generalPostsIsNotified = generalPostsIsNotified;
    }

    public int getChannelPostsIsNotified() {
        return channelPostsIsNotified;
    }

    public void setChannelPostsIsNotified(int channelPostsIsNotified) {
        this.channelPostsIsNotified = channelPostsIsNotified;
    }

    public int getCommentsIsNotified() {
        return commentsIsNotified;
    }

    public void setCommentsIsNotified(int commentsIsNotified) {
        this.commentsIsNotified = commentsIsNotified;
    }

    public int getVotesIsNotified() {
        return votesIsNotified;
    }

    public void setVotesIsNotified(int votesIsNotified) {
        this.votesIsNotified = votesIsNotified;
    }
}
