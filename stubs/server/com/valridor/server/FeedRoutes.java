/*
 * Backend replacement (stubs/server): the feeds and what hangs off a post in them (PostsApi,
 * VoteApi, TagsApi follow/trending/followed, CategoriesApi).
 */
package com.valridor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedRoutes {

    private final Store mStore;

    private FeedRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        Store s = server.getStore();
        FeedRoutes r = new FeedRoutes(s);
        server.route("GET", "posts/newsfeed", r::newsfeed);
        server.route("GET", "posts/{id}", r::post);
        server.route("DELETE", "posts/{id}", ProfileRoutes.authed(s, r::deletePost));
        server.route("POST", "posts/{id}/vote", ProfileRoutes.authed(s, r::vote));
        server.route("DELETE", "posts/{id}/vote", ProfileRoutes.authed(s, r::unvote));
        server.route("GET", "tags/trending", r::trending);
        server.route("GET", "tags/followed", ProfileRoutes.authed(s, r::followedTags));
        server.route("POST", "tags/{id}/follow", ProfileRoutes.authed(s, (req, v) -> r.followTag(req, v, true)));
        server.route("DELETE", "tags/{id}/follow", ProfileRoutes.authed(s, (req, v) -> r.followTag(req, v, false)));
        server.route("DELETE", "tags/follow", ProfileRoutes.authed(s, r::unfollowTags));
        server.route("GET", "categories/menu", ProfileRoutes.authed(s, r::menu));
        server.route("GET", "categories", r::categories);
        server.route("POST", "categories/follow", ProfileRoutes.authed(s, r::followCategories));
        server.route("DELETE", "categories/{id}/follow", ProfileRoutes.authed(s, r::unfollowCategory));
    }

    /** The user of a token on an endpoint where the token is optional; guests (no or unknown token) get null. */
    private Store.User guestOrUser(Request req) {
        return mStore.userByToken(req.header("X-access-token"));
    }

    private static long net(Store.Post p) {
        return p.count("up") - p.count("down");
    }

    static final Comparator<Store.Post> NEWEST = (a, b) -> Long.compare(b.createdAt, a.createdAt);
    static final Comparator<Store.Post> HOT = Comparator.comparingLong(FeedRoutes::net).reversed().thenComparing(NEWEST);

    /** Whether the post is in the category, or in a subcategory of it. */
    private boolean inCategory(Store.Post p, long categoryId) {
        if (p.categoryId == null) {
            return false;
        }
        Store.Category c = mStore.categories.get(p.categoryId);
        return p.categoryId == categoryId || c != null && c.parentId == categoryId;
    }

    private boolean followsSomethingOf(Store.User viewer, Store.Post p) {
        if (p.authorId == viewer.id || !p.anonymous && viewer.following.contains(p.authorId)) {
            return true;
        }
        if (p.categoryId != null && viewer.followedCategories.contains(p.categoryId)) {
            return true;
        }
        for (Store.PostTag t : p.tags) {
            Store.Tag tag = mStore.tags.get(t.tagId);
            if (tag != null && tag.followers.contains(viewer.id)) {
                return true;
            }
        }
        return false;
    }

    /** The posts of one feed type in feed order, or null for an unknown type. */
    List<Store.Post> feed(String type, long categoryId, Store.User viewer) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : mStore.posts.values()) {
            if (!mStore.canSee(p, viewer)) {
                continue;
            }
            boolean in;
            switch (type) {
                case "myfeed":
                    in = followsSomethingOf(viewer, p);
                    break;
                case "myfeedFriends":
                    in = !p.anonymous && viewer.following.contains(p.authorId);
                    break;
                case "myfeedAll":
                case "aosHot":
                case "aosAll":
                    in = true;
                    break;
                case "categoryHot":
                case "categoryAll":
                    in = inCategory(p, categoryId);
                    break;
                default:
                    return null;
            }
            if (in) {
                list.add(p);
            }
        }
        list.sort(type.endsWith("Hot") ? HOT : NEWEST);
        return list;
    }

    private String feedName(String type, long categoryId) {
        if (type.startsWith("myfeed")) {
            return "My feed";
        }
        if (type.startsWith("aos")) {
            return "All of Jaba";
        }
        Store.Category c = mStore.categories.get(categoryId);
        return c == null ? "" : c.name;
    }

    private Reply newsfeed(Request req) {
        Store.User viewer = guestOrUser(req);
        String type = req.param("type", "myfeed");
        if (type.startsWith("myfeed") && viewer == null) {
            return Reply.error(401, "Please log in again");
        }
        long categoryId = req.intParam("category", 0);
        if (type.startsWith("category") && !mStore.categories.containsKey(categoryId)) {
            return Reply.error(404, "Category not found");
        }
        List<Store.Post> posts = feed(type, categoryId, viewer);
        if (posts == null) {
            return Reply.error(422, "Unknown feed type " + type);
        }
        List<Object> views = new ArrayList<>();
        for (Store.Post p : posts) {
            views.add(Figures.post(mStore, p, viewer));
        }
        Map<String, Object> m = Views.page(views, req.intParam("page", 1), req.intParam("results", Views.PAGE_SIZE));
        m.put("feed_name", feedName(type, categoryId));
        return Reply.ok(m);
    }

    private Reply post(Request req) {
        Store.User viewer = guestOrUser(req);
        Store.Post p = mStore.posts.get(req.pathLong("id"));
        if (p == null || !mStore.canSee(p, viewer)) {
            return Reply.error(404, "Post not found");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("post", Figures.post(mStore, p, viewer));
        return Reply.ok(m);
    }

    private Reply deletePost(Request req, Store.User viewer) {
        Store.Post p = mStore.posts.get(req.pathLong("id"));
        if (p == null) {
            return Reply.error(404, "Post not found");
        }
        if (p.authorId != viewer.id) {
            return Reply.error(403, "Only the author can delete this post");
        }
        mStore.posts.remove(p.id);
        mStore.comments.values().removeIf(c -> c.postId == p.id);
        return Reply.of(200, null);
    }

    private Reply vote(Request req, Store.User viewer) {
        Store.Post p = mStore.posts.get(req.pathLong("id"));
        if (p == null || !mStore.canSee(p, viewer)) {
            return Reply.error(404, "Post not found");
        }
        String vote = req.param("vote");
        if (!"up".equals(vote) && !"down".equals(vote)) {
            return Reply.error(422, "vote must be up or down");
        }
        Store.User author = mStore.user(p.authorId);
        if (mStore.blocks(author, viewer)) {
            return Reply.error(403, "You can't vote on this post: its author blocked you");
        }
        String before = p.votes.put(viewer.id, vote);
        if (!vote.equals(before) && p.authorId != viewer.id) {
            mStore.notify(p.authorId, "vote", "post", p.id,
                    (p.anonymous ? "Someone" : "@" + viewer.username) + " voted " + vote + " on your post");
        }
        return Reply.of(201, null);
    }

    private Reply unvote(Request req, Store.User viewer) {
        Store.Post p = mStore.posts.get(req.pathLong("id"));
        if (p == null) {
            return Reply.error(404, "Post not found");
        }
        if (p.votes.remove(viewer.id) == null) {
            return Reply.error(422, "You have not voted on this post");
        }
        return Reply.of(200, null);
    }

    /** Tags by how many posts of the feed carry them (then by the newest such post). */
    private Reply trending(Request req) {
        Store.User viewer = guestOrUser(req);
        String type = req.param("type", viewer == null ? "aosAll" : "myfeed");
        if (type.startsWith("myfeed") && viewer == null) {
            type = "aosAll";
        }
        long categoryId = req.intParam("category", 0);
        List<Store.Post> posts = feed(type, categoryId, viewer);
        if (posts == null) {
            return Reply.error(422, "Unknown feed type " + type);
        }
        Map<Long, Integer> uses = new LinkedHashMap<>();
        posts.sort(NEWEST);
        for (Store.Post p : posts) {
            for (Store.PostTag t : p.tags) {
                if (mStore.tags.containsKey(t.tagId)) {
                    uses.merge(t.tagId, 1, Integer::sum);
                }
            }
        }
        List<Long> ids = new ArrayList<>(uses.keySet());
        ids.sort((a, b) -> uses.get(b) - uses.get(a));
        List<Object> tags = new ArrayList<>();
        for (Long id : ids) {
            tags.add(Views.tag(mStore, mStore.tags.get(id), viewer));
        }
        return Reply.ok(Views.page(tags, req.intParam("page", 1), req.intParam("results", 20)));
    }

    private Reply followedTags(Request req, Store.User viewer) {
        List<Object> tags = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            if (t.followers.contains(viewer.id)) {
                tags.add(Views.tag(mStore, t, viewer));
            }
        }
        return Reply.ok(Views.page(tags, req.intParam("page", 1), req.intParam("results", 20)));
    }

    private Reply followTag(Request req, Store.User viewer, boolean follow) {
        Store.Tag tag = mStore.tags.get(req.pathLong("id"));
        String type = req.param("type");
        if (tag == null || type != null && !type.equals(tag.type)) {
            return Reply.error(404, "Tag not found");
        }
        if (!follow) {
            tag.followers.remove(viewer.id);
            return Reply.of(200, null);
        }
        return Reply.of(tag.followers.add(viewer.id) ? 201 : 200, null);
    }

    /** tags=[{"id":3,"type":"hashtag"}, ...] */
    private Reply unfollowTags(Request req, Store.User viewer) {
        JsonArray items;
        try {
            items = new JsonParser().parse(req.param("tags", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.error(422, "tags must be a JSON list of {id, type}");
        }
        for (JsonElement e : items) {
            Store.Tag tag = mStore.tags.get(e.getAsJsonObject().get("id").getAsLong());
            if (tag != null) {
                tag.followers.remove(viewer.id);
            }
        }
        return Reply.ok(SigningRoutes.status(true));
    }

    private Map<String, Object> group(Store.Category group, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", group.id);
        m.put("category", group.name);
        m.put("isFollowed", viewer != null && viewer.followedCategories.contains(group.id));
        List<Object> subs = new ArrayList<>();
        for (Store.Category c : mStore.categories.values()) {
            if (c.parentId == group.id) {
                subs.add(Views.category(mStore, c, viewer));
            }
        }
        m.put("subCategories", subs);
        return m;
    }

    private static boolean isMain(Store.Category c) {
        return "main".equals(c.group);
    }

    private Reply menu(Request req, Store.User viewer) {
        List<Object> main = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        for (Store.Category c : mStore.categories.values()) {
            if (c.parentId != 0) {
                continue;
            }
            if (isMain(c)) {
                main.addAll((List<?>) group(c, viewer).get("subCategories"));
            } else {
                groups.add(group(c, viewer));
            }
        }
        List<Object> tags = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            if (t.followers.contains(viewer.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.id);
                m.put("tag", t.name);
                m.put("type", t.type);
                m.put("isFollowed", true);
                tags.add(m);
            }
        }
        List<Object> channels = new ArrayList<>();
        for (Store.Channel c : mStore.channels.values()) {
            if (viewer.subscribedChannels.contains(c.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("channel_name", c.name);
                m.put("isSubscribed", true);
                channels.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("main", main);
        m.put("followedTags", tags);
        m.put("subscribedChannels", channels);
        m.put("categories", groups);
        return Reply.ok(m);
    }

    private Reply categories(Request req) {
        Store.User viewer = guestOrUser(req);
        List<Object> groups = new ArrayList<>();
        for (Store.Category c : mStore.categories.values()) {
            if (c.parentId == 0) {
                groups.add(group(c, viewer));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categories", groups);
        return Reply.ok(m);
    }

    /** categories="11,12" */
    private Reply followCategories(Request req, Store.User viewer) {
        List<Long> ids;
        try {
            ids = ProfileRoutes.ids(req.param("categories"));
        } catch (NumberFormatException e) {
            return Reply.error(422, "categories must be a list of category ids");
        }
        if (ids.isEmpty()) {
            return Reply.error(422, "No categories were chosen");
        }
        for (Long id : ids) {
            if (!mStore.categories.containsKey(id)) {
                return Reply.error(404, "Category " + id + " not found");
            }
        }
        for (Long id : ids) {
            viewer.followedCategories.add(id);
            mStore.categories.get(id).followers.add(viewer.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "true");
        return Reply.ok(m);
    }

    private Reply unfollowCategory(Request req, Store.User viewer) {
        Store.Category c = mStore.categories.get(req.pathLong("id"));
        if (c == null) {
            return Reply.error(404, "Category not found");
        }
        viewer.followedCategories.remove(c.id);
        c.followers.remove(viewer.id);
        return Reply.ok(SigningRoutes.status(true));
    }
}
