/*
 * Backend replacement (stubs/server): the user's notifications (api/notification/NotificationApi)
 * from Store.notifications, newest first, and marking them read.
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** GET /api/notification?page,results and POST /api/notification/read form type, destination, id. */
final class NotificationRoutes {

    /** type_notification for Store.notify types given by name; numeric types are sent as they are. */
    private static final List<String> TYPE_NAMES = Arrays.asList("follow", "vote", "comment", "reply", "share", "tag", "mention");

    private final Store mStore;

    private NotificationRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        NotificationRoutes r = new NotificationRoutes(server.getStore());
        server.route("GET", "notification", r::list);
        server.route("POST", "notification/read", r::read);
    }

    static int typeNumber(String type) {
        Long n = Figures.longOrNull(type);
        return n != null ? n.intValue() : TYPE_NAMES.indexOf(type) + 1;
    }

    /** model/Notification: id is the target's id (the app opens the target by it). */
    private Map<String, Object> view(Store.Notification n) {
        Map<String, Object> segment = new LinkedHashMap<>();
        segment.put("type", "text");
        segment.put("text", n.text);
        Map<String, Object> url = new LinkedHashMap<>();
        Store.Post post = "post".equals(n.destination) || "comments".equals(n.destination)
                ? mStore.posts.get(n.targetId) : null;
        Store.User user = "user".equals(n.destination) || "followers".equals(n.destination)
                ? mStore.user(n.targetId) : null;
        Store.Tag tag = mStore.tags.get(n.targetId);
        url.put("viner", user == null ? null : user.username);
        url.put("page", n.destination);
        url.put("postId", post == null ? null : post.id);
        url.put("tagUniqueName", tag != null && n.destination != null && n.destination.equals(tag.type) ? tag.uniqueName : null);
        url.put("postContent", post == null ? null : post.description);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.targetId);
        m.put("textArray", Collections.singletonList(segment));
        m.put("image", user != null ? user.profileImage : null);
        m.put("datetime", n.createdAt);
        m.put("read_status", n.read);
        m.put("url", url);
        m.put("type_notification", typeNumber(n.type));
        m.put("destination", n.destination);
        return m;
    }

    /** Newest first; page 0 (the app's first request) is the first page like page 1. */
    private Reply list(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = mStore.notifications.size() - 1; i >= 0; i--) {
            Store.Notification n = mStore.notifications.get(i);
            if (n.userId == user.id) {
                mine.add(view(n));
            }
        }
        Map<String, Object> page = Figures.page(mine, q, 10);
        return Reply.ok(Collections.singletonMap("results", page.get("results")));
    }

    /** Marks read the user's notifications with that destination and target id (and type when sent). */
    private Reply read(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        String destination = q.param("destination");
        Long id = Figures.longOrNull(q.param("id"));
        Long type = Figures.longOrNull(q.param("type"));
        int marked = 0;
        for (Store.Notification n : mStore.notifications) {
            if (n.userId == user.id && !n.read && destination != null && destination.equals(n.destination)
                    && (id == null || id == n.targetId) && (type == null || type == typeNumber(n.type))) {
                n.read = true;
                marked++;
            }
        }
        if (marked == 0) {
            return Reply.error(404, "No such unread notification");
        }
        return Reply.ok(Collections.singletonMap("status", true));
    }
}
