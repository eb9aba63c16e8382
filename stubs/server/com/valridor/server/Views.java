/*
 * Backend replacement (stubs/server): the JSON shapes of the stored objects, as the app's models
 * read them (model/AuthorModel, Viner, NewsfeedModel, Tag, Category, Channel, Comment, Media,
 * LinkPreview, tag/SharedItemModel), each computed for the viewing user (null = no token).
 */
package com.valridor.server;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Static builders of reply maps; every route class uses them so one object looks the same everywhere. */
public final class Views {

    public static final int PAGE_SIZE = 10;

    private Views() {
    }

    /**
     * model/AuthorModel: blocked = the viewer blocked this user, areYouBlocked = this user blocked the
     * viewer, postAuthor = this user wrote the post (comment() sets it for a comment's author).
     */
    public static Map<String, Object> author(Store store, Store.User user, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.id);
        m.put("first_name", user.firstName);
        m.put("surname", user.surname);
        m.put("username", user.username);
        m.put("profile_image", user.profileImage);
        m.put("blocked", store.blocks(viewer, user));
        m.put("areYouBlocked", store.blocks(user, viewer));
        m.put("postAuthor", true);
        return m;
    }

    /**
     * The author of an anonymous post: the real one for the author, else a masked one (no id or
     * names) that still carries areYouBlocked, which the app reads before a vote.
     */
    static Map<String, Object> anonymousAuthor(Store store, Store.Post post, Store.User author, Store.User viewer) {
        if (viewer != null && viewer.id == post.authorId) {
            return author(store, author, viewer);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", null);
        m.put("first_name", null);
        m.put("surname", null);
        m.put("username", null);
        m.put("profile_image", null);
        m.put("blocked", false);
        m.put("areYouBlocked", store.blocks(author, viewer));
        m.put("postAuthor", false);
        return m;
    }

    /** model/Viner: isFollowed = the viewer follows this user; canBeFollowed per the user's privacy and blocks. */
    public static Map<String, Object> viner(Store store, Store.User user, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.id);
        m.put("first_name", user.firstName);
        m.put("surname", user.surname);
        m.put("username", user.username);
        m.put("profile_image", user.profileImage);
        m.put("isFollowed", viewer != null && viewer.following.contains(user.id));
        m.put("canBeFollowed", canFollow(store, viewer, user));
        m.put("isViner", true);
        return m;
    }

    /** Whether viewer may follow user: not self, no block either way, and user's can_follow allows it. */
    public static boolean canFollow(Store store, Store.User viewer, Store.User user) {
        return viewer != null && viewer.id != user.id && !store.blocks(user, viewer)
                && !store.blocks(viewer, user) && store.allows(user, "can_follow", viewer);
    }

    /** A stored tag (model/Tag and api.pages.Tag names), not as part of a post. */
    public static Map<String, Object> tag(Store store, Store.Tag tag, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Store.Post> tagged = store.postsWithTag(tag.id);
        int sum = 0;
        int scored = 0;
        for (Store.Post p : tagged) {
            for (Store.PostTag t : p.tags) {
                if (t.tagId == tag.id && t.authorScore > 0) {
                    sum += t.authorScore;
                    scored++;
                }
            }
        }
        m.put("id", tag.id);
        m.put("tag", tag.name);
        m.put("hashtag", null);
        m.put("image", tag.image);
        m.put("authorScore", 0);
        m.put("isFollowed", viewer != null && tag.followers.contains(viewer.id));
        m.put("scoreAvg", String.format(Locale.US, "%.1f", scored == 0 ? 0.0 : (double) sum / scored));
        m.put("vines", tagged.size());
        m.put("type", tag.type);
        m.put("primary_tag", false);
        m.put("linkType", tag.linkType);
        m.put("link", tag.link);
        m.put("greyed", false);
        m.put("short_description", tag.shortDescription);
        m.put("description", tag.shortDescription);
        m.put("unique_name", tag.uniqueName);
        m.put("followers", tag.followers.size());
        m.put("posts", tagged.size());
        m.put("scoreAvgPosts", scored);
        m.put("isBusinessTag", tag.business);
        if (tag.business) {
            m.put("phone", tag.phone);
            m.put("website", tag.website);
            m.put("location", tag.location);
            m.put("latitude", tag.latitude);
            m.put("longitude", tag.longitude);
        }
        m.put("linkPreview", linkPreview(store, tag.link));
        return m;
    }

    /** A tag as it sits on a post: the stored tag plus the author's score, hashtag and primary flag. */
    public static Map<String, Object> postTag(Store store, Store.PostTag postTag, Store.User viewer) {
        Store.Tag tag = store.tags.get(postTag.tagId);
        if (tag == null) {
            return null;
        }
        Map<String, Object> m = tag(store, tag, viewer);
        m.put("hashtag", postTag.hashtag);
        m.put("authorScore", postTag.authorScore);
        m.put("primary_tag", postTag.primary);
        return m;
    }

    /** model/Category. */
    public static Map<String, Object> category(Store store, Store.Category category, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", category.id);
        m.put("category", category.name);
        m.put("isFollowed", viewer != null && viewer.followedCategories.contains(category.id));
        return m;
    }

    /** model/Channel: subscribers = users subscribed. */
    public static Map<String, Object> channel(Store store, Store.Channel channel, Store.User viewer) {
        int subscribers = 0;
        for (Store.User u : store.users.values()) {
            if (u.subscribedChannels.contains(channel.id)) {
                subscribers++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", channel.id);
        m.put("channel_name", channel.name);
        m.put("image", channel.image);
        m.put("subscribers", subscribers);
        m.put("isSubscribed", viewer != null && viewer.subscribedChannels.contains(channel.id));
        return m;
    }

    /** model/Media for a stored URL, or null without one. */
    public static Map<String, Object> media(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("media", url);
        m.put("mediaWidth", width > 0 ? width : 1);
        m.put("mediaHeight", height > 0 ? height : 1);
        return m;
    }

    /**
     * model/LinkPreview of a post's link: the title and image of the page read when the post was
     * written (WriteRoutes), else as for any link below.
     */
    public static Map<String, Object> linkPreview(Store store, Store.Post post) {
        Map<String, Object> m = linkPreview(store, post.link);
        if (m != null && post.linkTitle != null) {
            m.put("title", post.linkTitle.isEmpty() ? m.get("title") : post.linkTitle);
            m.put("image", post.linkImage);
        }
        return m;
    }

    /**
     * model/LinkPreview computed from the link: host, title (a linktag's name for it, else the link),
     * and an image only when the link is a picture this server holds (one of its uploads).
     */
    public static Map<String, Object> linkPreview(Store store, String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        String host;
        try {
            host = URI.create(link.contains("://") ? link : "http://" + link).getHost();
        } catch (IllegalArgumentException e) {
            host = null;
        }
        String title = link;
        for (Store.Tag t : store.tags.values()) {
            if (t.link != null && WriteRoutes.normalLink(link).equals(WriteRoutes.normalLink(t.link))) {
                title = t.name;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("host", host == null ? link : host.replaceFirst("^www\\.", ""));
        String files = System.getProperty(BackendServer.BASE_URL_PROPERTY) + "files/";
        m.put("image", link.startsWith(files) && store.files.containsKey(link.substring(files.length())) ? link : "");
        return m;
    }

    /**
     * model/NewsfeedModel (also fits api.pages.Post and the search Post) for the viewer: tags with
     * the primary one first, primaryTag, sharedItem one level deep.
     */
    public static Map<String, Object> post(Store store, Store.Post post, Store.User viewer) {
        return post(store, post, viewer, true);
    }

    private static Map<String, Object> post(Store store, Store.Post post, Store.User viewer, boolean withShared) {
        Store.User author = store.user(post.authorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", post.id);
        m.put("datetime", post.createdAt);
        m.put("description", post.description);
        m.put("description_more", post.descriptionMore);
        m.put("link", post.link);
        m.put("linkPreview", linkPreview(store, post));
        m.put("media", media(post.media, post.mediaWidth, post.mediaHeight));
        m.put("votesUp", post.count("up"));
        m.put("votesDown", post.count("down"));
        m.put("currentVote", viewer == null ? null : post.votes.get(viewer.id));
        m.put("shares", shares(store, "post", post.id));
        m.put("comments_amount", store.commentCount(post.id));
        m.put("isAnonymous", post.anonymous);
        m.put("author", author == null ? null : post.anonymous ? anonymousAuthor(store, post, author, viewer)
                : author(store, author, viewer));
        m.put("areYouPostAuthor", viewer != null && viewer.id == post.authorId);
        m.put("areYouBlocked", author != null && store.blocks(author, viewer));
        List<Map<String, Object>> tags = new ArrayList<>();
        Map<String, Object> primary = null;
        for (Store.PostTag t : post.tags) {
            Map<String, Object> view = postTag(store, t, viewer);
            if (view != null) {
                tags.add(t.primary ? 0 : tags.size(), view);
                if (t.primary && primary == null) {
                    primary = view;
                }
            }
        }
        m.put("tags", tags);
        m.put("primaryTag", primary != null ? primary : tags.isEmpty() ? null : tags.get(0));
        Store.Category category = post.categoryId == null ? null : store.categories.get(post.categoryId);
        m.put("category", category == null ? null : category(store, category, viewer));
        Store.Channel channel = post.channelId == null ? null : store.channels.get(post.channelId);
        m.put("channel", channel == null ? null : channel(store, channel, viewer));
        m.put("sharedItem", withShared ? sharedItem(store, post, viewer) : null);
        return m;
    }

    /** How many stored posts share the item of this type ("post" or "comment") and id. */
    private static int shares(Store store, String type, long id) {
        int shares = 0;
        for (Store.Post p : store.posts.values()) {
            if (type.equals(p.sharedItemType) && p.sharedItemId != null && p.sharedItemId == id) {
                shares++;
            }
        }
        return shares;
    }

    /** tag/SharedItemModel {post|comment|tag} for a share, or null. */
    public static Map<String, Object> sharedItem(Store store, Store.Post post, Store.User viewer) {
        if (post.sharedItemId == null || post.sharedItemType == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if ("post".equals(post.sharedItemType)) {
            Store.Post shared = store.posts.get(post.sharedItemId);
            if (shared == null) {
                return null;
            }
            m.put("post", post(store, shared, viewer, false));
        } else if ("comment".equals(post.sharedItemType)) {
            Store.Comment shared = store.comments.get(post.sharedItemId);
            if (shared == null) {
                return null;
            }
            m.put("comment", comment(store, shared, viewer));
        } else {
            Store.Tag shared = store.tags.get(post.sharedItemId);
            if (shared == null) {
                return null;
            }
            m.put("tag", tag(store, shared, viewer));
        }
        return m;
    }

    /** model/Comment without its replies (currentVote "up", "down" or null, as the app's CommentsAdapter reads it). */
    public static Map<String, Object> comment(Store store, Store.Comment comment, Store.User viewer) {
        Store.User author = store.user(comment.authorId);
        Store.Post post = store.posts.get(comment.postId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", comment.id);
        m.put("datetime", comment.createdAt);
        m.put("comment", comment.text);
        m.put("media", media(comment.image, 0, 0));
        int up = 0;
        int down = 0;
        for (String v : comment.votes.values()) {
            if ("up".equals(v)) {
                up++;
            } else if ("down".equals(v)) {
                down++;
            }
        }
        m.put("votesUp", up);
        m.put("votesDown", down);
        String vote = viewer == null ? null : comment.votes.get(viewer.id);
        m.put("currentVote", vote);
        m.put("shares", shares(store, "comment", comment.id));
        Map<String, Object> authorView = author == null ? null : author(store, author, viewer);
        if (authorView != null) {
            authorView.put("postAuthor", post != null && post.authorId == comment.authorId);
        }
        m.put("author", authorView);
        m.put("postId", comment.postId);
        m.put("areYouPostAuthor", viewer != null && post != null && post.authorId == viewer.id);
        m.put("areYouCommentAuthor", viewer != null && comment.authorId == viewer.id);
        m.put("areYouBlocked", author != null && store.blocks(author, viewer));
        return m;
    }

    /** Stores an upload and gives the URL it is known by (base /api/ URL of the request + files/id). */
    public static String saveUpload(Store store, BackendServer.Request request, byte[] bytes) {
        String host = request.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/api/files/" + store.saveFile(bytes);
    }

    /** Width and height of an uploaded image ({1, 1} when it can't be read). */
    public static int[] imageSize(byte[] bytes) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (image != null) {
                return new int[]{image.getWidth(), image.getHeight()};
            }
        } catch (java.io.IOException | RuntimeException | LinkageError e) {
            // not an image the JDK reads
        }
        return new int[]{1, 1};
    }

    /** Page (1-based) of a list: {results, pages}. */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        size = Math.max(1, size);
        page = Math.max(1, page);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("results", new ArrayList<>(all.subList(from, to)));
        m.put("pages", pages);
        return m;
    }
}
