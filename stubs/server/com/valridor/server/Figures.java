/*
 * Backend replacement (stubs/server): figures computed from what the store holds, shared by the
 * page, search and comment routes: a post's engagement and influence over time, hotness, paging
 * helpers and the day/month windows of the influence and score-profile charts.
 */
package com.valridor.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** Static helpers; votes carry no time in the store, so each vote is dated when first seen here. */
final class Figures {

    /** Server tag types as the paths carry them; "business" is a review tag opened as a business page. */
    static final String[] TAG_TYPES = {"review", "pairedReview", "hashtag", "linktag", "pairedLinktag", "wiki", "business"};

    /** Per store: "postId:userId:vote" -> time the vote was first seen. */
    private static final Map<Store, Map<String, Long>> VOTE_SEEN = new WeakHashMap<>();

    private Figures() {
    }

    static Store.User viewer(Store store, BackendServer.Request request) {
        return store.userByToken(request.header("X-access-token"));
    }

    static int intParam(BackendServer.Request request, String name, int defaultValue) {
        try {
            String v = request.param(name);
            return v == null || v.trim().isEmpty() ? defaultValue : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static Long longOrNull(String value) {
        try {
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** The tag a path names: the id must exist and its type match the path ("business" = review). */
    static Store.Tag tag(Store store, String type, String id) {
        Long tagId = longOrNull(id);
        Store.Tag tag = tagId == null ? null : store.tags.get(tagId);
        if (tag == null) {
            return null;
        }
        boolean match = type.equals(tag.type) || ("business".equals(type) && "review".equals(tag.type));
        return match ? tag : null;
    }

    /** The post tag of a post for a tag, or null. */
    static Store.PostTag postTag(Store.Post post, long tagId) {
        for (Store.PostTag t : post.tags) {
            if (t.tagId == tagId) {
                return t;
            }
        }
        return null;
    }

    /** The primary tag id of a post (flagged primary, else the first), or null without tags. */
    static Long primaryTagId(Store.Post post) {
        for (Store.PostTag t : post.tags) {
            if (t.primary) {
                return t.tagId;
            }
        }
        return post.tags.isEmpty() ? null : post.tags.get(0).tagId;
    }

    /** Dates the votes of a post (first seen now, never before the post) and forgets removed ones. */
    private static Map<String, Long> seenVotes(Store store, Store.Post post) {
        Map<String, Long> seen;
        synchronized (VOTE_SEEN) {
            seen = VOTE_SEEN.computeIfAbsent(store, s -> new HashMap<>());
        }
        String prefix = post.id + ":";
        long now = Math.max(post.createdAt, System.currentTimeMillis());
        Map<String, Boolean> current = new HashMap<>();
        for (Map.Entry<Long, String> v : post.votes.entrySet()) {
            String key = prefix + v.getKey() + ":" + v.getValue();
            current.put(key, true);
            seen.putIfAbsent(key, now);
        }
        for (Iterator<String> it = seen.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(prefix) && !current.containsKey(key)) {
                it.remove();
            }
        }
        return seen;
    }

    /** up votes - down votes + comments + shares of a post up to a time, never below 0. */
    static int engagement(Store store, Store.Post post, long until) {
        if (post.createdAt > until) {
            return 0;
        }
        Map<String, Long> seen = seenVotes(store, post);
        int e = 0;
        for (Map.Entry<Long, String> v : post.votes.entrySet()) {
            Long at = seen.get(post.id + ":" + v.getKey() + ":" + v.getValue());
            if (at != null && at <= until) {
                e += "up".equals(v.getValue()) ? 1 : "down".equals(v.getValue()) ? -1 : 0;
            }
        }
        for (Store.Comment c : store.comments.values()) {
            if (c.postId == post.id && c.createdAt <= until) {
                e++;
            }
        }
        for (Store.Post p : store.posts.values()) {
            if ("post".equals(p.sharedItemType) && p.sharedItemId != null && p.sharedItemId == post.id
                    && p.createdAt <= until) {
                e++;
            }
        }
        return Math.max(0, e);
    }

    /**
     * A post's influence at a time: its engagement over the average engagement of the posts with
     * the same primary tag (all posts when it has no tag) that existed then; 0 when that is 0.
     */
    static double influence(Store store, Store.Post post, long until) {
        if (post.createdAt > until) {
            return 0;
        }
        Long primary = primaryTagId(post);
        int sum = 0;
        int n = 0;
        for (Store.Post p : store.posts.values()) {
            if (p.createdAt <= until && (primary == null || primary.equals(primaryTagId(p)))) {
                sum += engagement(store, p, until);
                n++;
            }
        }
        return sum == 0 ? 0 : engagement(store, post, until) / ((double) sum / n);
    }

    static double influence(Store store, Store.Post post) {
        return influence(store, post, Long.MAX_VALUE);
    }

    /** Views.post plus the post's current influence (rounded to 0.1). */
    static Map<String, Object> post(Store store, Store.Post post, Store.User viewer) {
        Map<String, Object> m = Views.post(store, post, viewer);
        m.put("influence", (float) (Math.round(influence(store, post) * 10) / 10.0));
        return m;
    }

    static List<Map<String, Object>> posts(Store store, List<Store.Post> posts, Store.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Post p : posts) {
            list.add(post(store, p, viewer));
        }
        return list;
    }

    /** Views.viner with isViner = the viewer's own account (the app then hides follow and "more"). */
    static Map<String, Object> viner(Store store, Store.User user, Store.User viewer) {
        Map<String, Object> m = Views.viner(store, user, viewer);
        m.put("isViner", viewer != null && viewer.id == user.id);
        return m;
    }

    /** Hottest first: engagement now, then newest. */
    static Comparator<Store.Post> hottest(Store store) {
        return Comparator.<Store.Post>comparingInt(p -> -engagement(store, p, Long.MAX_VALUE))
                .thenComparing(p -> -p.createdAt);
    }

    /** Sorts posts for the app's sort values newest (default), oldest, hotest. */
    static void sortPosts(Store store, List<Store.Post> posts, String sort) {
        if ("oldest".equals(sort)) {
            posts.sort(Comparator.comparingLong(p -> p.createdAt));
        } else if ("hotest".equals(sort)) {
            posts.sort(hottest(store));
        } else {
            posts.sort(Comparator.comparingLong(p -> -p.createdAt));
        }
    }

    /** The all-posts filter values: all (default), withInfluence (influence > 0), withoutInfluence. */
    static boolean influenceFilter(Store store, Store.Post post, String filter) {
        if ("withInfluence".equals(filter)) {
            return influence(store, post) > 0;
        }
        if ("withoutInfluence".equals(filter)) {
            return influence(store, post) == 0;
        }
        return true;
    }

    /** Search text over a post's description, extra description and tag names. */
    static boolean postMatches(Store store, Store.Post post, String search) {
        if (isEmpty(search)) {
            return true;
        }
        String q = search.trim();
        if (contains(post.description, q) || contains(post.descriptionMore, q)) {
            return true;
        }
        for (Store.PostTag t : post.tags) {
            Store.Tag tag = store.tags.get(t.tagId);
            if ((tag != null && contains(tag.name, q)) || contains(t.hashtag, q)) {
                return true;
            }
        }
        return false;
    }

    /** Views.page after clamping the page to at least 1. */
    static Map<String, Object> page(List<?> all, BackendServer.Request request, int defaultSize) {
        int size = intParam(request, "results", defaultSize);
        return Views.page(all, Math.max(1, intParam(request, "page", 1)), size > 0 ? size : defaultSize);
    }

    // ---- chart windows (week / month: daily points; halfYear / year: monthly points) ----

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone()).toLocalDate();
    }

    /** One point of a chart: the day it is dated (a month's 1st when monthly) and the last millisecond it covers. */
    static final class Bucket {
        final LocalDate date;
        final long end;

        Bucket(LocalDate date, long end) {
            this.date = date;
            this.end = end;
        }
    }

    private static boolean monthly(String range) {
        return "halfYear".equals(range) || "year".equals(range);
    }

    private static int length(String range) {
        switch (range == null ? "month" : range) {
            case "week":
                return 7;
            case "halfYear":
                return 6;
            case "year":
                return 12;
            default:
                return 30;
        }
    }

    /** How many windows reach back from now to the earliest time (at least 1). */
    static int pages(String range, long earliest) {
        LocalDate today = LocalDate.now(zone());
        LocalDate first = date(Math.min(earliest, System.currentTimeMillis()));
        long span = monthly(range)
                ? ChronoUnit.MONTHS.between(YearMonth.from(first), YearMonth.from(today))
                : ChronoUnit.DAYS.between(first, today);
        return (int) (span / length(range)) + 1;
    }

    /** The points of window page (1 or less = the newest), newest first. */
    static List<Bucket> buckets(String range, int page) {
        int n = length(range);
        int back = (Math.max(1, page) - 1) * n;
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(zone());
        List<Bucket> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            LocalDate day;
            LocalDate last;
            if (monthly(range)) {
                // Dated on the 1st: the app labels a month's last day with the next month.
                YearMonth month = YearMonth.from(today).minusMonths(back + i);
                day = month.atDay(1);
                last = month.atEndOfMonth();
            } else {
                day = today.minusDays(back + i);
                last = day;
            }
            long end = last.plusDays(1).atStartOfDay(zone()).toInstant().toEpochMilli() - 1;
            list.add(new Bucket(day, Math.min(end, now)));
        }
        return list;
    }

    static String format(LocalDate date) {
        return date.toString();
    }

    static String scoreString(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
