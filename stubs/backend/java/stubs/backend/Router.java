// Part of the backend stand-in for local runs and tests: routes requests by method and path, logs them, writes replies.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The one HttpHandler of the server. Service handlers add routes with get/post/put/delete; a
 * pattern is a path whose segments may be "{name}" placeholders, e.g.
 * "/rest/users/favorites/type/{type}". Matching is on the path only (every host the app uses
 * points at this server). Unknown paths answer 404 with a short JSON error.
 */
public final class Router implements HttpHandler {

    /** One endpoint. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    private record Route(String method, String[] segments, Endpoint endpoint) {}

    private final List<Route> routes = new ArrayList<>();
    private final String fallbackBaseUrl;

    Router(String fallbackBaseUrl) {
        this.fallbackBaseUrl = fallbackBaseUrl;
    }

    public void get(String pattern, Endpoint endpoint) { add("GET", pattern, endpoint); }
    public void post(String pattern, Endpoint endpoint) { add("POST", pattern, endpoint); }
    public void put(String pattern, Endpoint endpoint) { add("PUT", pattern, endpoint); }
    public void delete(String pattern, Endpoint endpoint) { add("DELETE", pattern, endpoint); }

    private synchronized void add(String method, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, split(pattern), endpoint));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getRawPath();
        Reply reply;
        try {
            reply = dispatch(exchange, method, path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.obj("error", "Internal error in the stand-in", "detail", String.valueOf(e)));
        }
        String query = exchange.getRequestURI().getRawQuery();
        System.err.println("[backend] " + method + " " + path + (query == null ? "" : "?" + query) + " -> " + reply.status);
        reply.write(exchange);
    }

    private Reply dispatch(HttpExchange exchange, String method, String path) throws Exception {
        String[] actual = split(path);
        boolean pathKnown = false;
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        for (Route route : snapshot) {
            Map<String, String> params = match(route.segments, actual);
            if (params == null) continue;
            pathKnown = true;
            if (route.method.equals(method) || (method.equals("HEAD") && route.method.equals("GET"))) {
                return route.endpoint.handle(new Call(exchange, params, fallbackBaseUrl));
            }
        }
        if (pathKnown) {
            return Reply.json(405, Json.obj("error", "Method not allowed", "method", method, "path", path));
        }
        return Reply.json(404, Json.obj("error", "Not found", "path", path));
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private static Map<String, String> match(String[] pattern, String[] actual) {
        if (pattern.length != actual.length) return null;
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            String a = decode(actual[i]);
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), a);
            } else if (!p.equals(a)) {
                return null;
            }
        }
        return params;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(key, value); // the first value wins, e.g. when a flag is added twice
        }
        return out;
    }

    /** One request as the endpoints see it. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        private final Map<String, String> pathParams;
        private final Map<String, String> query;
        private final String fallbackBaseUrl;
        private Map<String, String> form;
        private String body;

        Call(HttpExchange exchange, Map<String, String> pathParams, String fallbackBaseUrl) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = exchange.getRequestURI().getRawPath();
            this.pathParams = pathParams;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.fallbackBaseUrl = fallbackBaseUrl;
        }

        public String pathParam(String name) { return pathParams.get(name); }

        /** A query parameter, or null. */
        public String query(String name) { return query.get(name); }

        /** A field of a form-encoded body, or null. */
        public String form(String name) throws IOException {
            if (form == null) form = parseForm(body());
            return form.get(name);
        }

        /** A form field, falling back to the query parameter of the same name. */
        public String param(String name) throws IOException {
            String value = form(name);
            return value != null ? value : query(name);
        }

        public String body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return body;
        }

        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        /**
         * The access token the request carries: the ODP client sends "X-Authorization", the
         * current clients "Authorization"; a "Bearer " prefix is dropped. Basic credentials (the
         * STS client's) are not a token. Null when there is none.
         */
        public String accessToken() {
            for (String name : new String[] {"X-Authorization", "Authorization"}) {
                String value = header(name);
                if (value == null || value.isBlank()) continue;
                value = value.trim();
                if (value.regionMatches(true, 0, "Basic ", 0, 6)) continue;
                if (value.regionMatches(true, 0, "Bearer ", 0, 7)) value = value.substring(7).trim();
                if (!value.isEmpty()) return value;
            }
            return null;
        }

        /** "http://host:port" as the client addressed this server (for URLs put into answers). */
        public String baseUrl() {
            String host = header("Host");
            return host == null || host.isBlank() ? fallbackBaseUrl : "http://" + host;
        }
    }

    /** What an endpoint answers. */
    public static final class Reply {
        public final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) { return json(200, value); }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply redirect(String location) {
            return new Reply(302, null, new byte[0]).header("Location", location);
        }

        public static Reply empty(int status) { return new Reply(status, null, new byte[0]); }

        public static Reply bytes(int status, String contentType, byte[] body) { return new Reply(status, contentType, body); }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void write(HttpExchange exchange) throws IOException {
            headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
            boolean noBody = body.length == 0 || status == 204 || status == 304
                    || exchange.getRequestMethod().equalsIgnoreCase("HEAD");
            exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        }
    }
}
