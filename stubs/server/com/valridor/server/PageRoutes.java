/*
 * Backend replacement (stubs/server): tag pages and viner pages (api/pages/PagesApiInterface,
 * HashtagsApi, JustPicsApi, TagsApi.getScoreProfile, UserFollowsApi's page follower lists), every
 * figure computed from the posts, votes, comments and follows the store holds.
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** GET tags/{type}/{id}[/posts|/profile|/hashtags|/pictures|/followers] and viner/{id}/... . */
final class PageRoutes {

    private final Store mStore;

    private PageRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        PageRoutes r = new PageRoutes(server.getStore());
        // One pattern per tag type, so these never catch other tags/x/y paths (tags/post/search).
        for (String type : Figures.TAG_TYPES) {
            String base = "tags/" + type + "/{id}";
            server.route("GET", base, q -> r.tagPage(type, q));
            server.route("GET", base + "/posts", q -> r.tagPosts(type, q));
            server.route("GET", base + "/profile", q -> r.scoreProfile(type, q));
            server.route("GET", base + "/hashtags", q -> r.hashtags(type, q));
            server.route("GET", base + "/pictures", q -> r.pictures(type, q));
            server.route("GET", base + "/followers", q -> r.tagFollowers(type, q));
        }
        server.route("GET", "viner/{id}/profile", r::vinerProfile);
        server.route("GET", "viner/{id}/posts", r::vinerPosts);
        server.route("GET", "viner/{id}/followers", q -> r.vinerFollows(q, true));
        server.route("GET", "viner/{id}/following", q -> r.vinerFollows(q, false));
    }

    // ---------------------------------------------------------------- tag page

    private Reply tagPage(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        List<Store.Post> posts = mStore.postsWithTag(tag.id);

        Map<String, Object> t = Views.tag(mStore, tag, viewer);
        int[] stars = new int[6];
        for (Store.Post p : posts) {
            int score = Figures.postTag(p, tag.id).authorScore;
            stars[score >= 1 && score <= 5 ? score : 0]++;
        }
        t.put("scoreAvgPosts", posts.size() - stars[0]);
        if (tag.link != null) {
            Map<String, Object> preview = Views.linkPreview(mStore, tag.link);
            if (preview != null && preview.get("image") == null) {
                preview.put("image", "");
            }
            t.put("linkPreview", preview);
        }
        Long parent = parentTagId(tag);
        if (parent != null) {
            t.put("pairedLinktag".equals(tag.type) ? "link_tag_id" : "review_tag_id", parent);
        }

        Map<String, Object> ratings = new LinkedHashMap<>();
        for (int s = 5; s >= 1; s--) {
            ratings.put("s" + s, stars[s]);
        }
        ratings.put("NR", stars[0]);
        int zero = 0;
        for (Store.Post p : posts) {
            if (Figures.influence(mStore, p) == 0) {
                zero++;
            }
        }
        ratings.put("zeroInfluence", zero);

        List<Store.Post> hottest = new ArrayList<>(posts);
        hottest.removeIf(p -> !mStore.canSee(p, viewer));
        hottest.sort(Figures.hottest(mStore));
        List<Map<String, Object>> paired = pairedHashtags(tag, viewer);

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("tag", t);
        body.put("ratings", ratings);
        body.put("posts", Figures.posts(mStore, hottest.subList(0, Math.min(3, hottest.size())), viewer));
        body.put("pairedHashtags", new ArrayList<>(paired.subList(0, Math.min(3, paired.size()))));
        return Reply.ok(body);
    }

    /** The review or link tag a paired tag "name#hashtag" belongs to, by its first part. */
    private Long parentTagId(Store.Tag tag) {
        if (!tag.type.startsWith("paired") || tag.name == null || !tag.name.contains("#")) {
            return null;
        }
        String parentName = tag.name.substring(0, tag.name.indexOf('#')).trim();
        String parentType = "pairedLinktag".equals(tag.type) ? "linktag" : "review";
        for (Store.Tag t : mStore.tags.values()) {
            if (parentType.equals(t.type) && parentName.equalsIgnoreCase(t.name)) {
                return t.id;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- paired hashtags

    /**
     * Hashtags used on the same posts as the tag (hashtag tags on the post, or the hashtag part of
     * the tag itself when it names a stored hashtag), most used first. vines = posts shared with
     * the tag; scoreAvg = the average author score of the tag on those posts.
     */
    private List<Map<String, Object>> pairedHashtags(Store.Tag tag, Store.User viewer) {
        Map<Long, int[]> found = new LinkedHashMap<>(); // id -> {posts, score sum, scored}
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            Store.PostTag own = Figures.postTag(p, tag.id);
            List<Long> hashtags = new ArrayList<>();
            for (Store.PostTag pt : p.tags) {
                Store.Tag other = mStore.tags.get(pt.tagId);
                if (other != null && other.id != tag.id && "hashtag".equals(other.type) && !hashtags.contains(other.id)) {
                    hashtags.add(other.id);
                }
                Store.Tag named = hashtagNamed(pt.hashtag);
                if (named != null && named.id != tag.id && !hashtags.contains(named.id)) {
                    hashtags.add(named.id);
                }
            }
            for (Long id : hashtags) {
                int[] f = found.computeIfAbsent(id, k -> new int[3]);
                f[0]++;
                if (own.authorScore > 0) {
                    f[1] += own.authorScore;
                    f[2]++;
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, int[]> e : found.entrySet()) {
            Store.Tag h = mStore.tags.get(e.getKey());
            int[] f = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("type", h.type);
            m.put("tag", h.name);
            m.put("vines", f[0]);
            m.put("scoreAvg", Figures.scoreString(f[2] == 0 ? 0 : (double) f[1] / f[2]));
            list.add(m);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> -(Integer) m.get("vines"))
                .thenComparing(m -> ((String) m.get("tag")).toLowerCase(Locale.ROOT)));
        return list;
    }

    private Store.Tag hashtagNamed(String name) {
        if (Figures.isEmpty(name)) {
            return null;
        }
        String n = name.trim().replaceFirst("^#", "");
        for (Store.Tag t : mStore.tags.values()) {
            if ("hashtag".equals(t.type) && n.equalsIgnoreCase(t.name)) {
                return t;
            }
        }
        return null;
    }

    /** GET /api/tags/{type}/{id}/hashtags?page,results,sort,search. */
    private Reply hashtags(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        List<Map<String, Object>> list = pairedHashtags(tag, Figures.viewer(mStore, q));
        String search = q.param("search");
        if (!Figures.isEmpty(search)) {
            list.removeIf(m -> !Figures.contains((String) m.get("tag"), search.trim().replaceFirst("^#", "")));
        }
        Comparator<Map<String, Object>> byName = Comparator.comparing(m -> ((String) m.get("tag")).toLowerCase(Locale.ROOT));
        Comparator<Map<String, Object>> byScore = Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("scoreAvg")));
        String sort = q.param("sort", "mostUsed");
        if ("alphAsc".equals(sort)) {
            list.sort(byName);
        } else if ("alphDesc".equals(sort)) {
            list.sort(byName.reversed());
        } else if ("scoreDesc".equals(sort)) {
            list.sort(byScore.reversed().thenComparing(byName));
        } else if ("scoreAsc".equals(sort)) {
            list.sort(byScore.thenComparing(byName));
        }
        return Reply.ok(Figures.page(list, q, 20));
    }

    // ---------------------------------------------------------------- tag posts and pictures

    /** GET tags/{type}/{id}/posts?page,results,search,filter,score,sort. */
    private Reply tagPosts(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        Long score = Figures.longOrNull(q.param("score"));
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            if (mStore.canSee(p, viewer) && (score == null || Figures.postTag(p, tag.id).authorScore == score)
                    && Figures.influenceFilter(mStore, p, q.param("filter"))
                    && Figures.postMatches(mStore, p, q.param("search"))) {
                posts.add(p);
            }
        }
        Figures.sortPosts(mStore, posts, q.param("sort"));
        return Reply.ok(feedPage(posts, q));
    }

    private Map<String, Object> feedPage(List<Store.Post> posts, Request q) {
        Map<String, Object> page = Figures.page(posts, q, Views.PAGE_SIZE);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object p : (List<?>) page.get("results")) {
            results.add(Figures.post(mStore, (Store.Post) p, Figures.viewer(mStore, q)));
        }
        page.put("results", results);
        page.put("feed_name", null);
        return page;
    }

    /** GET /api/tags/{type}/{id}/pictures?page,results: the media of the tag's posts, newest first. */
    private Reply pictures(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            if (p.media != null && mStore.canSee(p, viewer)) {
                posts.add(p);
            }
        }
        Figures.sortPosts(mStore, posts, "newest");
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Store.Post p : posts) {
            Store.User author = mStore.user(p.authorId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("datetime", p.createdAt);
            m.put("media", Views.media(p.media, p.mediaWidth, p.mediaHeight));
            m.put("author", p.anonymous || author == null ? null : Views.author(mStore, author, viewer));
            m.put("isAnonymous", p.anonymous);
            pics.add(m);
        }
        return Reply.ok(Figures.page(pics, q, 3));
    }

    // ---------------------------------------------------------------- score profile

    /**
     * GET tags/{type}/{id}/profile?page,range,filter. The chart is the running average author
     * score of the selected posts at the end of each day (week, month) or month (halfYear, year)
     * of the window, newest first; page 1 (or less) is the window ending today. Filters: all
     * posts with the tag or those where it is primary; "WithInfluence" weighs each score by
     * 1 + the post's influence at that time, "WithoutInfluence" counts every score once.
     * Insights count the rated posts up to the window's end, by the authors' gender.
     */
    private Reply scoreProfile(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        String filter = q.param("filter", "allPostsWithInfluence");
        boolean primaryOnly = filter.startsWith("primary");
        boolean weighted = !filter.endsWith("WithoutInfluence");
        String range = q.param("range", "month");
        int page = Math.max(1, Figures.intParam(q, "page", 1));

        List<Store.Post> selected = new ArrayList<>();
        long earliest = Long.MAX_VALUE;
        for (Store.Post p : mStore.postsWithTag(tag.id)) {
            Store.PostTag pt = Figures.postTag(p, tag.id);
            if (pt.authorScore > 0 && (!primaryOnly || Long.valueOf(tag.id).equals(Figures.primaryTagId(p)))) {
                selected.add(p);
                earliest = Math.min(earliest, p.createdAt);
            }
        }
        int pages = selected.isEmpty() ? 1 : Figures.pages(range, earliest);
        List<Figures.Bucket> buckets = Figures.buckets(range, page);

        List<Map<String, Object>> values = new ArrayList<>();
        if (page <= pages) {
            for (Figures.Bucket b : buckets) {
                double sum = 0;
                double weights = 0;
                for (Store.Post p : selected) {
                    if (p.createdAt <= b.end) {
                        double w = weighted ? 1 + Figures.influence(mStore, p, b.end) : 1;
                        sum += w * Figures.postTag(p, tag.id).authorScore;
                        weights += w;
                    }
                }
                if (weights > 0) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("date", Figures.format(b.date));
                    v.put("scoreAvg", Math.round(sum / weights * 100) / 100.0);
                    values.add(v);
                }
            }
        }
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("pages", pages);
        chart.put("values", values);

        long end = buckets.get(0).end;
        int men = 0;
        int women = 0;
        int total = 0;
        double menSum = 0;
        double womenSum = 0;
        double totalSum = 0;
        for (Store.Post p : selected) {
            if (p.createdAt > end) {
                continue;
            }
            int score = Figures.postTag(p, tag.id).authorScore;
            Store.User author = mStore.user(p.authorId);
            String gender = author == null || author.gender == null ? "" : author.gender.trim().toLowerCase(Locale.ROOT);
            total++;
            totalSum += score;
            if (gender.startsWith("m")) {
                men++;
                menSum += score;
            } else if (gender.startsWith("f") || gender.startsWith("w")) {
                women++;
                womenSum += score;
            }
        }
        Map<String, Object> insights = new LinkedHashMap<>();
        insights.put("menPosts", men);
        insights.put("womenPosts", women);
        insights.put("totalPosts", total);
        insights.put("menScoreAvg", men == 0 ? 0.0 : menSum / men);
        insights.put("womenScoreAvg", women == 0 ? 0.0 : womenSum / women);
        insights.put("scoreAvg", total == 0 ? 0.0 : totalSum / total);

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chart", chart);
        body.put("insights", insights);
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- followers lists

    /** GET /api/tags/{type}/{id}/followers?page,results. */
    private Reply tagFollowers(String type, Request q) {
        Store.Tag tag = Figures.tag(mStore, type, q.path("id"));
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : mStore.users.values()) {
            if (tag.followers.contains(u.id) && !u.deactivated) {
                users.add(u);
            }
        }
        return Reply.ok(vinerPage(users, q));
    }

    /** GET viner/{id}/followers (who follows the viner) and viner/{id}/following (whom the viner follows). */
    private Reply vinerFollows(Request q, boolean followers) {
        Store.User user = user(q);
        if (user == null) {
            return Reply.error(404, "Viner not found");
        }
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : mStore.users.values()) {
            boolean in = followers ? u.following.contains(user.id) : user.following.contains(u.id);
            if (in && !u.deactivated) {
                users.add(u);
            }
        }
        return Reply.ok(vinerPage(users, q));
    }

    private Map<String, Object> vinerPage(List<Store.User> users, Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        users.sort(Comparator.comparing(u -> String.valueOf(u.username).toLowerCase(Locale.ROOT)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : users) {
            list.add(Figures.viner(mStore, u, viewer));
        }
        return Figures.page(list, q, 20);
    }

    // ---------------------------------------------------------------- viner pages

    private Store.User user(Request q) {
        Long id = Figures.longOrNull(q.path("id"));
        Store.User user = id == null ? null : mStore.user(id);
        return user == null || user.deactivated ? null : user;
    }

    /** The viner's posts the viewer may see (Store.canSee; anonymous ones only to the viner). */
    private List<Store.Post> vinerPostList(Store.User user, Store.User viewer) {
        List<Store.Post> posts = new ArrayList<>();
        boolean self = viewer != null && viewer.id == user.id;
        for (Store.Post p : mStore.posts.values()) {
            if (p.authorId == user.id && (!p.anonymous || self) && mStore.canSee(p, viewer)) {
                posts.add(p);
            }
        }
        return posts;
    }

    /** GET viner/{id}/profile. */
    private Reply vinerProfile(Request q) {
        Store.User user = user(q);
        if (user == null) {
            return Reply.error(404, "Viner not found");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        List<Store.Post> posts = vinerPostList(user, viewer);
        int followers = 0;
        for (Store.User u : mStore.users.values()) {
            if (u.following.contains(user.id) && !u.deactivated) {
                followers++;
            }
        }
        int following = 0;
        for (Long id : user.following) {
            Store.User u = mStore.user(id);
            if (u != null && !u.deactivated) {
                following++;
            }
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("first_name", user.firstName);
        v.put("surname", user.surname);
        v.put("username", user.username);
        v.put("profile_image", user.profileImage);
        v.put("story", user.story);
        v.put("canBeFollowed", Views.canFollow(mStore, viewer, user));
        v.put("blocked", mStore.blocks(viewer, user));
        v.put("isViner", viewer != null && viewer.id == user.id);
        v.put("isFollowed", viewer != null && viewer.following.contains(user.id));
        v.put("followers", followers);
        v.put("following", following);
        v.put("posts", posts.size());
        v.put("subscriptions", user.subscribedChannels.size());
        v.put("areYouBlocked", mStore.blocks(user, viewer));
        v.put("blockedPostsByPrivacy", !mStore.blocks(user, viewer) && !mStore.allows(user, "can_see_posts", viewer));
        v.put("gender", user.gender);
        v.put("age", age(user.birthDate));
        v.put("city", null);
        v.put("country", user.country);

        posts.sort(Figures.hottest(mStore));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("viner", v);
        body.put("posts", Figures.posts(mStore, posts.subList(0, Math.min(3, posts.size())), viewer));
        return Reply.ok(body);
    }

    /** Age in years from a yyyy-MM-dd birth date (the app's API date format), or null. */
    static Integer age(String birthDate) {
        try {
            return birthDate == null ? null
                    : Period.between(LocalDate.parse(birthDate.trim()), LocalDate.now(Figures.zone())).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** GET viner/{id}/posts?page,results,search,filter,sort. */
    private Reply vinerPosts(Request q) {
        Store.User user = user(q);
        if (user == null) {
            return Reply.error(404, "Viner not found");
        }
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post p : vinerPostList(user, Figures.viewer(mStore, q))) {
            if (Figures.influenceFilter(mStore, p, q.param("filter")) && Figures.postMatches(mStore, p, q.param("search"))) {
                posts.add(p);
            }
        }
        Figures.sortPosts(mStore, posts, q.param("sort"));
        return Reply.ok(feedPage(posts, q));
    }
}
