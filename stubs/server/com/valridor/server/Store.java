/*
 * Backend replacement (stubs/server): the server's state, in memory. Seeded from seed.json beside
 * this file with what only the server would hold (categories, channels, tags, report reasons);
 * everything else comes from what the app sends.
 */
package com.valridor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The shared state every *Routes class reads and changes (always under the server's lock). */
public class Store {

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final Map<Long, Tag> tags = new LinkedHashMap<>();
    public final Map<Long, Category> categories = new LinkedHashMap<>();
    public final Map<Long, Channel> channels = new LinkedHashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Report or contact reasons by type (report-post, report-viner, report-comment, report, message, tags). */
    public final Map<String, List<Reason>> reasons = new LinkedHashMap<>();
    /** Every report and contact message received, as the fields sent. */
    public final List<Map<String, String>> messages = new ArrayList<>();
    /** Codes sent "by SMS or e-mail", by the number or address they were sent to; tests read them here. */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** Numbers (dial code + number) whose SMS code was confirmed by code-verification. */
    public final Set<String> verifiedMobiles = new HashSet<>();
    /** The tokens each device (login device_id) was given; POST logout?device_id ends them all. */
    public final Map<String, List<String>> deviceTokens = new HashMap<>();
    /** The push token each device (login/register device_id) sent; logout drops it. */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** Uploaded files (avatars, post and comment media) by id. */
    public final Map<String, byte[]> files = new HashMap<>();

    public static final int LOCK_AFTER = 5;

    private long mNextId = 1000;
    private long mClock = 1_700_000_000_000L;

    public Store() {
        try (Reader reader = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed(new JsonParser().parse(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public synchronized long nextId() {
        return ++mNextId;
    }

    /** A strictly increasing time in milliseconds, so order by time is order of creation. */
    public synchronized long now() {
        mClock = Math.max(mClock + 1000, System.currentTimeMillis());
        return mClock;
    }

    public String newToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /**
     * The user an X-access-token header belongs to, or null. The app sends the token Base64-encoded
     * (helpers/SecurityHelper.encodeToken: UTF-8, no wrap); a raw token is accepted too.
     */
    public User userByToken(String header) {
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        String token = header.replaceFirst("^Bearer ", "").trim();
        Long id = tokens.get(token);
        if (id == null) {
            try {
                id = tokens.get(new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notBase64) {
                return null;
            }
        }
        User user = id == null ? null : users.get(id);
        return user == null || user.deactivated ? null : user;
    }

    /** The user with this id, or null. */
    public User user(long id) {
        return users.get(id);
    }

    /** Whether a blocked b (b's posts, votes and follows are refused for a). */
    public boolean blocks(User a, User b) {
        return a != null && b != null && a.blocked.contains(b.id);
    }

    /**
     * Whether owner's privacy setting (can_follow, can_find or can_see_posts) lets viewer in:
     * 0 everyone, 1 people owner follows, 2 nobody; owners always see their own.
     */
    public boolean allows(User owner, String setting, User viewer) {
        if (viewer != null && viewer.id == owner.id) {
            return true;
        }
        int value = owner.privacy.getOrDefault(setting, 0);
        return value == 0 || value == 1 && viewer != null && owner.following.contains(viewer.id);
    }

    /**
     * Whether viewer may see post: the author is active and can_see_posts lets viewer in. Blocks
     * don't hide posts (the app shows them with author.blocked / areYouBlocked and refuses actions).
     */
    public boolean canSee(Post post, User viewer) {
        User author = users.get(post.authorId);
        return author != null && !author.deactivated && allows(author, "can_see_posts", viewer);
    }

    /** Comments on a post (replies included). */
    public int commentCount(long postId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    /** Posts that carry a tag. */
    public List<Post> postsWithTag(long tagId) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            for (PostTag t : p.tags) {
                if (t.tagId == tagId) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    /** A stored upload; its URL is base + "files/" + id (base: the server's /api/ URL). */
    public String saveFile(byte[] bytes) {
        String id = String.valueOf(nextId());
        files.put(id, bytes);
        return id;
    }

    public User userByName(String usernameOrEmail) {
        for (User user : users.values()) {
            if (usernameOrEmail != null && (usernameOrEmail.equalsIgnoreCase(user.username)
                    || usernameOrEmail.equalsIgnoreCase(user.email))) {
                return user;
            }
        }
        return null;
    }

    /** A fresh six-digit code, remembered under the address it is "sent" to. */
    public String sendCode(String address) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        sentCodes.put(address, code);
        return code;
    }

    public Notification notify(long userId, String type, String destination, long targetId, String text) {
        Notification n = new Notification();
        n.id = nextId();
        n.userId = userId;
        n.type = type;
        n.destination = destination;
        n.targetId = targetId;
        n.text = text;
        n.createdAt = now();
        notifications.add(n);
        return n;
    }

    private void seed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject group = e.getAsJsonObject();
            Category parent = category(group, 0);
            for (JsonElement sub : group.getAsJsonArray("subCategories")) {
                category(sub.getAsJsonObject(), parent.id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = o.get("id").getAsLong();
            c.name = o.get("name").getAsString();
            channels.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.id = o.get("id").getAsLong();
            t.name = o.get("tag").getAsString();
            t.type = o.get("type").getAsString();
            t.link = o.has("link") ? o.get("link").getAsString() : null;
            t.shortDescription = o.has("short_description") ? o.get("short_description").getAsString() : null;
            t.uniqueName = t.name.toLowerCase().replaceAll("[^a-z0-9]+", "");
            tags.put(t.id, t);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("reasons").entrySet()) {
            List<Reason> list = new ArrayList<>();
            JsonArray items = e.getValue().getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                Reason r = new Reason();
                r.id = i + 1;
                r.reason = items.get(i).getAsString();
                list.add(r);
            }
            reasons.put(e.getKey(), list);
        }
    }

    private Category category(JsonObject o, long parentId) {
        Category c = new Category();
        c.id = o.get("id").getAsLong();
        c.name = o.get("category").getAsString();
        c.parentId = parentId;
        c.group = o.has("group") ? o.get("group").getAsString() : null;
        categories.put(c.id, c);
        return c;
    }

    public static class User {
        public long id;
        public String username;
        public String email;
        public String mobile;
        public String phoneCode;
        public String password;
        public String firstName;
        public String surname;
        public String birthDate;
        public String gender;
        public String country;
        public String profileImage;
        public String story;
        public String website;
        public String facebookId;
        /** A mobile number waiting for its SMS code (user/mobile/change), or null. */
        public String pendingMobile;
        public boolean appSounds = true;
        public boolean notificationSounds = true;
        public boolean emailConfirmed;
        public boolean deactivated;
        /** Wrong passwords in a row; at LOCK_AFTER the account is locked until account/unlock. */
        public int failedLogins;
        public boolean locked;
        /** Privacy: can_follow, can_find, can_see_posts (and the notify flags), as the app sends them. */
        public final Map<String, Integer> privacy = new LinkedHashMap<>();
        /** Tutorials already shown (firstPost, newsfeed, appInstalation, addTag, addSubtag, writePost). */
        public final Set<String> tutorialsSeen = new HashSet<>();
        public final Set<Long> following = new HashSet<>();
        public final Set<Long> blocked = new HashSet<>();
        /** Followed category ids (Category.followers is kept the same). */
        public final Set<Long> followedCategories = new HashSet<>();
        public final Set<Long> subscribedChannels = new HashSet<>();
        public final Map<String, Object> settings = new LinkedHashMap<>();
    }

    public static class Post {
        public long id;
        public long authorId;
        public String description;
        public String descriptionMore;
        public String link;
        /** The linked page's title and first image (absolute) as read when the post was written; null when unread. */
        public String linkTitle;
        public String linkImage;
        public boolean anonymous;
        public String media;
        public int mediaWidth;
        public int mediaHeight;
        public Long categoryId;
        public Long channelId;
        public Long sharedItemId;
        public String sharedItemType;
        public long createdAt;
        public final List<Long> taggedUsers = new ArrayList<>();
        public final List<PostTag> tags = new ArrayList<>();
        /** Vote by user id: "up" or "down". */
        public final Map<Long, String> votes = new LinkedHashMap<>();

        public int count(String vote) {
            int n = 0;
            for (String v : votes.values()) {
                if (vote.equals(v)) {
                    n++;
                }
            }
            return n;
        }
    }

    public static class PostTag {
        public long tagId;
        /** The hashtag part the app sends with a review/link tag, or null. */
        public String hashtag;
        public int authorScore;
        public boolean primary;
    }

    public static class Comment {
        public long id;
        public long postId;
        public long authorId;
        public Long parentId;
        public String text;
        public String image;
        public long createdAt;
        public final Map<Long, String> votes = new LinkedHashMap<>();
    }

    public static class Tag {
        public long id;
        public String name;
        /** review, pairedReview, hashtag, linktag, pairedLinktag or wiki. */
        public String type;
        public String link;
        public String linkType;
        public String image;
        public String shortDescription;
        public String uniqueName;
        /** A review tag of a business: its page shows these contact and map details. */
        public boolean business;
        public String phone;
        public String website;
        public String location;
        public String latitude;
        public String longitude;
        public final Set<Long> followers = new HashSet<>();
    }

    public static class Category {
        public long id;
        public String name;
        public long parentId;
        public String group;
        public final Set<Long> followers = new HashSet<>();
    }

    public static class Channel {
        public long id;
        public String name;
        public String image;
    }

    public static class Notification {
        public long id;
        public long userId;
        public String type;
        public String destination;
        public long targetId;
        public String text;
        public boolean read;
        public long createdAt;
    }

    public static class Reason {
        public int id;
        public String reason;
    }
}
