/*
 * Holds one notification as Gson reads it from JSON. The displayed text arrives as a list of typed
 * pieces in notificationText, and textUrl carries the navigation targets: a username, a page, a
 * post id, a tag name and post content. Apart from the id and the read status, the fields have
 * getters only, so after deserialization the content is changed only by Gson.
 */
package com.valridor.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {

    @SerializedName("id")
    @Expose()
    @Nullable
    private Integer id;
    /**
     * Null when the JSON has no "textArray" key or sends null for it.
     */
    @SerializedName("textArray")
    @Expose()
    private List<TextNotification> notificationText = null;
    @SerializedName("image")
    @Expose()
    private String imageUrl;
    @SerializedName("datetime")
    @Expose()
    private Long datetime;
    /**
     * A Boolean wrapper, so it is null when the key is missing, and unboxing it directly in a
     * condition then throws NullPointerException.
     */
    @SerializedName("read_status")
    @Expose()
    private Boolean readStatus;
    @SerializedName("url")
    @Expose()
    private TextUrl textUrl;
    /**
     * Boxed, so it is null when the JSON omits "type_notification"; comparing it with an int
     * unboxes it and throws on null.
     */
    @SerializedName("type_notification")
    @Expose()
    private Integer typeNotification;
    @SerializedName("destination")
    @Expose()
    private String destination;

    public Integer getTypeNotification() {
        return typeNotification;
    }

    public String getDestination() {
        return destination;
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

    public Boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<TextNotification> getNotificationText() {
        return notificationText;
    }

    public TextUrl getTextUrl() {
        return textUrl;
    }

    /**
     * One piece of the notification text: its type string and its content string.
     */
    public class TextNotification {

        @SerializedName("type")
        @Expose()
        private String type;
        @SerializedName("text")
        @Expose()
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Field names differ from the JSON keys they are read from: username comes from "viner" and
     * postDetails from "page". Each field is null when its key is absent.
     */
    public class TextUrl {

        @SerializedName("viner")
        @Expose()
        private String username;

        @SerializedName("page")
        @Expose()
        private String postDetails;

        @SerializedName("postId")
        @Expose()
        private Integer postId;

        @SerializedName("tagUniqueName")
        @Expose()
        private String tagUniquename;

        @SerializedName("postContent")
        @Expose()
        private String postContent;

        public String getPostDetails() {
            return postDetails;
        }

        public String getUsername() {
            return username;
        }

        public Integer getPostId() {
            return postId;
        }

        public String getTagUniquename() {
            return tagUniquename;
        }

        public String getPostContent() {
            return postContent;
        }
    }
}
