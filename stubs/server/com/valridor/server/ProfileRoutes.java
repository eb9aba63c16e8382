/*
 * Backend replacement (stubs/server): the signed-in user's own account (UserProfileInterface,
 * TutorialApi, UserBlocklistApi, FollowersApi, the user/* part of UserFollowsApi).
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {

    private static final String[] TUTORIALS =
            {"firstPost", "newsfeed", "appInstalation", "addTag", "addSubtag", "writePost"};
    private static final String[] PRIVACY = {"can_follow", "can_find", "can_see_posts",
            "general_posts_is_notified", "channel_posts_is_notified", "comments_is_notified", "votes_is_notified"};

    private final Store mStore;

    private ProfileRoutes(Store store) {
        mStore = store;
    }

    interface Authed {
        Reply handle(Request request, Store.User viewer);
    }

    /** A handler that needs a valid X-access-token (401 with the error JSON otherwise). */
    static BackendServer.Handler authed(Store store, Authed handler) {
        return req -> {
            Store.User viewer = store.userByToken(req.header("X-access-token"));
            return viewer == null ? Reply.error(401, "Please log in again") : handler.handle(req, viewer);
        };
    }

    static void register(BackendServer server) {
        Store s = server.getStore();
        ProfileRoutes r = new ProfileRoutes(s);
        server.route("GET", "user/profile", authed(s, r::profile));
        server.route("PUT", "user/profile", authed(s, r::updateProfile));
        server.route("POST", "user/avatar", authed(s, r::avatar));
        server.route("PUT", "user/email/change", authed(s, r::changeEmail));
        server.route("POST", "user/mobile/change", authed(s, r::changeMobile));
        server.route("PUT", "user/mobile/change", authed(s, r::confirmMobile));
        server.route("PUT", "user/password/change", authed(s, r::changePassword));
        server.route("GET", "user/privacy", authed(s, r::privacy));
        server.route("PUT", "user/privacy", authed(s, r::updatePrivacy));
        server.route("DELETE", "user/deactivate", authed(s, r::deactivate));
        server.route("POST", "resend-email", authed(s, r::resendEmail));
        server.route("GET", "user/tutorial", authed(s, r::tutorials));
        server.route("POST", "user/tutorial", authed(s, r::tutorialSeen));
        server.route("GET", "user/blocklist", authed(s, r::blocklist));
        server.route("DELETE", "user/blocklist", authed(s, r::unblockMany));
        server.route("POST", "user/{id}/block", authed(s, (req, v) -> r.block(req, v, true)));
        server.route("DELETE", "user/{id}/block", authed(s, (req, v) -> r.block(req, v, false)));
        server.route("GET", "user/followers", authed(s, (req, v) -> r.follows(req, v, true)));
        server.route("GET", "user/following", authed(s, (req, v) -> r.follows(req, v, false)));
        server.route("DELETE", "user/followers", authed(s, (req, v) -> r.dropMany(req, v, true)));
        server.route("DELETE", "user/following", authed(s, (req, v) -> r.dropMany(req, v, false)));
        server.route("POST", "user/{id}/follow", authed(s, r::follow));
        server.route("DELETE", "user/{id}/follow", authed(s, r::unfollow));
    }

    private static Map<String, Object> success(boolean value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", value);
        return m;
    }

    private static boolean passwordOk(Store.User user, String password) {
        return user.password == null || user.password.equals(password);
    }

    private static Boolean flag(String value) {
        if (value == null) {
            return null;
        }
        return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
    }

    /** ids sent as "[3, 17]" or "3,17". */
    static List<Long> ids(String value) {
        List<Long> ids = new ArrayList<>();
        if (value != null) {
            for (String part : value.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
                if (!part.isEmpty()) {
                    ids.add(Long.parseLong(part));
                }
            }
        }
        return ids;
    }

    private Reply profile(Request req, Store.User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", String.valueOf(u.id));
        p.put("first_name", u.firstName);
        p.put("surname", u.surname);
        p.put("username", u.username);
        p.put("profile_image", u.profileImage);
        p.put("email_confirmed", u.emailConfirmed);
        p.put("email", u.email);
        p.put("mobile", u.mobile);
        p.put("code", u.phoneCode);
        p.put("has_password", u.password != null);
        p.put("story", u.story);
        p.put("country", u.country);
        p.put("website", u.website);
        p.put("birth_date", u.birthDate);
        p.put("gender", u.gender);
        p.put("is_private", u.privacy.getOrDefault("can_see_posts", 0) != 0);
        p.put("language", null);
        p.put("timezone", null);
        p.put("notify_new_followers", u.privacy.getOrDefault("general_posts_is_notified", 1) != 0);
        p.put("notify_likes", u.privacy.getOrDefault("votes_is_notified", 1) != 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("profile", p);
        return Reply.ok(m);
    }

    private Reply updateProfile(Request req, Store.User u) {
        if (req.has("first_name")) {
            if (req.param("first_name").trim().isEmpty()) {
                return Reply.error(422, "The first name can't be empty");
            }
            u.firstName = req.param("first_name");
        }
        if (req.has("surname")) {
            if (req.param("surname").trim().isEmpty()) {
                return Reply.error(422, "The surname can't be empty");
            }
            u.surname = req.param("surname");
        }
        u.birthDate = req.param("birth_date", u.birthDate);
        u.gender = req.param("gender", u.gender);
        u.country = req.param("country", u.country);
        u.story = req.param("story", u.story);
        u.website = req.param("website", u.website);
        Boolean appSounds = flag(req.param("app_sounds"));
        if (appSounds != null) {
            u.appSounds = appSounds;
        }
        Boolean notificationSounds = flag(req.param("notification_sounds"));
        if (notificationSounds != null) {
            u.notificationSounds = notificationSounds;
        }
        return Reply.ok(success(true));
    }

    private Reply avatar(Request req, Store.User u) {
        byte[] file = req.file("profile_image");
        if (file == null && !req.files().isEmpty()) {
            file = req.files().values().iterator().next();
        }
        if (file == null || file.length == 0) {
            return Reply.error(422, "No image was sent");
        }
        u.profileImage = Views.saveUpload(mStore, req, file);
        return Reply.ok(success(true));
    }

    private Reply changeEmail(Request req, Store.User u) {
        String email = req.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(422, "The e-mail address is not valid");
        }
        if (!passwordOk(u, req.param("password"))) {
            return Reply.error(406, "The password is wrong");
        }
        Store.User other = mStore.userByName(email);
        if (other != null && other.id != u.id) {
            return Reply.error(422, "This e-mail address is already used");
        }
        u.email = email;
        u.emailConfirmed = false;
        mStore.sendCode(email);
        return Reply.ok(success(true));
    }

    /** mobile comes as "dialCode-number"; the SMS code is kept under dialCode + number. */
    private Reply changeMobile(Request req, Store.User u) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\+?\\d+-\\d+")) {
            return Reply.error(422, "The mobile number is not valid");
        }
        if (!passwordOk(u, req.param("password"))) {
            return Reply.error(406, "The password is wrong");
        }
        String[] parts = mobile.split("-");
        for (Store.User other : mStore.users.values()) {
            if (other.id != u.id && SigningRoutes.mobileAddress(parts[0], parts[1])
                    .equals(SigningRoutes.mobileAddress(other.phoneCode, other.mobile))) {
                return Reply.error(422, "This mobile number is already used");
            }
        }
        u.pendingMobile = mobile;
        mStore.sendCode(SigningRoutes.mobileAddress(parts[0], parts[1]));
        return Reply.ok(success(true));
    }

    private Reply confirmMobile(Request req, Store.User u) {
        if (u.pendingMobile == null) {
            return Reply.error(422, "No mobile number change is waiting");
        }
        String[] parts = u.pendingMobile.split("-");
        String address = SigningRoutes.mobileAddress(parts[0], parts[1]);
        String code = req.param("code");
        if (code == null || !code.trim().equals(mStore.sentCodes.get(address))) {
            return Reply.error(422, "The code is wrong");
        }
        mStore.sentCodes.remove(address);
        u.phoneCode = parts[0];
        u.mobile = parts[1];
        u.pendingMobile = null;
        return Reply.ok(success(true));
    }

    private Reply changePassword(Request req, Store.User u) {
        if (!passwordOk(u, req.param("oldPassword"))) {
            return Reply.error(406, "The old password is wrong");
        }
        String password = req.param("newPassword");
        if (password == null || password.length() < 8) {
            return Reply.error(422, "The password must have at least 8 characters");
        }
        u.password = password;
        return Reply.ok(SigningRoutes.status(true));
    }

    private Reply privacy(Request req, Store.User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String key : PRIVACY) {
            p.put(key, u.privacy.getOrDefault(key, key.endsWith("_is_notified") ? 1 : 0));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("privacy", p);
        return Reply.ok(m);
    }

    private Reply updatePrivacy(Request req, Store.User u) {
        Map<String, Integer> values = new LinkedHashMap<>();
        for (String key : new String[]{"can_follow", "can_find", "can_see_posts"}) {
            int value = req.intParam(key, -1);
            if (value < 0 || value > 2) {
                return Reply.error(422, key + " must be 0, 1 or 2");
            }
            values.put(key, value);
        }
        u.privacy.putAll(values);
        return Reply.ok(success(true));
    }

    private Reply deactivate(Request req, Store.User u) {
        String password = req.param("password");
        if (u.password != null && (password == null || !u.password.equals(password))) {
            return Reply.error(406, "The password is wrong");
        }
        u.deactivated = true;
        mStore.tokens.values().removeIf(id -> id == u.id);
        return Reply.ok(success(true));
    }

    private Reply resendEmail(Request req, Store.User u) {
        if (u.email == null) {
            return Reply.error(422, "There is no e-mail address to confirm");
        }
        if (u.emailConfirmed) {
            return Reply.error(422, "The e-mail address is already confirmed");
        }
        mStore.sendCode(u.email);
        return Reply.ok(SigningRoutes.status(true));
    }

    private Reply tutorials(Request req, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String name : TUTORIALS) {
            m.put(name, u.tutorialsSeen.contains(name));
        }
        return Reply.ok(m);
    }

    private Reply tutorialSeen(Request req, Store.User u) {
        String name = req.param("tutorial");
        if (!java.util.Arrays.asList(TUTORIALS).contains(name)) {
            return Reply.error(422, "Unknown tutorial " + name);
        }
        u.tutorialsSeen.add(name);
        return Reply.of(201, null);
    }

    private Reply blocklist(Request req, Store.User u) {
        List<Object> viners = new ArrayList<>();
        for (Long id : u.blocked) {
            Store.User other = mStore.user(id);
            if (other != null && !other.deactivated) {
                viners.add(Views.viner(mStore, other, u));
            }
        }
        return Reply.ok(Views.page(viners, req.intParam("page", 1), req.intParam("results", 20)));
    }

    private Reply block(Request req, Store.User u, boolean block) {
        Store.User other = mStore.user(req.pathLong("id"));
        if (other == null || other.deactivated) {
            return Reply.error(404, "User not found");
        }
        if (other.id == u.id) {
            return Reply.error(422, "You can't block yourself");
        }
        if (block) {
            boolean added = u.blocked.add(other.id);
            u.following.remove(other.id);
            other.following.remove(u.id);
            return Reply.of(added ? 201 : 200, null);
        }
        u.blocked.remove(other.id);
        return Reply.of(200, null);
    }

    private Reply unblockMany(Request req, Store.User u) {
        List<Long> ids;
        try {
            ids = ids(req.param("ids"));
        } catch (NumberFormatException e) {
            return Reply.error(422, "ids must be a list of user ids");
        }
        if (ids.isEmpty()) {
            return Reply.error(422, "No users were chosen");
        }
        u.blocked.removeAll(ids);
        return Reply.of(200, null);
    }

    /** Followers (or the followed), filtered by search on name/username; pages of 20 when page is sent. */
    private Reply follows(Request req, Store.User u, boolean followers) {
        String search = req.param("search", "").trim().toLowerCase();
        List<Object> viners = new ArrayList<>();
        for (Store.User other : mStore.users.values()) {
            boolean match = followers ? other.following.contains(u.id) : u.following.contains(other.id);
            String text = (other.firstName + " " + other.surname + " " + other.username).toLowerCase();
            if (match && !other.deactivated && other.id != u.id && text.contains(search)) {
                viners.add(Views.viner(mStore, other, u));
            }
        }
        if (!req.has("page")) {
            return Reply.ok(Views.page(viners, 1, Math.max(1, viners.size())));
        }
        return Reply.ok(Views.page(viners, req.intParam("page", 1), req.intParam("results", 20)));
    }

    private Reply dropMany(Request req, Store.User u, boolean followers) {
        List<Long> ids;
        try {
            ids = ids(req.param("ids"));
        } catch (NumberFormatException e) {
            return Reply.error(422, "ids must be a list of user ids");
        }
        if (ids.isEmpty()) {
            return Reply.error(422, "No users were chosen");
        }
        for (Long id : ids) {
            if (followers) {
                Store.User other = mStore.user(id);
                if (other != null) {
                    other.following.remove(u.id);
                }
            } else {
                u.following.remove(id);
            }
        }
        return Reply.of(200, null);
    }

    private Reply follow(Request req, Store.User u) {
        Store.User other = mStore.user(req.pathLong("id"));
        if (other == null || other.deactivated || mStore.blocks(other, u)) {
            return Reply.error(404, "User not found");
        }
        if (other.id == u.id) {
            return Reply.error(422, "You can't follow yourself");
        }
        // Refusals are 404: the app reads only 401, 404 and 410 from a follow as an error with this message
        if (mStore.blocks(u, other)) {
            return Reply.error(404, "Unblock this user to follow them");
        }
        if (!mStore.allows(other, "can_follow", u)) {
            return Reply.error(404, "This user can't be followed");
        }
        if (u.following.add(other.id)) {
            mStore.notify(other.id, "follow", "followers", u.id, "@" + u.username + " started following you");
        }
        return Reply.of(201, null);
    }

    private Reply unfollow(Request req, Store.User u) {
        Store.User other = mStore.user(req.pathLong("id"));
        if (other == null) {
            return Reply.error(404, "User not found");
        }
        u.following.remove(other.id);
        return Reply.of(200, null);
    }
}
