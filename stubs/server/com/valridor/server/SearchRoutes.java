/*
 * Backend replacement (stubs/server): the four searches of the search screen (api/search/SearchApi),
 * computed over what the store holds, with the filter and sort values the app's enums send
 * (TagsFilter/TagsSort, VinersFilter, PostsFilter/PostsSort, ChannelsSort).
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** GET /api/tags/search, /api/viner/search, /api/posts/search, /api/channels/search. */
final class SearchRoutes {

    private final Store mStore;

    private SearchRoutes(Store store) {
        mStore = store;
    }

    /** Registered before the feed routes: "posts/search" would otherwise reach "posts/{id}". */
    static void register(BackendServer server) {
        SearchRoutes r = new SearchRoutes(server.getStore());
        server.route("GET", "tags/search", r::tags);
        server.route("GET", "viner/search", r::viners);
        server.route("GET", "posts/search", r::posts);
        server.route("GET", "channels/search", r::channels);
    }

    private static String query(Request q) {
        String s = q.param("search");
        return s == null ? "" : s.trim().replaceFirst("^[#@]", "").toLowerCase(Locale.ROOT);
    }

    /** 0 exact, 1 starts with, 2 contains, 3 no match (an empty query matches everything as 2). */
    private static int rank(String query, String... texts) {
        int best = 3;
        for (String t : texts) {
            if (t == null) {
                continue;
            }
            String s = t.toLowerCase(Locale.ROOT);
            best = Math.min(best, query.isEmpty() ? 2 : s.equals(query) ? 0 : s.startsWith(query) ? 1 : s.contains(query) ? 2 : 3);
        }
        return best;
    }

    private long latestPost(Store.Tag tag) {
        long latest = 0;
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            latest = Math.max(latest, p.createdAt);
        }
        return latest;
    }

    private double scoreAvg(Store.Tag tag) {
        int sum = 0;
        int n = 0;
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            int s = Figures.postTag(p, tag.id).authorScore;
            if (s > 0) {
                sum += s;
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /**
     * Tags by name or unique name; filter all | review (review, pairedReview, wiki) | linktag
     * (linktag, pairedLinktag); sort mostRelevant | mostRecently (latest post) | popular
     * (followers + posts) | topRated (average author score).
     */
    private Reply tags(Request q) {
        String query = query(q);
        String filter = q.param("filter", "all");
        List<Store.Tag> found = new ArrayList<>();
        for (Store.Tag t : mStore.tags.values()) {
            boolean typeOk = "review".equals(filter) ? t.type.equals("review") || t.type.equals("pairedReview") || t.type.equals("wiki")
                    : "linktag".equals(filter) ? t.type.equals("linktag") || t.type.equals("pairedLinktag") : true;
            if (typeOk && rank(query, t.name, t.uniqueName) < 3) {
                found.add(t);
            }
        }
        Comparator<Store.Tag> popular = Comparator.comparingInt(t -> -(t.followers.size() + mStore.postsWithTag(t.id).size()));
        Comparator<Store.Tag> byName = Comparator.comparing(t -> t.name.toLowerCase(Locale.ROOT));
        switch (q.param("sort", "mostRelevant")) {
            case "mostRecently":
                found.sort(Comparator.comparingLong((Store.Tag t) -> -latestPost(t)).thenComparing(t -> -t.id));
                break;
            case "popular":
                found.sort(popular.thenComparing(byName));
                break;
            case "topRated":
                found.sort(Comparator.comparingDouble((Store.Tag t) -> -scoreAvg(t)).thenComparing(byName));
                break;
            default:
                found.sort(Comparator.comparingInt((Store.Tag t) -> rank(query, t.name, t.uniqueName)).thenComparing(popular).thenComparing(byName));
                break;
        }
        Store.User viewer = Figures.viewer(mStore, q);
        Map<String, Object> page = Figures.page(found, q, Views.PAGE_SIZE);
        List<Object> results = new ArrayList<>();
        for (Object t : (List<?>) page.get("results")) {
            results.add(Views.tag(mStore, (Store.Tag) t, viewer));
        }
        page.put("results", results);
        return Reply.ok(page);
    }

    /**
     * Viners by username or name; filter all | following (the viewer follows them) | followers
     * (they follow the viewer). Left out: deactivated accounts, viners who blocked the viewer, and
     * viners whose can_find (0 everyone, 1 people they follow, 2 nobody) hides them.
     */
    private Reply viners(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        String filter = q.param("filter", "all");
        if (viewer == null && !"all".equals(filter)) {
            return Reply.error(401, "Please log in");
        }
        String query = query(q);
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : mStore.users.values()) {
            if (u.deactivated || !mStore.allows(u, "can_find", viewer) || mStore.blocks(u, viewer)) {
                continue;
            }
            if ("following".equals(filter) && !viewer.following.contains(u.id)) {
                continue;
            }
            if ("followers".equals(filter) && !u.following.contains(viewer.id)) {
                continue;
            }
            if (rank(query, u.username, u.firstName, u.surname, u.firstName + " " + u.surname) < 3) {
                found.add(u);
            }
        }
        found.sort(Comparator.comparingInt((Store.User u) -> rank(query, u.username, u.firstName, u.surname, u.firstName + " " + u.surname))
                .thenComparing(u -> String.valueOf(u.username).toLowerCase(Locale.ROOT)));
        Map<String, Object> page = Figures.page(found, q, Views.PAGE_SIZE);
        List<Object> results = new ArrayList<>();
        for (Object u : (List<?>) page.get("results")) {
            results.add(Figures.viner(mStore, (Store.User) u, viewer));
        }
        page.put("results", results);
        return Reply.ok(page);
    }

    /**
     * Posts by description, extra description or tag name; filter all | followed (non-anonymous
     * posts of viners the viewer follows) | myPosts; sort newest | oldest | hotest.
     */
    private Reply posts(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        String filter = q.param("filter", "all");
        if (viewer == null && !"all".equals(filter)) {
            return Reply.error(401, "Please log in");
        }
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : mStore.posts.values()) {
            if (!mStore.canSee(p, viewer)) {
                continue;
            }
            if ("followed".equals(filter) && (p.anonymous || !viewer.following.contains(p.authorId))) {
                continue;
            }
            if ("myPosts".equals(filter) && p.authorId != viewer.id) {
                continue;
            }
            if (Figures.postMatches(mStore, p, q.param("search"))) {
                found.add(p);
            }
        }
        Figures.sortPosts(mStore, found, q.param("sort"));
        Map<String, Object> page = Figures.page(found, q, Views.PAGE_SIZE);
        List<Object> results = new ArrayList<>();
        for (Object p : (List<?>) page.get("results")) {
            results.add(Figures.post(mStore, (Store.Post) p, viewer));
        }
        page.put("results", results);
        return Reply.ok(page);
    }

    /** Channels by name; sort mostRelevant | mostRecently (latest post in it) | popular (subscribers). */
    private Reply channels(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        String query = query(q);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Channel c : mStore.channels.values()) {
            if (rank(query, c.name) < 3) {
                Map<String, Object> view = Views.channel(mStore, c, viewer);
                view.put("_rank", rank(query, c.name));
                long last = 0;
                for (Store.Post p : mStore.posts.values()) {
                    if (p.channelId != null && p.channelId == c.id) {
                        last = Math.max(last, p.createdAt);
                    }
                }
                view.put("_latest", last);
                found.add(view);
            }
        }
        Comparator<Map<String, Object>> byName = Comparator.comparing(m -> ((String) m.get("channel_name")).toLowerCase(Locale.ROOT));
        Comparator<Map<String, Object>> popular = Comparator.comparingInt(m -> -(Integer) m.get("subscribers"));
        switch (q.param("sort", "mostRelevant")) {
            case "mostRecently":
                found.sort(Comparator.comparingLong((Map<String, Object> m) -> -(Long) m.get("_latest")).thenComparing(byName));
                break;
            case "popular":
                found.sort(popular.thenComparing(byName));
                break;
            default:
                found.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("_rank")).thenComparing(popular).thenComparing(byName));
                break;
        }
        for (Map<String, Object> m : found) {
            m.remove("_rank");
            m.remove("_latest");
        }
        return Reply.ok(Figures.page(found, q, Views.PAGE_SIZE));
    }
}
