/*
 * Backend replacement (stubs/server): the contact forms (api/contact/ContactUsApi): report and
 * message reasons from the seeded lists, and reports, messages, tag suggestions and tag
 * improvements, each kept in Store.messages with the fields sent.
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** contact/reasons/{type}, contact/report, contact/message, contact/tag, contact/tag/{id}/improve. */
final class ContactRoutes {

    private final Store mStore;

    private ContactRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        ContactRoutes r = new ContactRoutes(server.getStore());
        server.route("GET", "contact/reasons/{type}", r::reasons);
        server.route("POST", "contact/report", r::report);
        server.route("POST", "contact/message", r::message);
        server.route("POST", "contact/tag", r::suggestTag);
        server.route("POST", "contact/tag/{id}/improve", r::improveTag);
    }

    private static Map<String, Object> status() {
        return Collections.singletonMap("status", true);
    }

    /** GET contact/reasons/{type} -> {reasons:[{id, reason}]}. */
    private Reply reasons(Request q) {
        List<Store.Reason> reasons = mStore.reasons.get(q.path("type"));
        if (reasons == null) {
            return Reply.error(404, "Unknown reason type");
        }
        return Reply.ok(Collections.singletonMap("reasons", reasons));
    }

    private boolean hasReason(String key, String reasonId) {
        Long id = Figures.longOrNull(reasonId);
        List<Store.Reason> reasons = mStore.reasons.get(key);
        if (id == null || reasons == null) {
            return false;
        }
        for (Store.Reason r : reasons) {
            if (r.id == id) {
                return true;
            }
        }
        return false;
    }

    /** The stored record of a form: its kind, the sender, the time and every text field sent. */
    private Map<String, String> record(String kind, Store.User user, Request q, String... names) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("user_id", String.valueOf(user.id));
        m.put("datetime", String.valueOf(mStore.now()));
        for (String name : names) {
            if (q.param(name) != null) {
                m.put(name, q.param(name));
            }
        }
        return m;
    }

    /**
     * POST contact/report?id&type&reason_id&message&email. The reason must come from the list the
     * app shows for the type (report-post, report-viner, report-comment, else report) and the
     * reported post, viner, comment or tag must exist.
     */
    private Reply report(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        String type = q.param("type");
        Long id = Figures.longOrNull(q.param("id"));
        if (type == null || id == null) {
            return Reply.error(422, "What is reported is missing");
        }
        boolean exists;
        String key;
        switch (type) {
            case "post":
                exists = mStore.posts.containsKey(id);
                key = "report-post";
                break;
            case "viner":
                exists = mStore.users.containsKey(id);
                key = "report-viner";
                break;
            case "comment":
                exists = mStore.comments.containsKey(id);
                key = "report-comment";
                break;
            case "channel":
                exists = mStore.channels.containsKey(id);
                key = "report";
                break;
            default:
                exists = mStore.tags.containsKey(id);
                key = "report";
                break;
        }
        if (!exists) {
            return Reply.error(404, "What you report no longer exists");
        }
        if (!hasReason(key, q.param("reason_id"))) {
            return Reply.error(422, "Please choose a reason");
        }
        mStore.messages.add(record("report", user, q, "id", "type", "reason_id", "message", "email"));
        return Reply.of(201, status());
    }

    /** POST contact/message?reason_id&heading&text (the app reads no body, only the 2xx). */
    private Reply message(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        if (!hasReason("message", q.param("reason_id"))) {
            return Reply.error(422, "Please choose a reason");
        }
        if (Figures.isEmpty(q.param("heading")) || Figures.isEmpty(q.param("text"))) {
            return Reply.error(422, "Please write a heading and a message");
        }
        mStore.messages.add(record("message", user, q, "reason_id", "heading", "text"));
        return Reply.of(201, status());
    }

    /** Keeps an uploaded file (if any) and records its URL under the part's name. */
    private void keepFiles(Map<String, String> record, Request q) {
        for (Map.Entry<String, byte[]> f : q.files().entrySet()) {
            if (f.getValue().length > 0) {
                record.put(f.getKey(), Views.saveUpload(mStore, q, f.getValue()));
            }
        }
    }

    /**
     * POST contact/tag multipart tag_short_name, tag_name, description, website?, thumbnail
     * (file)?, link, reason_id, look_for_description, is_adult? -> 201.
     */
    private Reply suggestTag(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        if (Figures.isEmpty(q.param("tag_name")) || Figures.isEmpty(q.param("tag_short_name"))
                || Figures.isEmpty(q.param("description"))) {
            return Reply.error(422, "Please fill in the tag's name, short name and description");
        }
        Map<String, String> record = record("tag", user, q, "tag_short_name", "tag_name", "description", "website",
                "link", "reason_id", "look_for_description", "is_adult");
        keepFiles(record, q);
        mStore.messages.add(record);
        return Reply.of(201, status());
    }

    /**
     * POST contact/tag/{id}/improve multipart tag_short_name?, description?, website?, phone?,
     * photo (file)?, type, comment -> 201 (the only success code the app accepts).
     */
    private Reply improveTag(Request q) {
        Store.User user = Figures.viewer(mStore, q);
        if (user == null) {
            return Reply.error(401, "Please log in");
        }
        Long id = Figures.longOrNull(q.path("id"));
        Store.Tag tag = id == null ? null : mStore.tags.get(id);
        if (tag == null) {
            return Reply.error(404, "Tag not found");
        }
        if (Figures.isEmpty(q.param("type"))) {
            return Reply.error(422, "The tag type is missing");
        }
        boolean changes = false;
        for (String name : new String[]{"tag_short_name", "description", "website", "phone", "comment"}) {
            changes |= !Figures.isEmpty(q.param(name));
        }
        if (!changes && q.files().isEmpty()) {
            return Reply.error(422, "Please suggest at least one improvement");
        }
        Map<String, String> record = record("improve", user, q, "tag_short_name", "description", "website", "phone",
                "type", "comment");
        record.put("tag_id", String.valueOf(tag.id));
        keepFiles(record, q);
        mStore.messages.add(record);
        return Reply.of(201, status());
    }
}
