/*
 * Backend replacement (stubs/server): comments and replies (api/comments/CommentsApi) and a post's
 * influence over time (PagesApiInterface.getInfluenceData). Every comment answer carries a JSON
 * body; errors use the codes the app's CommentsPresenter handles (401, 410, 422).
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** /api/posts/{id}/comments, /api/comments/{id}[/replies|/vote], /api/posts/{id}/influence, /api/files/{id}. */
final class CommentRoutes {

    /** Replies shown inside a top-level comment before "see more replies" loads their pages. */
    static final int REPLY_PREVIEW = 2;

    private final Store mStore;

    private CommentRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        CommentRoutes r = new CommentRoutes(server.getStore());
        server.route("GET", "posts/{id}/comments", r::list);
        server.route("POST", "posts/{id}/comments", r::create);
        server.route("DELETE", "comments/{id}", r::delete);
        server.route("GET", "comments/{id}/replies", r::replies);
        server.route("POST", "comments/{id}/vote", r::vote);
        server.route("DELETE", "comments/{id}/vote", r::unvote);
        server.route("GET", "posts/{id}/influence", r::influence);
        server.route("GET", "files/{id}", r::file);
    }

    /** GET /api/files/{id}: an upload (post or comment media, avatar) served back at the URL it was given. */
    private Reply file(Request q) {
        byte[] bytes = mStore.files.get(q.path("id"));
        return bytes == null ? Reply.error(404, "No such file") : Reply.ok(bytes);
    }

    private static Map<String, Object> status() {
        return Collections.singletonMap("status", true);
    }

    private Store.Post post(Request q) {
        Long id = Figures.longOrNull(q.path("id"));
        return id == null ? null : mStore.posts.get(id);
    }

    private Store.Comment comment(Request q) {
        Long id = Figures.longOrNull(q.path("id"));
        return id == null ? null : mStore.comments.get(id);
    }

    private List<Store.Comment> repliesOf(long commentId) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : mStore.comments.values()) {
            if (c.parentId != null && c.parentId == commentId) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong(c -> c.createdAt));
        return list;
    }

    private static int likes(Store.Comment c) {
        int n = 0;
        for (String v : c.votes.values()) {
            n += "up".equals(v) ? 1 : "down".equals(v) ? -1 : 0;
        }
        return n;
    }

    /** A top-level comment with its replies block {results (the first few), pages, totalReplies}. */
    private Map<String, Object> withReplies(Store.Comment c, Store.User viewer) {
        Map<String, Object> m = Views.comment(mStore, c, viewer);
        List<Store.Comment> replies = repliesOf(c.id);
        List<Map<String, Object>> preview = new ArrayList<>();
        for (Store.Comment r : replies.subList(0, Math.min(REPLY_PREVIEW, replies.size()))) {
            preview.add(Views.comment(mStore, r, viewer));
        }
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("results", preview);
        block.put("pages", (replies.size() + Views.PAGE_SIZE - 1) / Views.PAGE_SIZE);
        block.put("totalReplies", replies.size());
        m.put("replies", block);
        return m;
    }

    /** GET /api/posts/{id}/comments?page,results,filter(all|followed|myComments),sort,search. */
    private Reply list(Request q) {
        Store.Post post = post(q);
        if (post == null) {
            return Reply.error(410, "This post no longer exists");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        String filter = q.param("filter", "all");
        if (viewer == null && !"all".equals(filter)) {
            return Reply.error(401, "Please log in");
        }
        String search = q.param("search");
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : mStore.comments.values()) {
            if (c.postId != post.id || c.parentId != null) {
                continue;
            }
            if ("followed".equals(filter) && !viewer.following.contains(c.authorId)) {
                continue;
            }
            if ("myComments".equals(filter) && c.authorId != viewer.id) {
                continue;
            }
            if (!Figures.isEmpty(search) && !matches(c, search.trim())) {
                continue;
            }
            list.add(c);
        }
        String sort = q.param("sort", "hotest");
        Comparator<Store.Comment> newest = Comparator.comparingLong(c -> -c.createdAt);
        if ("newest".equals(sort)) {
            list.sort(newest);
        } else if ("oldest".equals(sort)) {
            list.sort(Comparator.comparingLong(c -> c.createdAt));
        } else if ("leastLiked".equals(sort)) {
            list.sort(Comparator.comparingInt(CommentRoutes::likes).thenComparing(newest));
        } else {
            list.sort(Comparator.comparingInt((Store.Comment c) -> -(likes(c) + repliesOf(c.id).size())).thenComparing(newest));
        }
        Map<String, Object> page = Figures.page(list, q, Views.PAGE_SIZE);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object c : (List<?>) page.get("results")) {
            results.add(withReplies((Store.Comment) c, viewer));
        }
        page.put("results", results);
        page.put("totalReplies", null);
        return Reply.ok(page);
    }

    /** Search over a comment's text, its author's names and its replies' text. */
    private boolean matches(Store.Comment c, String search) {
        Store.User author = mStore.user(c.authorId);
        if (Figures.contains(c.text, search) || (author != null && (Figures.contains(author.username, search)
                || Figures.contains(author.firstName + " " + author.surname, search)))) {
            return true;
        }
        for (Store.Comment r : repliesOf(c.id)) {
            if (Figures.contains(r.text, search)) {
                return true;
            }
        }
        return false;
    }

    /** GET /api/comments/{id}/replies?page,results: oldest first. */
    private Reply replies(Request q) {
        Store.Comment parent = comment(q);
        if (parent == null) {
            return Reply.error(410, "This comment no longer exists");
        }
        Store.User viewer = Figures.viewer(mStore, q);
        List<Store.Comment> replies = repliesOf(parent.id);
        Map<String, Object> page = Figures.page(replies, q, Views.PAGE_SIZE);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object c : (List<?>) page.get("results")) {
            results.add(Views.comment(mStore, (Store.Comment) c, viewer));
        }
        page.put("results", results);
        page.put("totalReplies", replies.size());
        return Reply.ok(page);
    }

    /** POST /api/posts/{id}/comments multipart comment?, reply_comment_id?, a file part (the app names it media). */
    private Reply create(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        if (viewer == null) {
            return Reply.error(401, "Please log in");
        }
        Store.Post post = post(q);
        if (post == null) {
            return Reply.error(410, "This post no longer exists");
        }
        if (!mStore.canSee(post, viewer)) {
            return Reply.error(422, "You cannot comment on this post");
        }
        String text = q.param("comment");
        byte[] file = q.files().isEmpty() ? null : q.files().values().iterator().next();
        if (file != null && file.length == 0) {
            file = null;
        }
        if (Figures.isEmpty(text) && file == null) {
            return Reply.error(422, "The comment is empty");
        }
        Store.Comment parent = null;
        if (!Figures.isEmpty(q.param("reply_comment_id"))) {
            Long parentId = Figures.longOrNull(q.param("reply_comment_id"));
            parent = parentId == null ? null : mStore.comments.get(parentId);
            if (parent == null || parent.postId != post.id) {
                return Reply.error(422, "The comment you reply to no longer exists");
            }
            if (parent.parentId != null) {
                parent = mStore.comments.get(parent.parentId); // replies stay one level deep
            }
        }
        Store.Comment c = new Store.Comment();
        c.id = mStore.nextId();
        c.postId = post.id;
        c.authorId = viewer.id;
        c.parentId = parent == null ? null : parent.id;
        c.text = Figures.isEmpty(text) ? null : text;
        c.image = file == null ? null : Views.saveUpload(mStore, q, file);
        c.createdAt = mStore.now();
        mStore.comments.put(c.id, c);

        String who = viewer.username == null ? "Someone" : "@" + viewer.username;
        if (parent != null && parent.authorId != viewer.id) {
            mStore.notify(parent.authorId, "reply", "comments", post.id, who + " replied to your comment");
        }
        if (post.authorId != viewer.id && (parent == null || parent.authorId != post.authorId)) {
            mStore.notify(post.authorId, "comment", "comments", post.id, who + " commented on your post");
        }
        Map<String, Object> view = parent == null ? withReplies(c, viewer) : Views.comment(mStore, c, viewer);
        return Reply.of(201, Collections.singletonMap("comment", view));
    }

    /** DELETE /api/comments/{id}: the author only; a top-level comment takes its replies with it. */
    private Reply delete(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        if (viewer == null) {
            return Reply.error(401, "Please log in");
        }
        Store.Comment c = comment(q);
        if (c == null) {
            return Reply.error(410, "This comment no longer exists");
        }
        if (c.authorId != viewer.id) {
            return Reply.error(422, "Only the author can delete this comment");
        }
        for (Store.Comment r : repliesOf(c.id)) {
            mStore.comments.remove(r.id);
        }
        mStore.comments.remove(c.id);
        return Reply.ok(status());
    }

    /** POST /api/comments/{id}/vote?vote=up|down (none clears) -> 201. */
    private Reply vote(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        if (viewer == null) {
            return Reply.error(401, "Please log in");
        }
        Store.Comment c = comment(q);
        if (c == null) {
            return Reply.error(410, "This comment no longer exists");
        }
        String vote = q.param("vote");
        if (!"up".equals(vote) && !"down".equals(vote) && !"none".equals(vote)) {
            return Reply.error(422, "The vote must be up or down");
        }
        if (mStore.blocks(mStore.user(c.authorId), viewer)) {
            return Reply.error(422, "You cannot vote on this comment");
        }
        if ("none".equals(vote)) {
            c.votes.remove(viewer.id);
        } else {
            c.votes.put(viewer.id, vote);
        }
        return Reply.of(201, status());
    }

    /** DELETE /api/comments/{id}/vote -> 200. */
    private Reply unvote(Request q) {
        Store.User viewer = Figures.viewer(mStore, q);
        if (viewer == null) {
            return Reply.error(401, "Please log in");
        }
        Store.Comment c = comment(q);
        if (c == null) {
            return Reply.error(410, "This comment no longer exists");
        }
        if (c.votes.remove(viewer.id) == null) {
            return Reply.error(422, "You have not voted on this comment");
        }
        return Reply.ok(status());
    }

    /**
     * GET /api/posts/{id}/influence?range,page: the post (with its influence) and the chart of its
     * influence at the end of each day (week, month) or month (halfYear, year) of the window,
     * newest first; page 0 or 1 is the window ending today, higher pages go back in time.
     */
    private Reply influence(Request q) {
        Store.Post post = post(q);
        Store.User viewer = Figures.viewer(mStore, q);
        if (post == null || !mStore.canSee(post, viewer)) {
            return Reply.error(404, "This post no longer exists");
        }
        String range = q.param("range", "month");
        int page = Math.max(1, Figures.intParam(q, "page", 1));
        int pages = Figures.pages(range, post.createdAt);
        List<Map<String, Object>> values = new ArrayList<>();
        if (page <= pages) {
            for (Figures.Bucket b : Figures.buckets(range, page)) {
                if (b.end >= post.createdAt || Figures.date(post.createdAt).equals(Figures.date(b.end))) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("date", Figures.format(b.date));
                    v.put("influence", Math.round(Figures.influence(mStore, post, Math.max(b.end, post.createdAt)) * 100) / 100.0);
                    values.add(v);
                }
            }
        }
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("pages", pages);
        chart.put("values", values);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chart", chart);
        body.put("post", Figures.post(mStore, post, viewer));
        return Reply.ok(body);
    }
}
