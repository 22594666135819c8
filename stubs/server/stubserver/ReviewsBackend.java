// Stands in for the product reviews service at https://api.yotpo.com/ (com.pelvonix.yotposdk
// MyReview_): GET v1/widget/{api_key}/products/{sku}/reviews.json?per_page=&page= (bottom line +
// paged reviews), POST v1/widget/reviews (form), GET reviews/{id}/vote/{up|down}[/true].
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReviewsBackend implements HttpHandler {
    private final List<JsonObject> products;
    /** Reviews per "api key|sku", newest last; ids are unique across all products. */
    private final Map<String, List<JsonObject>> reviews = new HashMap<>();
    private final Map<Integer, JsonObject> byId = new HashMap<>();
    private int nextId = 1;

    ReviewsBackend(List<JsonObject> products) {
        this.products = products;
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            // Splitting keeps an empty api key visible: "v1/widget//products/X/reviews.json".
            String raw = BackendUtil.rawPath(ex);
            String[] seg = raw.substring(1).split("/", -1);
            synchronized (this) {
                if (seg.length == 6 && seg[0].equals("v1") && seg[1].equals("widget") && seg[3].equals("products") && seg[5].equals("reviews.json")) {
                    if (BackendUtil.method(ex, "GET")) list(ex, BackendUtil.decode(seg[2]), BackendUtil.decode(seg[4].replace("+", "%2B")));
                } else if (raw.equals("/v1/widget/reviews")) {
                    if (BackendUtil.method(ex, "POST")) post(ex, BackendUtil.params(BackendUtil.body(ex)));
                } else if ((seg.length == 4 || seg.length == 5 && seg[4].equals("true")) && seg[0].equals("reviews") && seg[2].equals("vote")
                        && (seg[3].equals("up") || seg[3].equals("down")) && seg[1].matches("\\d{1,9}")) {
                    if (BackendUtil.method(ex, "GET")) vote(ex, Integer.parseInt(seg[1]), seg[3], seg.length == 5);
                } else {
                    BackendUtil.notFound(ex);
                }
            }
        });
    }

    private void list(HttpExchange ex, String apiKey, String sku) throws IOException {
        if (BackendUtil.product(products, sku) == null) {
            BackendUtil.json(ex, 404, status(404, "product not found: " + sku, null));
            return;
        }
        Map<String, String> q = BackendUtil.query(ex);
        int perPage = clamp(q.get("per_page"), 10, 1, 150);
        int page = clamp(q.get("page"), 1, 1, Integer.MAX_VALUE);
        List<JsonObject> all = new ArrayList<>(reviews.getOrDefault(apiKey + "|" + sku, List.of()));

        int[] stars = new int[6];
        double sum = 0;
        for (JsonObject r : all) {
            int s = r.get("score").getAsInt();
            stars[s]++;
            sum += s;
        }
        JsonObject distribution = new JsonObject();
        for (int s = 1; s <= 5; s++) distribution.addProperty(String.valueOf(s), stars[s]);
        JsonObject bottomline = new JsonObject();
        bottomline.addProperty("total_review", all.size());
        bottomline.addProperty("average_score", all.isEmpty() ? 0 : Math.round(sum / all.size() * 100) / 100.0);
        bottomline.add("star_distribution", distribution);

        // Newest first, then the requested page.
        List<JsonObject> newestFirst = new ArrayList<>(all);
        Collections.reverse(newestFirst);
        int from = (int) Math.min((long) (page - 1) * perPage, newestFirst.size());
        int to = Math.min(from + perPage, newestFirst.size());
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", all.size());

        JsonObject response = new JsonObject();
        response.add("pagination", pagination);
        response.add("bottomline", bottomline);
        response.add("reviews", BackendUtil.array(newestFirst.subList(from, to)));
        BackendUtil.json(ex, 200, status(200, "OK", response));
    }

    private void post(HttpExchange ex, Map<String, String> form) throws IOException {
        String sku = form.getOrDefault("sku", "");
        JsonObject product = BackendUtil.product(products, sku);
        if (product == null) {
            BackendUtil.json(ex, 404, status(404, "product not found: " + sku, null));
            return;
        }
        for (String required : new String[]{"display_name", "email", "review_title", "review_content", "review_score"})
            if (form.getOrDefault(required, "").trim().isEmpty()) {
                BackendUtil.json(ex, 422, status(422, required + " is required", null));
                return;
            }
        int score;
        try {
            score = Integer.parseInt(form.get("review_score").trim());
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5 || !form.get("email").contains("@")) {
            BackendUtil.json(ex, 422, status(422, "review_score must be 1 to 5 and email an address", null));
            return;
        }
        int id = nextId++;
        JsonObject user = new JsonObject();
        user.addProperty("user_id", 0);
        user.addProperty("display_name", form.get("display_name").trim());
        user.addProperty("user_type", "User");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("title", form.get("review_title"));
        r.addProperty("content", form.get("review_content"));
        r.addProperty("score", score);
        r.addProperty("votes_up", 0);
        r.addProperty("votes_down", 0);
        r.addProperty("user_vote", 0);
        r.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        r.addProperty("verified_buyer", false);
        r.add("user", user);
        reviews.computeIfAbsent(form.getOrDefault("appkey", "") + "|" + sku, k -> new ArrayList<>()).add(r);
        byId.put(id, r);
        JsonObject created = new JsonObject();
        created.addProperty("review_id", id);
        created.addProperty("product_title", BackendUtil.name(product));
        BackendUtil.json(ex, 200, status(200, "OK", created));
    }

    /** up/down adds one; the ".../true" form takes one back (never below zero). */
    private void vote(HttpExchange ex, int id, String direction, boolean remove) throws IOException {
        JsonObject r = byId.get(id);
        if (r == null) {
            BackendUtil.json(ex, 404, status(404, "review not found: " + id, null));
            return;
        }
        String key = direction.equals("up") ? "votes_up" : "votes_down";
        r.addProperty(key, Math.max(0, r.get(key).getAsInt() + (remove ? -1 : 1)));
        JsonObject counts = new JsonObject();
        counts.addProperty("review_id", id);
        counts.addProperty("votes_up", r.get("votes_up").getAsInt());
        counts.addProperty("votes_down", r.get("votes_down").getAsInt());
        BackendUtil.json(ex, 200, status(200, "OK", counts));
    }

    private static JsonObject status(int code, String message, JsonObject response) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("status", s);
        if (response != null) o.add("response", response);
        return o;
    }

    private static int clamp(String value, int fallback, int min, int max) {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(value)));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
