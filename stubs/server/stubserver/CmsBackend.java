// Stands in for the headless CMS the app reads through amaro.prismic (base URL
// https://cms.shop.example/api/): GET v2 for the current ref, GET v2/documents/search?q=...&ref=...
// for the home banners (type "home") and the menu (type "menu", then in(document.id, [...])).
// Image URLs that content.json gives as paths ("/images/...") are this server's own, on its address
// (Host header), as the CMS's image host would give them; GET images/{name} serves the file beside it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CmsBackend implements HttpHandler {
    /** One predicate: [name(path, value)], value being a JSON string or array. */
    private static final Pattern PREDICATE =
            Pattern.compile("\\[\\s*(\\w+)\\s*\\(\\s*([\\w.]+)\\s*,\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|\\[[^\\]]*\\])\\s*\\)\\s*\\]");

    private final List<JsonObject> documents = new ArrayList<>();
    /** The master ref: changes whenever the documents in content.json change. */
    private final String ref;

    CmsBackend() {
        JsonArray docs = BackendUtil.content(getClass()).getAsJsonObject("cms").getAsJsonArray("documents");
        docs.forEach(d -> documents.add(d.getAsJsonObject()));
        ref = "master-" + BackendUtil.digest("SHA-1", docs.toString()).substring(0, 16);
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            List<String> path = BackendUtil.strip(BackendUtil.segments(ex), "api");
            if (path.equals(List.of("v2"))) {
                if (BackendUtil.method(ex, "GET")) refs(ex);
            } else if (path.equals(List.of("v2", "documents", "search"))) {
                if (BackendUtil.method(ex, "GET")) search(ex, BackendUtil.query(ex));
            } else if (path.size() == 2 && path.get(0).equals("images")) {
                if (BackendUtil.method(ex, "GET")) image(ex, path.get(1));
            } else {
                BackendUtil.notFound(ex);
            }
        });
    }

    /** ReferenceCMSImpl reads refList[0].reference. */
    private void refs(HttpExchange ex) throws IOException {
        JsonObject master = new JsonObject();
        master.addProperty("reference", ref);
        master.addProperty("label", "Master");
        JsonArray list = new JsonArray();
        list.add(master);
        JsonObject body = new JsonObject();
        body.add("refList", list);
        BackendUtil.json(ex, 200, body);
    }

    private void search(HttpExchange ex, Map<String, String> query) throws IOException {
        // ReferenceInterceptor sends "ref" with no value when it could not look the ref up: that
        // reads the master ref; any other ref than the current one is refused.
        String asked = query.getOrDefault("ref", "");
        if (!asked.isEmpty() && !asked.equals(ref)) {
            BackendUtil.json(ex, 404, BackendUtil.error("error", "unknown ref " + asked + "; current master ref is " + ref));
            return;
        }
        List<String[]> predicates = new ArrayList<>();
        String q = query.getOrDefault("q", "").trim();
        if (!q.isEmpty()) {
            if (!q.startsWith("[") || !q.endsWith("]")) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", "q must be [[predicate]...]: " + q));
                return;
            }
            String inner = q.substring(1, q.length() - 1).trim();
            Matcher m = PREDICATE.matcher(inner);
            int end = 0;
            while (m.find() && m.start() == end) {
                predicates.add(new String[]{m.group(1), m.group(2), m.group(3)});
                end = m.end();
                while (end < inner.length() && Character.isWhitespace(inner.charAt(end))) end++;
            }
            if (end != inner.length()) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", "unreadable predicate in q: " + q));
                return;
            }
        }

        List<JsonObject> results = new ArrayList<>();
        for (JsonObject doc : documents) {
            boolean all = true;
            for (String[] p : predicates) {
                Boolean ok = matches(doc, p[0], p[1], JsonParser.parseString(p[2]));
                if (ok == null) {
                    BackendUtil.json(ex, 400, BackendUtil.error("error", "unsupported predicate " + p[0] + "(" + p[1] + ", ...)"));
                    return;
                }
                all &= ok;
            }
            if (all) results.add(doc);
        }
        // in(document.id, [...]) lists ids in the order wanted (the menu's order): keep that order.
        for (String[] p : predicates)
            if (p[0].equals("in") && p[1].equals("document.id")) {
                List<String> order = new ArrayList<>();
                JsonParser.parseString(p[2]).getAsJsonArray().forEach(e -> order.add(e.getAsString()));
                results.sort((a, b) -> Integer.compare(order.indexOf(BackendUtil.str(a, "id")), order.indexOf(BackendUtil.str(b, "id"))));
            }

        JsonObject body = new JsonObject();
        body.addProperty("page", 1);
        body.addProperty("total_results_size", results.size());
        String own = "\"url\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        body.add("results", JsonParser.parseString(BackendUtil.array(results).toString().replace("\"url\":\"/", own)));
        BackendUtil.json(ex, 200, body);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("images/" + name)) {
            if (in == null) BackendUtil.notFound(ex);
            else BackendUtil.send(ex, 200, "image/png", in.readAllBytes());
        }
    }

    /** null when the predicate or field is not supported. */
    private static Boolean matches(JsonObject doc, String name, String field, JsonElement value) {
        List<String> actual = new ArrayList<>();
        switch (field) {
            case "document.id": actual.add(BackendUtil.str(doc, "id")); break;
            case "document.type": actual.add(BackendUtil.str(doc, "type")); break;
            case "document.tags": actual.addAll(BackendUtil.strings(doc, "tags")); break;
            default: return null;
        }
        List<String> wanted = new ArrayList<>();
        if (value.isJsonArray()) value.getAsJsonArray().forEach(e -> wanted.add(e.getAsString()));
        else wanted.add(value.getAsString());
        switch (name) {
            case "at": // one value equal (for tags: the document has that tag / all listed tags)
                return actual.containsAll(wanted);
            case "in":
            case "any":
                for (String w : wanted) if (actual.contains(w)) return true;
                return false;
            case "not":
                for (String w : wanted) if (actual.contains(w)) return false;
                return true;
            default:
                return null;
        }
    }
}
