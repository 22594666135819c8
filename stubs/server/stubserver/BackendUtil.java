// Stands in for nothing by itself: shared plumbing of the stand-in backends built by OtherBackends
// (content.json loading, request parsing, JSON/HTML replies, catalogue fields and price text).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackendUtil {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private BackendUtil() {}

    /** A request handler body that may fail; failures become a 500 JSON reply. */
    interface Action { void run() throws Exception; }

    static void guard(HttpExchange ex, Action action) {
        try {
            action.run();
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("error", String.valueOf(e));
            try { json(ex, 500, err); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Reads content.json next to the given class on the class path. */
    static JsonObject content(Class<?> owner) {
        try (InputStream in = owner.getResourceAsStream("content.json")) {
            if (in == null) throw new IllegalStateException("content.json not on the class path beside " + owner.getName());
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The raw request path; "GET //medias/x" is read by java.net.URI as authority "medias". */
    static String rawPath(HttpExchange ex) {
        URI u = ex.getRequestURI();
        String path = u.getRawPath() == null ? "" : u.getRawPath();
        return u.getRawAuthority() == null ? path : "//" + u.getRawAuthority() + path;
    }

    /** Non-empty path segments, each percent-decoded ('+' stays '+'), so "//a//b" gives [a, b]. */
    static List<String> segments(HttpExchange ex) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath(ex).split("/")) if (!s.isEmpty()) out.add(decode(s.replace("+", "%2B")));
        return out;
    }

    /** Drops the given leading segments when they are all there (an optional path prefix). */
    static List<String> strip(List<String> path, String... prefix) {
        if (path.size() < prefix.length) return path;
        for (int i = 0; i < prefix.length; i++) if (!path.get(i).equals(prefix[i])) return path;
        return path.subList(prefix.length, path.size());
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Parses a=b&c=d (query string or form body); a name without '=' maps to "". */
    static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            out.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static Map<String, String> query(HttpExchange ex) {
        return params(ex.getRequestURI().getRawQuery());
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Cookie header pairs ("a=1;b=2;"), first value of a name wins. */
    static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return out;
        for (String h : headers)
            for (String part : h.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) out.putIfAbsent(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        return out;
    }

    static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static JsonObject error(String key, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(key, message);
        return o;
    }

    static void notFound(HttpExchange ex) throws IOException {
        json(ex, 404, error("error", "not served by this stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI()));
    }

    static boolean method(HttpExchange ex, String expected) throws IOException {
        if (ex.getRequestMethod().equalsIgnoreCase(expected)) return true;
        ex.getResponseHeaders().set("Allow", expected);
        json(ex, 405, error("error", "use " + expected));
        return false;
    }

    // ---- catalogue fields (Seed's products: code, name, price, images, categories) ----

    static String code(JsonObject p) { return str(p, "code"); }
    static String name(JsonObject p) { return str(p, "name"); }
    static double price(JsonObject p) { return p.has("price") ? p.get("price").getAsDouble() : 0; }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static String image(JsonObject p, int index) {
        List<String> images = strings(p, "images");
        return images.isEmpty() ? null : images.get(Math.min(index, images.size() - 1));
    }

    static JsonObject product(List<JsonObject> products, String code) {
        for (JsonObject p : products) if (code != null && code.equals(code(p))) return p;
        return null;
    }

    /** "Vestido Midi Ômega" gives "vestido-midi-omega". */
    static String slug(String s) {
        if (s == null) return "";
        String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** 1234.5 gives "R$ 1.234,50". */
    static String brl(double value) {
        String us = String.format(Locale.US, "%,.2f", value);
        return "R$ " + us.replace(',', '_').replace('.', ',').replace('_', '.');
    }

    /**
     * Interest-free installments of at least R$ 50, up to 6: 199.90 gives "3x R$ 66,63"; below
     * R$ 100 there is no installment text ("").
     */
    static String installments(double price) {
        int n = Math.min(6, (int) Math.floor(price / 50));
        return n < 2 ? "" : n + "x " + brl(Math.round(price / n * 100) / 100.0);
    }

    /** Hex digest, e.g. digest("MD5", email). */
    static String digest(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
