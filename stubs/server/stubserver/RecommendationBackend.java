// Stands in for the product recommendations API at https://recommendations-api.example/prod/
// (ProductRecommendationApi): GET sims-recommendations (legacy shape, item_list) and
// sims-recommendations-ecomm (hybris shape, products), both ?item_id=&number_result=&curr=&lang=.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class RecommendationBackend implements HttpHandler {
    private final List<JsonObject> products;

    RecommendationBackend(List<JsonObject> products) {
        this.products = products;
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            List<String> path = BackendUtil.strip(BackendUtil.segments(ex), "prod");
            String route = String.join("/", path);
            boolean legacy = route.equals("sims-recommendations");
            if (!legacy && !route.equals("sims-recommendations-ecomm")) {
                BackendUtil.notFound(ex);
                return;
            }
            if (!BackendUtil.method(ex, "GET")) return;
            Map<String, String> q = BackendUtil.query(ex);
            String itemId = q.getOrDefault("item_id", "");
            JsonObject item = BackendUtil.product(products, itemId);
            // the app asks by a colour code (base_colour) or a SKU (base_colour_size): its base product's
            if (item == null && itemId.contains("_")) item = BackendUtil.product(products, itemId.substring(0, itemId.indexOf('_')));
            if (item == null) {
                BackendUtil.json(ex, 404, BackendUtil.error("error", "unknown item_id: " + itemId));
                return;
            }
            int wanted;
            try {
                wanted = Math.max(0, Math.min(50, Integer.parseInt(q.getOrDefault("number_result", "6"))));
            } catch (NumberFormatException e) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", "number_result must be a number"));
                return;
            }
            if (!q.getOrDefault("curr", "BRL").equals("BRL")) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", "only curr=BRL is priced"));
                return;
            }
            List<JsonObject> similar = similar(item, wanted);
            if (legacy) BackendUtil.json(ex, 200, legacyBody(item, similar));
            else BackendUtil.json(ex, 200, hybrisBody(similar));
        });
    }

    /**
     * Products sharing at least one category with the item, most shared categories first, then
     * the closest price; the item itself is left out.
     */
    private List<JsonObject> similar(JsonObject item, int wanted) {
        Set<String> cats = new HashSet<>(BackendUtil.strings(item, "categories"));
        double price = BackendUtil.price(item);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products)
            if (p != item && shared(p, cats) > 0) out.add(p);
        out.sort(Comparator.comparingInt((JsonObject p) -> -shared(p, cats))
                .thenComparingDouble(p -> Math.abs(BackendUtil.price(p) - price)));
        return out.subList(0, Math.min(wanted, out.size()));
    }

    private static int shared(JsonObject p, Set<String> cats) {
        int n = 0;
        for (String c : BackendUtil.strings(p, "categories")) if (cats.contains(c)) n++;
        return n;
    }

    private static String link(JsonObject p) {
        return "/p/" + BackendUtil.slug(BackendUtil.name(p)) + "/" + BackendUtil.code(p);
    }

    /** ProductRecommendationLegacyResponse / RecommendedProductLegacy (snake_case keys). */
    private static JsonObject legacyBody(JsonObject item, List<JsonObject> similar) {
        JsonArray list = new JsonArray();
        for (JsonObject p : similar) {
            double price = BackendUtil.price(p);
            JsonObject o = new JsonObject();
            o.addProperty("item_id", BackendUtil.code(p));
            o.addProperty("base_product", BackendUtil.code(p));
            o.addProperty("style", BackendUtil.code(p));
            o.addProperty("name", BackendUtil.name(p));
            o.addProperty("actual_price", BackendUtil.brl(price));
            o.addProperty("regular_price", ""); // the was-price: nothing is marked down
            o.addProperty("discount_percentage", "");
            o.addProperty("on_sale", false);
            o.addProperty("installments", BackendUtil.installments(price));
            o.addProperty("image_url", BackendUtil.image(p, 0));
            o.addProperty("image_url_mobile", BackendUtil.image(p, 1));
            o.addProperty("link_url", link(p));
            list.add(o);
        }
        List<String> cats = BackendUtil.strings(item, "categories");
        JsonObject body = new JsonObject();
        body.addProperty("id", UUID.randomUUID().toString());
        body.addProperty("item_id", BackendUtil.code(item));
        body.addProperty("number_result", list.size());
        body.addProperty("ts", System.currentTimeMillis() / 1000);
        body.addProperty("amaro_search_link", cats.isEmpty() ? ":relevance" : ":relevance:categoryCode:" + cats.get(0));
        body.add("item_list", list);
        return body;
    }

    /** ProductRecommendationHybrisResponse / RecommendedProductHybris (camelCase keys). */
    private static JsonObject hybrisBody(List<JsonObject> similar) {
        JsonArray list = new JsonArray();
        for (JsonObject p : similar) {
            double price = BackendUtil.price(p);
            JsonObject o = new JsonObject();
            o.addProperty("code", BackendUtil.code(p));
            o.addProperty("baseProduct", BackendUtil.code(p));
            o.addProperty("style", BackendUtil.code(p));
            o.addProperty("name", BackendUtil.name(p));
            o.addProperty("actualPrice", BackendUtil.brl(price));
            o.addProperty("regularPrice", ""); // the was-price: nothing is marked down
            o.addProperty("discountPercentage", "");
            o.addProperty("onSale", false);
            o.addProperty("installments", BackendUtil.installments(price));
            o.addProperty("image", BackendUtil.image(p, 0));
            o.addProperty("url", link(p));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("products", list);
        return body;
    }
}
