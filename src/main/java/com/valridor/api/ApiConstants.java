/*
 * Collects the endpoint paths, fixed request headers and page sizes the API layer uses, plus the
 * choice of base URL. Relative paths resolve under the base URL's /api/ segment, while paths
 * starting with /api/ replace the base URL's whole path. Both forms therefore reach the same place
 * only while the base path is exactly /api/. getApiBaseUrl lets a system property win over the
 * build flag in ValriDorApp, so tests can point requests at a local server.
 */
package com.valridor.api;

import com.valridor.ValriDorApp;

public class ApiConstants {
    /**
     * Base URLs end with / so that relative endpoint paths are appended under /api/ instead of
     * replacing its last segment.
     */
    private static final String API_BASE_URL_PROD = "https://api.app-backend.example/api/";
    private static final String API_BASE_URL_DEV = "http://api.app-backend.example/api/";
    /**
     * Each header is one "Name: value" string, the form a static header annotation line takes;
     * here they declare a form-encoded body and ask for a JSON reply.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type: application/x-www-form-urlencoded";
    public static final String HEADER_ACCEPT = "Accept: application/json";
    public static final String API_REGISTER = "register";
    public static final String API_FACEBOOK_LOGIN = "facebook/login";
    public static final String API_LOGOUT = "logout";

    public static final String API_LOGIN = "login";
    public static final String API_UNLOCK = "account/unlock";
    public static final String API_RESET_PASSWORD = "password/reset";

    public static final String API_MENU_CATEGORIES = "categories/menu";
    public static final String API_POSTS_NEWFEED = "posts/newsfeed";
    public static final String API_POST_SEND = "posts";
    /**
     * Segments in braces, such as {id} and {type}, are placeholders the caller fills with a path
     * parameter before the request is sent.
     */
    public static final String API_GET_POST = "posts/{id}";
    public static final String API_GET_SCORE_AVAILABLE = "posts/scored-tags";
    public static final String API_GET_ANONYMOUS = "posts/anonymous";

    public static final String USER_PROFILE = "user/profile";
    public static final String USER_CHANGE_PASSWORD = "user/password/change";
    public static final String USER_CHANGE_EMAIL = "user/email/change";
    public static final String USER_CHANGE_MOBILE = "user/mobile/change";
    public static final String USER_ADV_PRIVACY = "user/privacy";
    public static final String USER_DEACTIVATE = "user/deactivate";
    public static final String USER_CHANGE_AVATAR = "user/avatar";

    /**
     * Tag routes carry both the tag's {type} and its {id}, so one template serves different kinds
     * of tag.
     */
    public static final String API_TAG_POSTS = "tags/{type}/{id}/posts";
    public static final String API_TAG_SCORE_PROFILE = "tags/{type}/{id}/profile";
    public static final String API_TAGS_TRENDING = "tags/trending";
    public static final String API_TAGS_PAGE = "tags/{type}/{id}";

    public static final String API_VINER_POSTS = "viner/{id}/posts";
    public static final String API_VINER_FOLLOWERS = "viner/{id}/followers";
    public static final String API_VINER_FOLLOWING = "viner/{id}/following";
    public static final String API_VINER_SUBSCRIPTIONS = "viner/{id}/subscriptions";
    public static final String API_VINER_PROFILE = "viner/{id}/profile";

    public static final String API_CATEGORIES_POSTS = "categories/posts";
    public static final String API_CATEGORIES = "categories";
    public static final String API_FOLLOW_CATEGORIES = "categories/follow";
    public static final String API_FOLLOW_CATEGORY = "categories/{id}/follow";

    public static final String API_CHANNELS_POSTS = "channels/posts/search";
    public static final String API_CHANNELS_POSTS_LAST = "channels/posts/last";
    public static final String API_CHANNEL_SUBSCRIBE = "channels/{id}/subscribe";

    public static final String API_CONTACT_SEND_MESSAGE = "contact/message";
    public static final String API_CONTACT_REPORT = "contact/report";
    public static final String API_CONTACT_SEND_TAG = "contact/tag";
    public static final String API_CONTACT_SEND_TAG_IMPROVE = "contact/tag/{id}/improve";

    // Management user followed tags
    public static final String API_USER_FOLLOWED_TAGS = "tags/followed";

    public static final String API_USER_BLOCKLIST = "user/blocklist";
    public static final String API_USER_BLOCK = "user/{id}/block";
    public static final String API_USER_FOLLOW = "user/{id}/follow";

    public static final String API_TAG_FOLLOW = "tags/{id}/follow";
    public static final String API_TAGS_SEARCH = "tags/post/search";
    public static final String API_TAGS_SEARCH_FOR_REVIEW_TAG = "tags/{type}/{id}/post/search";
    public static final String API_TAGS_RECENT = "tags/post/last";
    public static final String API_TAGS_LINKTAGS = "tags/linktags";

    public static final String API_TAGS_FOLLOW = "tags/follow";

    public static final String API_SEND_VERIFICATION = "send-verification";
    public static final String API_SEND_CODE_VERIFICATION = "code-verification";
    public static final String API_RESEND_VERIFY_EMAIL = "resend-email";

    public static final String API_USER_FOLLOWERS = "user/followers";
    public static final String API_USER_FOLLOWING = "user/following";
    public static final String API_CONTACT_REASONS_MESSAGE = "message";
    public static final String API_CONTACT_REASONS_REPORT = "report";
    public static final String API_CONTACT_REASONS_REPORT_POST = "report-post";
    public static final String API_CONTACT_REASONS_REPORT_COMMENT = "report-comment";
    public static final String API_CONTACT_REASONS_REPORT_VINER = "report-viner";
    public static final String API_CONTACT_REASONS_TAGS = "tags";
    public static final String API_CONTACT_REASONS_TYPE = "contact/reasons/{type}";

    // Comment
    public static final String API_COMMENTS_POST = "/api/posts/{id}/comments";
    /**
     * This is the same string as the post path above; the two, like the vote update and remove
     * pair below, differ only by the HTTP method used with them.
     */
    public static final String API_COMMENTS_GET = "/api/posts/{id}/comments";
    public static final String API_COMMENTS_DELETE = "/api/comments/{id}";
    public static final String API_COMMENTS_VOTE_UPDATE = "/api/comments/{id}/vote";
    public static final String API_COMMENTS_VOTE_REMOVE = "/api/comments/{id}/vote";
    public static final String API_COMMENTS_REPLIES_GET = "/api/comments/{id}/replies";

    /**
     * Under a base whose path is /api/, both /api/posts/search and posts/search end at
     * /api/posts/search. Under a base path of /v2/api/, the first still ends at /api/posts/search
     * while the second becomes /v2/api/posts/search.
     */
    public static final String API_HASHTAGS = "/api/tags/{type}/{id}/hashtags";
    public static final String API_SEARCH_POSTS = "/api/posts/search";
    public static final String API_JUST_PICS = "/api/tags/{type}/{id}/pictures";
    public static final String API_TAG_FOLLOWERS = "/api/tags/{type}/{id}/followers";
    public static final String API_SEARCH_CHANNELS = "/api/channels/search";
    public static final String API_SEARCH_TAGS = "/api/tags/search";
    public static final String API_SEARCH_VINER = "/api/viner/search";

    public static final String API_NOTIFICATIONS_GET = "/api/notification";
    public static final String API_NOTIFICATIONS_READ = "/api/notification/read";
    public static final String API_INFLUENCE_GET = "/api/posts/{id}/influence";
    public static final String API_VOTE_NEWSFEED = "posts/{id}/vote";

    public static final String API_USER_TUTORIAL = "user/tutorial";

    /**
     * Counts are kept in one place so that callers sharing a page size read the same number.
     */
    public static final int RESULTS_PER_PAGE_FEED = 10;
    public static final int RESULTS_TRENDING_TAGS_FEED = 3;

    public static final int RESULTS_PER_PAGE_FEED_PAGINATION = 10;
    public static final int RESULTS_LISTS_WITH_PAGINATION = 20;


    /**
     * The system property that overrides the base URL, so runs and tests reach a local
     * replacement server, e.g. -Dvalridor.api.base.url=http://127.0.0.1:8080/api/
     */
    public static final String API_BASE_URL_PROPERTY = "valridor.api.base.url";

    /**
     * Picks the base URL each time it is called, reading the system property first; it is
     * package-private, so only code in this package can ask for it.
     */
    static String getApiBaseUrl() {
        String baseUrlOverride = System.getProperty(API_BASE_URL_PROPERTY);
        // A missing or empty property falls through to the build flag, and any other value wins.
        // For example, a value ending in /api comes back ending in /api/, while one already ending
        // in / is returned unchanged.
        if (baseUrlOverride != null && !baseUrlOverride.isEmpty()) {
            // Retrofit only accepts a base URL that ends with "/".
            return baseUrlOverride.endsWith("/") ? baseUrlOverride : baseUrlOverride + "/";
        }
        if (ValriDorApp.isProdVersion) {
            return API_BASE_URL_PROD; // Production
        } else {
            return API_BASE_URL_PROD; // Dev
        }
    }
}
