/*
 * Backend replacement (stubs/server): writing a post (WritePostApi) and the tag and channel look-ups
 * the write screens make (TagsApi searches, ChannelsApi).
 */
package com.valridor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rules computed here: one anonymous post per 24 hours; a tag scored by the same user can be
 * scored again after 60 minutes (tagsScoreWaitingTime is the minutes left).
 */
final class WriteRoutes {

    static final long ANONYMOUS_EVERY_MS = 24L * 60 * 60 * 1000;
    static final long SCORE_EVERY_MS = 60L * 60 * 1000;
    private static final List<String> SHARED_TAG_TYPES =
            Arrays.asList("review", "pairedReview", "hashtag", "linktag", "pairedLinktag", "wiki");

    private final Store mStore;

    private WriteRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        Store s = server.getStore();
        WriteRoutes r = new WriteRoutes(s);
        server.route("POST", "posts", ProfileRoutes.authed(s, r::writePost));
        server.route("GET", "posts/anonymous", ProfileRoutes.authed(s, r::anonymous));
        server.route("GET", "posts/scored-tags", ProfileRoutes.authed(s, r::scoredTags));
        server.route("GET", "tags/linktags", ProfileRoutes.authed(s, r::linktags));
        server.route("GET", "tags/post/search", ProfileRoutes.authed(s, r::searchTags));
        server.route("GET", "tags/{type}/{id}/post/search", ProfileRoutes.authed(s, r::searchHashtags));
        server.route("GET", "tags/post/last", ProfileRoutes.authed(s, r::lastTags));
        server.route("GET", "channels/posts/last", ProfileRoutes.authed(s, r::lastChannels));
        server.route("GET", "channels/posts/search", ProfileRoutes.authed(s, r::searchChannels));
        server.route("DELETE", "channels/{id}/subscribe", ProfileRoutes.authed(s, r::unsubscribe));
    }

    // ---- anonymity and scoring rules

    /** The message saying why viewer can't post anonymously now, or null when it may. */
    private String anonymousRefusal(Store.User viewer) {
        long now = System.currentTimeMillis();
        for (Store.Post p : mStore.posts.values()) {
            if (p.authorId == viewer.id && p.anonymous && now - p.createdAt < ANONYMOUS_EVERY_MS) {
                long hours = Math.min(24, Math.max(1, (ANONYMOUS_EVERY_MS - (now - p.createdAt) + 3_599_999) / 3_600_000));
                return "You can post anonymously once a day. Try again in " + hours + " hours";
            }
        }
        return null;
    }

    private Reply anonymous(Request req, Store.User viewer) {
        String refusal = anonymousRefusal(viewer);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("anonymousPost", refusal == null);
        if (refusal != null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", refusal);
            m.put("errors", Collections.singletonList(error));
        }
        return Reply.ok(m);
    }

    /** Minutes until viewer may score this tag again (0 = now). */
    private long scoreWait(Store.User viewer, long tagId) {
        long now = System.currentTimeMillis();
        long wait = 0;
        for (Store.Post p : mStore.posts.values()) {
            if (p.authorId != viewer.id || now - p.createdAt >= SCORE_EVERY_MS) {
                continue;
            }
            for (Store.PostTag t : p.tags) {
                if (t.tagId == tagId && t.authorScore != 0) {
                    wait = Math.max(wait, Math.min(60, (SCORE_EVERY_MS - (now - p.createdAt) + 59_999) / 60_000));
                }
            }
        }
        return wait;
    }

    private Reply scoredTags(Request req, Store.User viewer) {
        long wait = 0;
        JsonArray items;
        try {
            items = req.param("tags") == null ? new JsonArray()
                    : new JsonParser().parse(req.param("tags")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.error(422, "tags must be a JSON list");
        }
        for (JsonElement e : items) {
            Store.Tag tag = findTag(e.getAsJsonObject());
            if (tag != null && score(e.getAsJsonObject()) != 0) {
                wait = Math.max(wait, scoreWait(viewer, tag.id));
            }
        }
        String link = req.param("link");
        if (link != null) {
            for (Store.Tag tag : mStore.tags.values()) {
                if (tag.link != null && normalLink(tag.link).equals(normalLink(link))) {
                    wait = Math.max(wait, scoreWait(viewer, tag.id));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tagsScoreWaitingTime", wait);
        return Reply.ok(m);
    }

    // ---- post tags as the app's PostTag JSON sends them

    private static String str(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull()) {
                return o.get(n).getAsString();
            }
        }
        return null;
    }

    private static int score(JsonObject o) {
        String s = str(o, "score", "authorScore");
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean primary(JsonObject o) {
        String s = str(o, "primary_tag", "primaryTag", "isPrimaryTag", "primary");
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** A link without scheme, "www." / "m." and trailing "/", for comparing. */
    static String normalLink(String link) {
        return link.trim().replaceFirst("^[a-zA-Z]+://", "").replaceFirst("^(www\\.|m\\.)", "")
                .replaceFirst("/+$", "").toLowerCase();
    }

    /** A PostTag's name: "tag", or for a hashtag-type tag (the app keeps its name there) "hashtag". */
    private static String name(JsonObject o) {
        String name = str(o, "tag");
        return name == null && "hashtag".equals(str(o, "type")) ? str(o, "hashtag") : name;
    }

    /** The stored tag a PostTag JSON names (by id, else by name and type, else by link), or null. */
    private Store.Tag findTag(JsonObject o) {
        String id = str(o, "id");
        if (id != null) {
            try {
                Store.Tag tag = mStore.tags.get((long) Double.parseDouble(id));
                if (tag != null) {
                    return tag;
                }
            } catch (NumberFormatException ignored) {
                // a local tag without a server id
            }
        }
        String name = name(o);
        String type = str(o, "type");
        String link = str(o, "link");
        for (Store.Tag t : mStore.tags.values()) {
            if (name != null && t.name.equalsIgnoreCase(name.replaceFirst("^#", ""))
                    && (type == null || type.equals(t.type))) {
                return t;
            }
            if (link != null && t.link != null && normalLink(link).equals(normalLink(t.link))
                    && (type == null || type.equals(t.type))) {
                return t;
            }
        }
        return null;
    }

    private Store.Tag findOrCreateTag(JsonObject o) {
        Store.Tag tag = findTag(o);
        if (tag != null) {
            return tag;
        }
        String name = name(o);
        String type = str(o, "type");
        if (name == null || name.trim().isEmpty() || !SHARED_TAG_TYPES.contains(type)) {
            return null;
        }
        tag = new Store.Tag();
        tag.id = mStore.nextId();
        tag.name = name.trim().replaceFirst("^#", "");
        tag.type = type;
        tag.link = str(o, "link");
        tag.linkType = str(o, "linkType");
        tag.uniqueName = tag.name.toLowerCase().replaceAll("[^a-z0-9]+", "");
        mStore.tags.put(tag.id, tag);
        return tag;
    }

    // ---- POST posts

    private Reply writePost(Request req, Store.User viewer) {
        String description = req.param("description", "").trim();
        String link = emptyToNull(req.param("link"));
        byte[] media = req.file("media");
        if (media == null && !req.files().isEmpty()) {
            media = req.files().values().iterator().next();
        }
        Long sharedId = longParam(req, "shared_item_id");
        String sharedType = emptyToNull(req.param("shared_item_type"));
        if (description.isEmpty() && link == null && media == null && sharedId == null) {
            return Reply.error(422, "The post is empty");
        }
        if (sharedId != null || sharedType != null) {
            String problem = sharedProblem(sharedId, sharedType, viewer);
            if (problem != null) {
                return Reply.error(422, problem);
            }
        }
        boolean anonymous = "1".equals(req.param("anonymous")) || "true".equalsIgnoreCase(req.param("anonymous"));
        if (anonymous && anonymousRefusal(viewer) != null) {
            return Reply.error(422, anonymousRefusal(viewer));
        }
        Long categoryId = longParam(req, "category_id");
        if (categoryId != null && !mStore.categories.containsKey(categoryId)) {
            return Reply.error(422, "Category " + categoryId + " not found");
        }
        Long channelId = longParam(req, "channel_id");
        if (channelId != null && !mStore.channels.containsKey(channelId)) {
            return Reply.error(422, "Channel " + channelId + " not found");
        }
        List<Long> users = new ArrayList<>();
        List<Store.PostTag> tags = new ArrayList<>();
        try {
            users = ProfileRoutes.ids(req.param("users"));
            if (req.param("tags") != null && !req.param("tags").trim().isEmpty()) {
                for (JsonElement e : new JsonParser().parse(req.param("tags")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Tag tag = findOrCreateTag(o);
                    if (tag == null) {
                        return Reply.error(422, "Tag " + o + " is not valid");
                    }
                    int score = score(o);
                    if (score < 0 || score > 5) {
                        return Reply.error(422, "A score must be between 1 and 5");
                    }
                    if (score != 0 && scoreWait(viewer, tag.id) > 0) {
                        return Reply.error(422, "You can score " + tag.name + " again in "
                                + scoreWait(viewer, tag.id) + " minutes");
                    }
                    Store.PostTag pt = new Store.PostTag();
                    pt.tagId = tag.id;
                    pt.authorScore = score;
                    // a hashtag-type tag is its own hashtag; others may carry a sub-hashtag
                    pt.hashtag = "hashtag".equals(tag.type) ? null : emptyToNull(str(o, "hashtag"));
                    if (pt.hashtag != null && !"hashtag".equals(tag.type)) {
                        // the subtag becomes a hashtag of its own, found by the hashtag searches
                        JsonObject h = new JsonObject();
                        h.addProperty("tag", pt.hashtag);
                        h.addProperty("type", "hashtag");
                        findOrCreateTag(h);
                    }
                    pt.primary = primary(o);
                    tags.add(pt);
                }
            }
        } catch (RuntimeException e) {
            return Reply.error(422, "users and tags must be JSON lists");
        }
        for (Long id : users) {
            if (mStore.user(id) == null) {
                return Reply.error(422, "User " + id + " not found");
            }
        }
        boolean hasPrimary = false;
        for (Store.PostTag t : tags) {
            if (t.primary && hasPrimary) {
                t.primary = false;
            }
            hasPrimary |= t.primary;
        }
        if (!hasPrimary && !tags.isEmpty()) {
            tags.get(0).primary = true;
        }
        Store.Post post = new Store.Post();
        post.id = mStore.nextId();
        post.authorId = viewer.id;
        post.description = description;
        post.descriptionMore = emptyToNull(req.param("description_more"));
        post.link = link;
        // The linked page is read as the write screen's preview reads it; this server's own files
        // are known without (it answers one request at a time, so it could not read itself now).
        if (link != null && !normalLink(link).startsWith(normalLink(System.getProperty(BackendServer.BASE_URL_PROPERTY)))) {
            SourceContent page = new SourceContent();
            if (TextCrawler.crawl(link, page)) {
                post.linkTitle = page.getTitle();
                post.linkImage = page.getImages().isEmpty() ? "" : page.getImages().get(0);
            }
        }
        post.anonymous = anonymous;
        if (media != null && media.length > 0) {
            post.media = Views.saveUpload(mStore, req, media);
            int[] size = Views.imageSize(media);
            post.mediaWidth = size[0];
            post.mediaHeight = size[1];
        }
        post.categoryId = categoryId;
        post.channelId = channelId;
        post.sharedItemId = sharedId;
        post.sharedItemType = sharedType;
        post.createdAt = mStore.now();
        post.taggedUsers.addAll(new LinkedHashSet<>(users));
        post.tags.addAll(tags);
        mStore.posts.put(post.id, post);
        String who = anonymous ? "Someone" : "@" + viewer.username;
        for (Long id : post.taggedUsers) {
            if (id != viewer.id) {
                mStore.notify(id, "tag", "post", post.id, who + " tagged you in a post");
            }
        }
        if ("post".equals(sharedType)) {
            Store.Post shared = mStore.posts.get(sharedId);
            if (shared.authorId != viewer.id) {
                mStore.notify(shared.authorId, "share", "post", post.id, who + " shared your post");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", post.id);
        return Reply.of(201, m);
    }

    /** Why the shared item can't be shared, or null. */
    private String sharedProblem(Long id, String type, Store.User viewer) {
        if (id == null || type == null) {
            return "shared_item_id and shared_item_type go together";
        }
        if ("post".equals(type)) {
            Store.Post p = mStore.posts.get(id);
            return p == null || !mStore.canSee(p, viewer) ? "The shared post does not exist" : null;
        }
        if ("comment".equals(type)) {
            return mStore.comments.containsKey(id) ? null : "The shared comment does not exist";
        }
        if (SHARED_TAG_TYPES.contains(type)) {
            Store.Tag t = mStore.tags.get(id);
            return t == null ? "The shared tag does not exist" : null;
        }
        return "Unknown shared_item_type " + type;
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    private static Long longParam(Request req, String name) {
        String s = emptyToNull(req.param(name));
        try {
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    // ---- tag look-ups

    private List<Object> tagViews(List<Store.Tag> tags, Store.User viewer) {
        List<Object> views = new ArrayList<>();
        for (Store.Tag t : tags) {
            views.add(Views.tag(mStore, t, viewer));
        }
        return views;
    }

    /** Linktags whose link is this link or its domain. */
    private Reply linktags(Request req, Store.User viewer) {
        String link = req.param("link");
        if (link == null || link.trim().isEmpty()) {
            return Reply.error(422, "link is required");
        }
        String normal = normalLink(link);
        String domain = normal.replaceFirst("/.*", "");
        try {
            URI.create(link.contains("://") ? link : "http://" + link);
        } catch (IllegalArgumentException e) {
            return Reply.error(422, "The link is not valid");
        }
        List<Store.Tag> found = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            if (t.link != null && t.type.toLowerCase().contains("linktag")) {
                String tl = normalLink(t.link);
                if (tl.equals(normal) || tl.equals(domain)) {
                    found.add(t);
                }
            }
        }
        return Reply.ok(Views.page(tagViews(found, viewer), 1, Math.max(1, found.size())));
    }

    private long lastUse(Store.Tag tag) {
        long last = 0;
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            last = Math.max(last, p.createdAt);
        }
        return last;
    }

    private static double scoreAvg(Map<String, Object> view) {
        return Double.parseDouble((String) view.get("scoreAvg"));
    }

    /** filter all|review|linktag; sort mostRelevant|mostRecently|popular|topRated. */
    private Reply searchTags(Request req, Store.User viewer) {
        String search = req.param("search", "").trim().replaceFirst("^#", "").toLowerCase();
        String filter = req.param("filter", "all");
        String sort = req.param("sort", "mostRelevant");
        List<Store.Tag> found = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            boolean typeOk = "review".equals(filter) ? Arrays.asList("review", "pairedReview", "wiki").contains(t.type)
                    : "linktag".equals(filter) ? t.type.toLowerCase().contains("linktag") : true;
            if (typeOk && t.name.toLowerCase().contains(search)) {
                found.add(t);
            }
        }
        Comparator<Store.Tag> order;
        switch (sort) {
            case "mostRecently":
                order = Comparator.comparingLong(this::lastUse).reversed();
                break;
            case "popular":
                order = Comparator.comparingInt((Store.Tag t) -> mStore.postsWithTag(t.id).size()).reversed();
                break;
            case "topRated":
                order = Comparator.comparingDouble((Store.Tag t) -> scoreAvg(Views.tag(mStore, t, viewer))).reversed();
                break;
            default:
                order = Comparator.comparingInt((Store.Tag t) -> t.name.toLowerCase().startsWith(search) ? 0 : 1)
                        .thenComparing(Comparator.comparingInt((Store.Tag t) -> mStore.postsWithTag(t.id).size()).reversed());
        }
        found.sort(order.thenComparing(t -> t.name.toLowerCase()));
        return Reply.ok(Views.page(tagViews(found, viewer), req.intParam("page", 1), req.intParam("results", 20)));
    }

    /** Hashtags matching search; those already paired with the tag in posts come first. */
    private Reply searchHashtags(Request req, Store.User viewer) {
        Store.Tag tag;
        try {
            tag = mStore.tags.get(req.pathLong("id"));
        } catch (NumberFormatException e) {
            tag = null;
        }
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        String search = req.param("search", "").trim().replaceFirst("^#", "").toLowerCase();
        Map<String, Integer> paired = new LinkedHashMap<>();
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            for (Store.PostTag t : p.tags) {
                if (t.tagId == tag.id && t.hashtag != null) {
                    paired.merge(t.hashtag.replaceFirst("^#", "").toLowerCase(), 1, Integer::sum);
                }
            }
        }
        List<Store.Tag> found = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            if ("hashtag".equals(t.type) && t.name.toLowerCase().contains(search)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingInt((Store.Tag t) -> -paired.getOrDefault(t.name.toLowerCase(), 0))
                .thenComparing(t -> t.name.toLowerCase()));
        return Reply.ok(Views.page(tagViews(found, viewer), req.intParam("page", 1), req.intParam("results", 20)));
    }

    /** The tags of the viewer's own posts, most recently used first. */
    private Reply lastTags(Request req, Store.User viewer) {
        List<Store.Post> own = new ArrayList<>();
        for (Store.Post p : mStore.posts.values()) {
            if (p.authorId == viewer.id) {
                own.add(p);
            }
        }
        own.sort(FeedRoutes.NEWEST);
        Set<Store.Tag> tags = new LinkedHashSet<>();
        for (Store.Post p : own) {
            for (Store.PostTag t : p.tags) {
                if (mStore.tags.containsKey(t.tagId)) {
                    tags.add(mStore.tags.get(t.tagId));
                }
            }
        }
        return Reply.ok(Views.page(tagViews(new ArrayList<>(tags), viewer), req.intParam("page", 1), req.intParam("results", 20)));
    }

    // ---- channels

    private Reply channels(List<Store.Channel> channels, Store.User viewer) {
        List<Object> views = new ArrayList<>();
        for (Store.Channel c : channels) {
            views.add(Views.channel(mStore, c, viewer));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channels", views);
        return Reply.ok(m);
    }

    /** Channels the viewer last posted to, then subscribed ones, then the rest. */
    private Reply lastChannels(Request req, Store.User viewer) {
        List<Store.Post> own = new ArrayList<>();
        for (Store.Post p : mStore.posts.values()) {
            if (p.authorId == viewer.id && p.channelId != null) {
                own.add(p);
            }
        }
        own.sort(FeedRoutes.NEWEST);
        Set<Store.Channel> channels = new LinkedHashSet<>();
        for (Store.Post p : own) {
            if (mStore.channels.containsKey(p.channelId)) {
                channels.add(mStore.channels.get(p.channelId));
            }
        }
        for (Store.Channel c : mStore.channels.values()) {
            if (viewer.subscribedChannels.contains(c.id)) {
                channels.add(c);
            }
        }
        channels.addAll(mStore.channels.values());
        return channels(new ArrayList<>(channels), viewer);
    }

    private Reply searchChannels(Request req, Store.User viewer) {
        String search = req.param("search", "").trim().toLowerCase();
        List<Store.Channel> found = new ArrayList<>();
        for (Store.Channel c : mStore.channels.values()) {
            if (c.name.toLowerCase().contains(search)) {
                found.add(c);
            }
        }
        return channels(found, viewer);
    }

    private Reply unsubscribe(Request req, Store.User viewer) {
        Store.Channel c = mStore.channels.get(req.pathLong("id"));
        if (c == null) {
            return Reply.error(404, "Channel not found");
        }
        viewer.subscribedChannels.remove(c.id);
        return Reply.of(200, null);
    }
}
