/*
 * Gson decodes a viner page body into this two-level model: the outer object carries the profile
 * and the short post list, and the nested VinerProfile carries the header fields. Nothing here
 * checks or derives values; each getter returns its field as decoded. Where a key is absent,
 * wrapper and object fields stay null while the two primitive booleans read as false.
 */
package com.valridor.api.pages;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of GET viner/{id}/profile: the viner's profile and their hottest posts (at most three).
 */
public class VinerProfileResponse {

    /**
     * Null when the body has no viner key.
     */
    @SerializedName("viner")
    @Expose
    private VinerProfile viner;
    /**
     * Null when the key is absent.
     */
    @SerializedName("posts")
    @Expose
    @Nullable
    private List<Post> posts = null;

    public VinerProfile getViner() {
        return viner;
    }

    @Nullable
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * The profile shown in a viner page header. The counters must be present: the page prints
     * them with toString(). canBeFollowed, blocked, isViner and isFollowed stay null when absent.
     */
    public static class VinerProfile {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("surname")
        @Expose
        private String surname;
        @SerializedName("username")
        @Expose
        private String username;
        /**
         * Null when the key is absent or sent as JSON null.
         */
        @SerializedName("profile_image")
        @Expose
        @Nullable
        private String profileImage;
        @SerializedName("story")
        @Expose
        private String story;
        /**
         * Boxed so that a missing value stays distinguishable from false.
         */
        @SerializedName("canBeFollowed")
        @Expose
        @Nullable
        private Boolean canBeFollowed;
        @SerializedName("blocked")
        @Expose
        @Nullable
        private Boolean blocked;
        @SerializedName("isViner")
        @Expose
        @Nullable
        private Boolean isViner;
        @SerializedName("isFollowed")
        @Expose
        @Nullable
        private Boolean isFollowed;
        @SerializedName("followers")
        @Expose
        private Integer followers;
        @SerializedName("following")
        @Expose
        private Integer following;
        /**
         * The viner's total post count, kept apart from the outer posts list, which holds at most
         * three posts; the two share the JSON key posts at different nesting levels.
         */
        @SerializedName("posts")
        @Expose
        private Integer posts;
        @SerializedName("subscriptions")
        @Expose
        private Integer subscriptions;
        /**
         * Primitive, so an absent key decodes as false, that is, not blocked.
         */
        @SerializedName("areYouBlocked")
        @Expose
        private boolean areYouBlocked;
        /**
         * Also primitive: with the key absent, posts read as not hidden by privacy.
         */
        @SerializedName("blockedPostsByPrivacy")
        @Expose
        private boolean blockedPostsByPrivacy;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * Boxed, so an unknown age stays null instead of showing 0.
         */
        @SerializedName("age")
        @Expose
        private Integer age;
        @SerializedName("city")
        @Expose
        @Nullable
        private String city;
        @SerializedName("country")
        @Expose
        private String country;

        public String getFirstName() {
            return firstName;
        }

        public String getSurname() {
            return surname;
        }

        public String getUsername() {
            return username;
        }

        @Nullable
        public String getProfileImage() {
            return profileImage;
        }

        public String getStory() {
            return story;
        }

        @Nullable
        public Boolean getCanBeFollowed() {
            return canBeFollowed;
        }

        @Nullable
        public Boolean getBlocked() {
            return blocked;
        }

        @Nullable
        public Boolean getIsViner() {
            return isViner;
        }

        @Nullable
        public Boolean getIsFollowed() {
            return isFollowed;
        }

        /**
         * May return null when the key is absent; unboxing it into an int would then throw.
         */
        public Integer getFollowers() {
            return followers;
        }

        public Integer getFollowing() {
            return following;
        }

        /**
         * Returns the post count, not the post list; the list comes from getPosts on the outer
         * class.
         */
        public Integer getPosts() {
            return posts;
        }

        public Integer getSubscriptions() {
            return subscriptions;
        }

        /**
         * Whether this viner has blocked the user.
         */
        public boolean areYouBlocked() {
            return areYouBlocked;
        }

        /**
         * False when the key was absent.
         */
        public boolean getBlockedPostsByPrivacy() {
            return blockedPostsByPrivacy;
        }

        public String getGender() {
            return gender;
        }

        public Integer getAge() {
            return age;
        }

        @Nullable
        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }
    }
}
