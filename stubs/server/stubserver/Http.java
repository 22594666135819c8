// Stand-in plumbing for the shop's backends: a small HTTP layer over the JDK's HttpServer (request
// parsing, path routing, JSON replies and Hybris OCC style error bodies).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {}

    /** One parsed request: method, decoded path segments, query, headers, raw body and path parameters. */
    static final class Request {
        final String method;
        final String path;
        final List<String> segments;
        final Map<String, String> query;
        final Headers headers;
        final String body;
        final Map<String, String> params = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            path = raw;
            segments = new ArrayList<>();
            for (String s : raw.split("/")) if (!s.isEmpty()) segments.add(decode(s, false));
            query = parseForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String param(String name) { return params.get(name); }
        String query(String name) { return query.get(name); }
        String header(String name) { return headers.getFirst(name); }

        /** Form fields from an urlencoded body, with the query string's fields underneath. */
        Map<String, String> form() {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(parseForm(body));
            return all;
        }

        /** The body as a JSON object; an empty body is an empty object, anything else not an object is a 400. */
        JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
                // falls through to the error below
            }
            throw badRequest("ValidationError", "Request body is not a JSON object");
        }
    }

    /** A status and an optional JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    static Reply ok(JsonElement body) { return new Reply(200, body); }
    static Reply created(JsonElement body) { return new Reply(201, body); }
    static Reply status(int status) { return new Reply(status, null); }

    /** An error reply thrown from anywhere inside a handler. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** Hybris OCC error body: {"errors":[{"type":..,"reason":..,"subject":..,"message":..}]}. */
    static ApiError error(int status, String type, String reason, String subject, String message) {
        JsonObject e = Json.obj("type", type, "reason", reason, "subject", subject, "message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        return new ApiError(status, Json.obj("errors", errors));
    }

    static ApiError badRequest(String type, String message) { return error(400, type, null, null, message); }
    static ApiError invalid(String subject, String message) { return error(400, "ValidationError", "invalid", subject, message); }
    static ApiError notFound(String type, String subject, String message) { return error(404, type, "notFound", subject, message); }

    /** OAuth2 token endpoint error body: {"error":..,"error_description":..}. */
    static ApiError oauthError(int status, String error, String description) {
        return new ApiError(status, Json.obj("error", error, "error_description", description));
    }

    interface Route {
        Reply handle(Request r);
    }

    /** Matches method and path pattern ("/a/{x}/b") in registration order; first match wins. */
    static final class Router {
        private static final class Entry {
            final String method;
            final List<String> pattern;
            final Route route;

            Entry(String method, List<String> pattern, Route route) {
                this.method = method;
                this.pattern = pattern;
                this.route = route;
            }
        }

        private final List<Entry> entries = new ArrayList<>();

        Router on(String method, String pattern, Route route) {
            List<String> parts = new ArrayList<>(Arrays.asList(pattern.replaceFirst("^/", "").split("/")));
            entries.add(new Entry(method, parts, route));
            return this;
        }

        Reply dispatch(Request r) {
            boolean pathMatched = false;
            for (Entry e : entries) {
                Map<String, String> found = match(e.pattern, r.segments);
                if (found == null) continue;
                pathMatched = true;
                if (!e.method.equals(r.method)) continue;
                r.params.clear();
                r.params.putAll(found);
                return e.route.handle(r);
            }
            if (pathMatched) throw error(405, "MethodNotAllowedError", null, null, "Request method '" + r.method + "' not supported");
            throw error(404, "UnknownResourceError", null, null, "There is no resource for path " + r.path);
        }

        private static Map<String, String> match(List<String> pattern, List<String> segs) {
            if (pattern.size() != segs.size()) return null;
            Map<String, String> out = new HashMap<>();
            for (int i = 0; i < pattern.size(); i++) {
                String p = pattern.get(i);
                if (p.startsWith("{") && p.endsWith("}")) out.put(p.substring(1, p.length() - 1), segs.get(i));
                else if (!p.equals(segs.get(i))) return null;
            }
            return out;
        }
    }

    /** Runs the router, turning ApiErrors and unexpected failures into JSON replies. */
    static void serve(HttpExchange ex, Router router, Object lock) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            synchronized (lock) {
                reply = router.dispatch(r);
            }
        } catch (ApiError e) {
            reply = new Reply(e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, Json.obj("errors", Json.arr(Json.obj("type", "ServerError", "message", String.valueOf(e)))));
        }
        send(ex, reply);
    }

    static void send(HttpExchange ex, Reply reply) throws IOException {
        try {
            if (reply.body == null) {
                ex.sendResponseHeaders(reply.status, -1);
                return;
            }
            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k, true), decode(v, true));
        }
        return out;
    }

    private static String decode(String s, boolean plusIsSpace) {
        try {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as a lone "%",
            // so the raw text is returned unchanged instead. URLDecoder also turns "+" into a
            // space. Path segments replace it with "%2B" first so that a plus sign stays literal;
            // only form and query fields turn it into a space.
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
