/*
 * Backend replacement (stubs/server): the app's REST server can't be reached, so this small
 * in-process HTTP server on 127.0.0.1 answers the endpoints the app calls, computing every answer
 * from what it holds in memory and what it is sent. Compiled with the tests and the start only.
 */
package com.valridor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side of the replacement: routing, request parsing (query, url-encoded and multipart
 * forms, JSON bodies) and JSON replies. The routes themselves live in the *Routes classes, which
 * read and change the shared {@link Store}.
 */
public class BackendServer {

    /** Set to the base URL the app's ApiManager builds Retrofit on. */
    public static final String BASE_URL_PROPERTY = "valridor.api.base.url";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer mServer;
    private final Store mStore = new Store();
    private final List<Route> mRoutes = new ArrayList<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());

    private BackendServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        Routes.registerAll(this);
    }

    /** Starts a server on a free port of 127.0.0.1 and points the app at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.mServer.start();
        System.setProperty(BASE_URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/";
    }

    public Store getStore() {
        return mStore;
    }

    /** Every request served so far, as "METHOD /path?query". */
    public List<String> getLog() {
        synchronized (mLog) {
            return new ArrayList<>(mLog);
        }
    }

    /** Registers a handler; pattern is relative to /api/, e.g. "posts/{id}/vote". */
    public void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            mLog.add(exchange.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw));
            String relative = path.startsWith("/api/") ? path.substring(5) : path.replaceFirst("^/", "");
            relative = relative.replaceAll("/+$", "");
            reply = null;
            // Of the matching routes, the one with the fewest {params} wins, so "posts/search"
            // beats "posts/{id}" whatever the registration order.
            Route best = null;
            Map<String, String> bestParams = null;
            for (Route route : mRoutes) {
                Map<String, String> params = route.match(exchange.getRequestMethod(), relative);
                if (params != null && (best == null || params.size() < bestParams.size())) {
                    best = route;
                    bestParams = params;
                }
            }
            if (best != null) {
                Request request = new Request(exchange, bestParams);
                synchronized (mStore) {
                    reply = best.handler.handle(request);
                }
            }
            if (reply == null) {
                reply = Reply.error(404, "Not found: " + exchange.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.body == null ? new byte[0] : reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.body instanceof byte[]
                ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Answers one route. */
    public interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }

        Map<String, String> match(String requestMethod, String path) {
            if (!method.equals(requestMethod)) {
                return null;
            }
            Matcher m = pattern.matcher(path);
            if (!m.matches()) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < names.size(); i++) {
                params.put(names.get(i), decode(m.group(i + 1)));
            }
            return params;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One parsed request: path parameters, query, form fields, files, JSON body, headers. */
    public static final class Request {
        private final Map<String, String> mPath;
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
        private final Map<String, String> mHeaders = new HashMap<>();
        private JsonObject mJson;

        Request(HttpExchange exchange, Map<String, String> path) throws RuntimeException {
            mPath = path;
            exchange.getRequestHeaders().forEach((k, v) -> mHeaders.put(k.toLowerCase(), v.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = readAll(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String type = mHeaders.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceFirst(".*boundary=", "").replace("\"", ""));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                // A JSON body, or a plain-text "key=value" body (VoteApi, TagsApi send text/plain).
                String text = new String(body, StandardCharsets.UTF_8);
                JsonElement json = null;
                try {
                    json = new JsonParser().parse(text);
                } catch (RuntimeException notJson) {
                    parseForm(text.trim());
                }
                if (json != null && json.isJsonObject()) {
                    mJson = json.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : mJson.entrySet()) {
                        JsonElement v = e.getValue();
                        mParams.put(e.getKey(), v.isJsonNull() ? null
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                mParams.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    mFiles.put(name.group(1), bytes);
                } else {
                    mParams.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        public String path(String name) {
            return mPath.get(name);
        }

        public long pathLong(String name) {
            return Long.parseLong(mPath.get(name));
        }

        /** A query, form, multipart text or top-level JSON field; null when absent. */
        public String param(String name) {
            return mParams.get(name);
        }

        public String param(String name, String defaultValue) {
            String value = mParams.get(name);
            return value == null ? defaultValue : value;
        }

        public int intParam(String name, int defaultValue) {
            String value = mParams.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        }

        public boolean has(String name) {
            return mParams.containsKey(name);
        }

        public byte[] file(String name) {
            return mFiles.get(name);
        }

        public Map<String, byte[]> files() {
            return mFiles;
        }

        public JsonObject json() {
            return mJson;
        }

        public String header(String name) {
            return mHeaders.get(name.toLowerCase());
        }
    }

    /** A status code and a body (serialised with Gson unless it is a String or raw bytes). */
    public static final class Reply {
        final int code;
        final Object body;

        private Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body);
        }

        public static Reply of(int code, Object body) {
            return new Reply(code, body);
        }

        /** The error JSON the app's ErrorUtils parses: {"errors":[{"message":...}]}. */
        public static Reply error(int code, String message) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", message);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errors", Collections.singletonList(error));
            return new Reply(code, body);
        }
    }
}
