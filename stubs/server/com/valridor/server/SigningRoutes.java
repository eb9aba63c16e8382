/*
 * Backend replacement (stubs/server): signing endpoints (api/signing/SigningApiInterface) - login,
 * Facebook login, sign-up with SMS verification, password reset, account unlock and logout.
 */
package com.valridor.server;

import com.valridor.server.BackendServer.Reply;
import com.valridor.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Codes "sent by SMS" are kept in Store.sentCodes under dial code + number as the app sends them
 * (e.g. "+44" + "7700900123"); codes "sent by e-mail" under the address.
 */
final class SigningRoutes {

    private final Store mStore;

    /**
     * Facebook ids without an account, by the device that tried them: a sign-up without a password
     * (a Facebook one; the register request has no Facebook part) from that device links its
     * account to the id.
     */
    private final Map<String, String> mFacebookIdsToLink = new HashMap<>();

    private SigningRoutes(Store store) {
        mStore = store;
    }

    static void register(BackendServer server) {
        SigningRoutes r = new SigningRoutes(server.getStore());
        server.route("POST", "login", r::login);
        server.route("POST", "facebook/login", r::facebookLogin);
        server.route("POST", "register", r::register);
        server.route("POST", "send-verification", r::sendVerification);
        server.route("POST", "code-verification", r::codeVerification);
        server.route("GET", "password/reset", r::resetMethods);
        server.route("POST", "password/reset", req -> r.sendResetCode(req, false));
        server.route("PUT", "password/reset", req -> r.useResetCode(req, false));
        server.route("POST", "account/unlock", req -> r.sendResetCode(req, true));
        server.route("PUT", "account/unlock", req -> r.useResetCode(req, true));
        server.route("POST", "logout", r::logout);
    }

    /** The address an SMS code for this dial code and number is kept under. */
    static String mobileAddress(String dialCode, String mobile) {
        return (dialCode == null ? "" : dialCode.trim()) + (mobile == null ? "" : mobile.trim());
    }

    private static String name(String username) {
        return username == null ? null : username.trim().replaceFirst("^@", "");
    }

    private Store.User findUser(String username) {
        Store.User user = mStore.userByName(name(username));
        return user == null || user.deactivated ? null : user;
    }

    private static List<String> methods(Store.User user) {
        List<String> methods = new ArrayList<>();
        if (user.mobile != null && !user.mobile.isEmpty()) {
            methods.add("mobile");
        }
        if (user.email != null && !user.email.isEmpty()) {
            methods.add("email");
        }
        return methods;
    }

    private Map<String, Object> session(Store.User user, String deviceId, String pushToken) {
        String token = mStore.newToken(user.id);
        if (deviceId != null && !deviceId.isEmpty()) {
            mStore.deviceTokens.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(token);
            if (pushToken != null && !pushToken.isEmpty()) {
                mStore.pushTokens.put(deviceId, pushToken);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("app_sounds", user.appSounds);
        m.put("notification_sounds", user.notificationSounds);
        return m;
    }

    private Reply login(Request req) {
        Store.User user = findUser(req.param("username"));
        if (user == null) {
            return Reply.error(422, "Wrong unique name or password");
        }
        if (user.locked) {
            return locked(user);
        }
        if (user.password == null || !user.password.equals(req.param("password"))) {
            user.failedLogins++;
            if (user.failedLogins >= Store.LOCK_AFTER) {
                user.locked = true;
                return locked(user);
            }
            return Reply.error(422, "Wrong unique name or password");
        }
        user.failedLogins = 0;
        return Reply.ok(session(user, req.param("device_id"), req.param("push_token")));
    }

    /** 423 with the error JSON plus the unlock methods, which LoginInteractor reads from the error body. */
    private static Reply locked(Store.User user) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", "Your account is locked after too many wrong passwords");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errors", java.util.Collections.singletonList(error));
        body.put("methods", methods(user));
        return Reply.of(423, body);
    }

    private Reply facebookLogin(Request req) {
        String facebookId = req.param("facebook_id");
        for (Store.User user : mStore.users.values()) {
            if (!user.deactivated && facebookId != null && facebookId.equals(user.facebookId)) {
                return Reply.ok(session(user, req.param("deviceUID"), req.param("push_token")));
            }
        }
        if (facebookId != null && req.param("deviceUID") != null) {
            mFacebookIdsToLink.put(req.param("deviceUID"), facebookId);
        }
        return Reply.error(404, "No account is linked to this Facebook user");
    }

    /** The first reason a sign-up with these details can't go ahead, or null. */
    private String takenReason(String email, String username, String dialCode, String mobile) {
        for (Store.User u : mStore.users.values()) {
            if (u.deactivated) {
                continue;
            }
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return "This e-mail address is already used";
            }
            if (username != null && username.equalsIgnoreCase(u.username)) {
                return "This unique name is already taken";
            }
            if (mobile != null && !mobile.isEmpty()
                    && mobileAddress(dialCode, mobile).equals(mobileAddress(u.phoneCode, u.mobile))) {
                return "This mobile number is already used";
            }
        }
        return null;
    }

    private Reply sendVerification(Request req) {
        String email = req.param("email");
        String username = name(req.param("username"));
        String dialCode = req.param("code");
        String mobile = req.param("mobile");
        if (email == null || email.isEmpty() || username == null || username.isEmpty()
                || mobile == null || mobile.isEmpty()) {
            return Reply.error(422, "E-mail, unique name and mobile number are required");
        }
        String taken = takenReason(email, username, dialCode, mobile);
        if (taken != null) {
            return Reply.error(422, taken);
        }
        String address = mobileAddress(dialCode, mobile);
        mStore.sendCode(address);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", address);
        m.put("message", "A verification code was sent to " + address);
        return Reply.ok(m);
    }

    private Reply codeVerification(Request req) {
        String address = mobileAddress(req.param("code"), req.param("mobile"));
        String sent = mStore.sentCodes.get(address);
        String typed = req.param("sms_code");
        if (sent == null || typed == null || !sent.equals(typed.trim())) {
            return Reply.error(422, "The verification code is wrong");
        }
        mStore.verifiedMobiles.add(address);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", "Mobile number verified");
        return Reply.ok(m);
    }

    private Reply register(Request req) {
        String email = req.param("email");
        String username = name(req.param("username"));
        String dialCode = req.param("code");
        String mobile = req.param("mobile");
        String firstName = req.param("first_name");
        String surname = req.param("surname");
        if (email == null || email.isEmpty() || username == null || username.isEmpty()
                || firstName == null || surname == null) {
            return Reply.error(422, "E-mail, unique name, first name and surname are required");
        }
        String taken = takenReason(email, username, dialCode, mobile);
        if (taken != null) {
            return Reply.error(422, taken);
        }
        if (mobile != null && !mobile.isEmpty()
                && !mStore.verifiedMobiles.contains(mobileAddress(dialCode, mobile))) {
            return Reply.error(422, "The mobile number is not verified");
        }
        Store.User user = new Store.User();
        user.id = mStore.nextId();
        user.email = email;
        user.username = username;
        user.mobile = mobile;
        user.phoneCode = dialCode;
        user.password = req.param("password");
        user.firstName = firstName;
        user.surname = surname;
        user.birthDate = req.param("birth_date");
        user.gender = req.param("gender");
        user.country = req.param("country");
        user.facebookId = req.param("device_id") == null || user.password != null
                ? null : mFacebookIdsToLink.remove(req.param("device_id"));
        for (byte[] file : req.files().values()) {
            user.profileImage = Views.saveUpload(mStore, req, file);
        }
        mStore.users.put(user.id, user);
        mStore.sendCode(email);
        return Reply.of(201, session(user, req.param("device_id"), req.param("push_token")));
    }

    private Reply resetMethods(Request req) {
        Store.User user = findUser(req.param("username"));
        if (user == null) {
            return Reply.error(404, "No account has this unique name or e-mail");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("methods", methods(user));
        return Reply.ok(m);
    }

    private Reply sendResetCode(Request req, boolean unlock) {
        Store.User user = findUser(req.param("username"));
        if (user == null) {
            return Reply.error(404, "No account has this unique name or e-mail");
        }
        if (unlock && !user.locked) {
            return Reply.error(422, "This account is not locked");
        }
        String field = req.param("field");
        if ("mobile".equals(field) && methods(user).contains("mobile")) {
            mStore.sendCode(mobileAddress(user.phoneCode, user.mobile));
        } else if ("email".equals(field) && methods(user).contains("email")) {
            mStore.sendCode(user.email);
        } else {
            return Reply.error(422, "The code can't be sent that way");
        }
        return Reply.ok(status(true));
    }

    private Reply useResetCode(Request req, boolean unlock) {
        Store.User user = findUser(req.param("username"));
        if (user == null) {
            return Reply.error(404, "No account has this unique name or e-mail");
        }
        String code = req.param("code");
        String password = req.param("password");
        String mobileKey = mobileAddress(user.phoneCode, user.mobile);
        String key = null;
        if (code != null && code.trim().equals(mStore.sentCodes.get(mobileKey))) {
            key = mobileKey;
        } else if (code != null && user.email != null && code.trim().equals(mStore.sentCodes.get(user.email))) {
            key = user.email;
        }
        if (key == null) {
            return Reply.error(422, "The code is wrong");
        }
        if (password == null || password.length() < 8) {
            return Reply.error(422, "The password must have at least 8 characters");
        }
        mStore.sentCodes.remove(key);
        user.password = password;
        user.failedLogins = 0;
        if (unlock) {
            user.locked = false;
        }
        return Reply.ok(status(true));
    }

    private Reply logout(Request req) {
        String deviceId = req.param("device_id");
        List<String> tokens = deviceId == null ? null : mStore.deviceTokens.remove(deviceId);
        if (deviceId != null) {
            mStore.pushTokens.remove(deviceId);
        }
        boolean ended = false;
        for (String token : tokens == null ? new ArrayList<String>() : tokens) {
            ended |= mStore.tokens.remove(token) != null;
        }
        return Reply.ok(status(ended));
    }

    static Map<String, Object> status(boolean status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }
}
