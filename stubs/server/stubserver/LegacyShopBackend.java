// Stands in for the legacy shop REST API under https://store.example/shop/api/ (amaro.api
// EndpointInterface_): the calls the app still makes, _menu/get, _search2/{s},
// myaccount/get_user, myaccount/get_orders, _wishlist/add and _wishlist/get, with the _aecp
// (session) and _aecp_user (account) cookies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class LegacyShopBackend implements HttpHandler {
    private static final Set<String> ABSENT = Set.of("", "null", "deleted");
    private static final Map<String, String> SORTS = new LinkedHashMap<>();
    static {
        SORTS.put("relevance", "Relevância");
        SORTS.put("date", "Novidades");
        SORTS.put("price-asc", "Menor preço");
        SORTS.put("price-desc", "Maior preço");
        SORTS.put("name-asc", "Nome");
    }

    private final List<JsonObject> products;
    private final JsonObject content;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final String defaultAccount;
    private final Set<String> sessions = new HashSet<>();
    /** Back-order (notify me) lists, per account id or "session:<id>" when signed out. */
    private final Map<String, Map<String, JsonObject>> backOrders = new HashMap<>();

    LegacyShopBackend(List<JsonObject> products) {
        this.products = products;
        this.content = BackendUtil.content(getClass());
        JsonObject legacy = content.getAsJsonObject("legacy");
        legacy.getAsJsonArray("accounts").forEach(a -> accounts.put(BackendUtil.str(a.getAsJsonObject(), "id"), a.getAsJsonObject()));
        defaultAccount = BackendUtil.str(legacy, "defaultAccount");
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            List<String> path = BackendUtil.strip(BackendUtil.segments(ex), "shop", "api");
            String first = path.isEmpty() ? "" : path.get(0);
            String route = String.join("/", path);
            synchronized (this) {
                String[] who = session(ex);
                if (first.equals("_search2")) {
                    if (BackendUtil.method(ex, "GET")) BackendUtil.json(ex, 200, search(String.join("/", path.subList(1, path.size()))));
                    return;
                }
                switch (route) {
                    case "_menu/get":
                        if (BackendUtil.method(ex, "GET")) BackendUtil.json(ex, 200, menu());
                        break;
                    case "myaccount/get_user":
                        if (BackendUtil.method(ex, "GET")) BackendUtil.json(ex, 200, user(who[1]));
                        break;
                    case "myaccount/get_orders":
                        if (BackendUtil.method(ex, "GET")) BackendUtil.json(ex, 200, orders(who[1]));
                        break;
                    case "_wishlist/get":
                        if (BackendUtil.method(ex, "GET")) BackendUtil.json(ex, 200, backOrder(owner(who), "0", ""));
                        break;
                    case "_wishlist/add":
                        if (BackendUtil.method(ex, "POST")) BackendUtil.json(ex, 200, addBackOrder(who, BackendUtil.params(BackendUtil.body(ex))));
                        break;
                    default:
                        BackendUtil.notFound(ex);
                }
            }
        });
    }

    /**
     * Returns {session id, account id or null}. The client sends "_aecp=null;_aecp_user=null;"
     * until it has values: a missing or unknown session gets a new one, and a missing account
     * cookie signs the session in as content.json's defaultAccount (the app has no legacy login
     * call left). An _aecp_user naming no account is a signed-out session.
     */
    private String[] session(HttpExchange ex) {
        Map<String, String> cookies = BackendUtil.cookies(ex);
        String sid = cookies.getOrDefault("_aecp", "");
        // Sessions are held only in memory and never expire, so an _aecp that this process did not
        // issue is replaced by a new one on the same response, including one the app kept from
        // before the stub server restarted.
        if (!sessions.contains(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            sessions.add(sid);
            ex.getResponseHeaders().add("Set-Cookie", "_aecp=" + sid + "; Path=/; HttpOnly");
        }
        String user = cookies.getOrDefault("_aecp_user", "");
        if (ABSENT.contains(user) && defaultAccount != null) {
            user = defaultAccount;
            ex.getResponseHeaders().add("Set-Cookie", "_aecp_user=" + user + "; Path=/");
        }
        return new String[]{sid, accounts.containsKey(user) ? user : null};
    }

    private static String owner(String[] who) {
        return who[1] != null ? who[1] : "session:" + who[0];
    }

    // ---- menu: the CMS menu documents of content.json as the legacy MenuObject tree ----

    private JsonArray menu() {
        Map<String, JsonObject> byId = new HashMap<>();
        JsonObject menuDoc = null;
        for (JsonElement e : content.getAsJsonObject("cms").getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            byId.put(BackendUtil.str(d, "id"), d);
            if (menuDoc == null && "menu".equals(BackendUtil.str(d, "type"))) menuDoc = d;
        }
        JsonArray out = new JsonArray();
        if (menuDoc == null) return out;
        for (JsonElement ref : menuDoc.getAsJsonObject("data").getAsJsonArray("items")) {
            JsonObject doc = byId.get(BackendUtil.str(ref.getAsJsonObject().getAsJsonObject("item"), "id"));
            if (doc == null) continue;
            JsonObject data = doc.getAsJsonObject("data");
            JsonObject category = node(BackendUtil.str(data, "title"), BackendUtil.str(data, "link"),
                    data.get("active").getAsBoolean() && mobile(data));
            JsonObject icon = data.getAsJsonObject("icon");
            if (icon != null && icon.has("bitmap")) category.addProperty("icon_png", BackendUtil.str(icon.getAsJsonObject("bitmap"), "url"));
            String image = data.has("image") ? BackendUtil.str(data.getAsJsonObject("image"), "url") : null;
            category.addProperty("img_url", image);
            category.addProperty("img_url_xl", image);
            category.addProperty("is_sale", String.valueOf(BackendUtil.str(data, "link")).contains("hasDiscount:true"));
            for (JsonElement s : data.getAsJsonArray("body")) {
                JsonObject section = s.getAsJsonObject();
                JsonObject group = node(BackendUtil.str(section.getAsJsonObject("primary"), "title"), "", true);
                for (JsonElement i : section.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    group.getAsJsonArray("children").add(node(BackendUtil.str(item, "title"), BackendUtil.str(item, "link"), mobile(item)));
                }
                category.getAsJsonArray("children").add(group);
            }
            out.add(category);
        }
        return out;
    }

    private static boolean mobile(JsonObject o) {
        String v = BackendUtil.str(o, "visibility");
        return "MOBILE".equals(v) || "BOTH".equals(v);
    }

    /** MenuObject: children must always be there (the app filters it without a null check). */
    private static JsonObject node(String name, String link, boolean active) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("link", link == null ? "" : link);
        o.addProperty("is_active", active);
        o.addProperty("is_featured", false);
        o.addProperty("is_sale", false);
        o.addProperty("is_external", false);
        o.add("children", new JsonArray());
        return o;
    }

    // ---- search: "[?s=]text:sort:key:value:key:value" over the catalogue ----

    private JsonObject search(String raw) {
        String s = raw.contains("s=") ? raw.substring(raw.indexOf("s=") + 2) : raw;
        if (s.contains("&")) s = s.substring(0, s.indexOf('&'));
        String[] parts = s.split(":", -1);
        String text = parts[0].trim();
        String sort = parts.length > 1 && SORTS.containsKey(parts[1]) ? parts[1] : "relevance";
        List<String[]> facets = new ArrayList<>();
        for (int i = 2; i + 1 < parts.length; i += 2) facets.add(new String[]{parts[i], parts[i + 1]});

        List<String> words = new ArrayList<>();
        for (String w : BackendUtil.slug(text).split("-")) if (!w.isEmpty()) words.add(w);
        List<JsonObject> textHits = new ArrayList<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject p : products) {
            String hay = BackendUtil.slug(BackendUtil.name(p) + " " + BackendUtil.code(p) + " " + String.join(" ", BackendUtil.strings(p, "categories")));
            String name = BackendUtil.slug(BackendUtil.name(p));
            int hits = 0, inName = 0;
            for (String w : words) {
                if (hay.contains(w)) hits++;
                if (name.contains(w)) inName++;
            }
            if (hits == words.size()) { textHits.add(p); score.put(p, inName); }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : textHits) if (facets.stream().allMatch(f -> facet(p, f[0], f[1]))) found.add(p);

        Comparator<JsonObject> order;
        switch (sort) {
            case "price-asc": order = Comparator.comparingDouble(BackendUtil::price); break;
            case "price-desc": order = Comparator.comparingDouble(BackendUtil::price).reversed(); break;
            case "name-asc": order = Comparator.comparing(p -> BackendUtil.slug(BackendUtil.name(p))); break;
            case "date": order = Comparator.comparingInt(p -> -products.indexOf(p)); break; // latest added first
            default: order = Comparator.comparingInt(p -> -score.get(p)); // words found in the name first; ties keep catalogue order
        }
        found.sort(order);

        String facetText = facetText(facets, null);
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject p : found) items.add(productSearch(p));
        result.add("products", items);

        // Category facet: how many of the results each category would keep.
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : found)
            for (String c : BackendUtil.strings(p, "categories")) counts.merge(c, 1, Integer::sum);
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            boolean on = facets.stream().anyMatch(f -> isCategoryKey(f[0]) && f[1].equals(c.getKey()));
            JsonObject v = new JsonObject();
            v.addProperty("name", c.getKey() + " (" + c.getValue() + ")");
            v.addProperty("query", text + ":" + sort + facetText(facets, null) + (on ? "" : ":categoryCode:" + c.getKey()));
            v.addProperty("query_remove", text + ":" + sort + facetText(facets, c.getKey()));
            v.addProperty("selected", on ? "1" : "0");
            values.add(v);
        }
        JsonObject categoryFilter = new JsonObject();
        categoryFilter.addProperty("name", "Categoria");
        categoryFilter.add("values", values);
        JsonObject filters = new JsonObject();
        filters.add("categoryCode", categoryFilter);
        result.add("filters", filters);

        JsonArray sorting = new JsonArray();
        for (Map.Entry<String, String> e : SORTS.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getValue());
            o.addProperty("query", text + ":" + e.getKey() + facetText);
            o.addProperty("selected", e.getKey().equals(sort) ? "1" : "0");
            sorting.add(o);
        }
        result.add("sorting", sorting);

        // Everything comes in one page: the app's next-page call sends no page (nor query).
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", 0);
        pagination.addProperty("pageSize", found.size());
        pagination.addProperty("sort", sort);
        pagination.addProperty("totalPages", found.isEmpty() ? 0 : 1);
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("total_num_results", String.valueOf(found.size()));
        pagination.addProperty("num_results", String.valueOf(found.size()));
        result.add("pagination", pagination);

        JsonObject meta = new JsonObject();
        meta.addProperty("canonical", "/busca?s=" + s);
        meta.addProperty("title", text.isEmpty() ? "Produtos" : "Busca: " + text);
        meta.addProperty("query", s);
        result.add("meta", meta);
        return result;
    }

    private static boolean isCategoryKey(String key) {
        return key.equals("categoryCode") || key.equals("department") || key.equals("category") || key.equals("subcategory");
    }

    /** Known facets filter; unknown ones (sizeCode, brandName, ...) are not in the catalogue and pass. */
    private static boolean facet(JsonObject p, String key, String value) {
        if (isCategoryKey(key)) return BackendUtil.strings(p, "categories").contains(value);
        if (key.equals("hasDiscount")) return !Boolean.parseBoolean(value); // the catalogue has no markdowns
        return true;
    }

    private static String facetText(List<String[]> facets, String dropCategory) {
        StringBuilder sb = new StringBuilder();
        for (String[] f : facets)
            if (dropCategory == null || !(isCategoryKey(f[0]) && f[1].equals(dropCategory))) sb.append(':').append(f[0]).append(':').append(f[1]);
        return sb.toString();
    }

    /** ProductSearch as the catalog adapter and trackers read it (one colour per catalogue product). */
    private static JsonObject productSearch(JsonObject p) {
        double price = BackendUtil.price(p);
        JsonObject o = new JsonObject();
        o.addProperty("name", BackendUtil.name(p));
        o.addProperty("code_color", BackendUtil.code(p));
        o.addProperty("actual_price", BackendUtil.brl(price));
        o.addProperty("installments", BackendUtil.installments(price));
        o.addProperty("image_url_mobile", BackendUtil.image(p, 0));
        o.add("categories", BackendUtil.GSON.toJsonTree(BackendUtil.strings(p, "categories")));
        JsonObject model = new JsonObject();
        model.addProperty("id", 1);
        o.add("fashion_model", model);
        JsonObject variant = new JsonObject();
        variant.addProperty("code_color", BackendUtil.code(p));
        if (p.has("color")) variant.addProperty("color", BackendUtil.str(p, "color"));
        // Stock and markdowns are not modelled: each result has exactly one variant, always
        // available, selected and not on sale, and fashion_model is fixed at id 1, so searches
        // here never return a sold-out or discounted colour.
        variant.addProperty("available", true);
        variant.addProperty("selected", true);
        variant.addProperty("swatch_url", BackendUtil.image(p, 0));
        variant.addProperty("actual_price", BackendUtil.brl(price));
        variant.addProperty("installments", BackendUtil.installments(price));
        variant.addProperty("on_sale", false);
        JsonArray variants = new JsonArray();
        variants.add(variant);
        o.add("variants", variants);
        return o;
    }

    // ---- account ----

    private JsonObject user(String accountId) {
        JsonObject a = accounts.get(accountId);
        if (a == null) return reply("1", "Faça login para continuar");
        JsonObject user = new JsonObject();
        for (String k : new String[]{"id", "email", "birthdate", "cpf", "name", "lastname", "phone"})
            user.addProperty(k, BackendUtil.str(a, k));
        user.addProperty("credits", BackendUtil.brl(a.get("credits").getAsDouble()));
        user.addProperty("logged_in", true);
        user.addProperty("email_md5", BackendUtil.digest("MD5", BackendUtil.str(a, "email").trim().toLowerCase(Locale.ROOT)));
        JsonObject body = reply("0", "");
        body.add("user", user);
        JsonObject response = new JsonObject();
        response.add("user", user);
        body.add("response", response);
        return body;
    }

    private JsonObject orders(String accountId) {
        JsonObject a = accounts.get(accountId);
        if (a == null) return reply("1", "Faça login para continuar");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("orders")) {
            JsonObject src = e.getAsJsonObject();
            // total_paid is worked out here from shipping plus quantity × price of each item, e.g.
            // 15 + 2 × 89.90 = 194.80; nothing else, such as discounts or store credit, is taken
            // off.
            double total = src.has("shipping") ? src.get("shipping").getAsDouble() : 0;
            for (JsonElement i : src.getAsJsonArray("items"))
                total += i.getAsJsonObject().get("quantity").getAsInt() * i.getAsJsonObject().get("price").getAsDouble();
            String[] ymd = BackendUtil.str(src, "date").split("-");
            JsonObject o = new JsonObject();
            o.addProperty("number", BackendUtil.str(src, "number"));
            o.addProperty("date", ymd[2] + "/" + ymd[1] + "/" + ymd[0]);
            o.addProperty("status_pt", BackendUtil.str(src, "status_pt"));
            o.addProperty("total_paid", BackendUtil.brl(total));
            o.addProperty("iso_date", BackendUtil.str(src, "date"));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> BackendUtil.str(o, "iso_date")).reversed());
        list.forEach(o -> o.remove("iso_date"));
        JsonObject collection = new JsonObject();
        collection.add("orders", BackendUtil.array(list));
        JsonObject body = reply("0", "");
        body.add("response", collection);
        return body;
    }

    // ---- back orders ("notify me when it arrives") ----

    private JsonObject addBackOrder(String[] who, Map<String, String> form) {
        String sku = form.getOrDefault("sku", "").trim();
        String email = form.getOrDefault("email", "").trim();
        if (email.isEmpty() && who[1] != null) email = BackendUtil.str(accounts.get(who[1]), "email");
        if (sku.isEmpty()) return reply("1", "Informe o produto (sku)");
        if (email == null || !email.contains("@")) return reply("1", "Informe um e-mail válido");
        JsonObject product = null;
        String size = null;
        for (JsonObject p : products) {
            String code = BackendUtil.code(p);
            if (sku.equals(code)) { product = p; break; }
            if (code != null && sku.startsWith(code) && sku.length() > code.length() + 1 && "_-".indexOf(sku.charAt(code.length())) >= 0) {
                product = p;
                size = sku.substring(code.length() + 1);
            }
        }
        if (product == null) return reply("2", "Produto não encontrado: " + sku);
        // Back-order lists live only in memory, one per owner; a signed-out list is keyed by its
        // session id, so after a restart the new session starts with an empty list.
        Map<String, JsonObject> list = backOrders.computeIfAbsent(owner(who), k -> new LinkedHashMap<>());
        if (list.containsKey(sku)) return backOrder(owner(who), "3", "Este produto já está na sua lista");
        JsonObject item = new JsonObject();
        item.addProperty("sku", sku);
        item.addProperty("style", BackendUtil.code(product));
        item.addProperty("name", BackendUtil.name(product));
        item.addProperty("name_slug", BackendUtil.slug(BackendUtil.name(product)));
        if (product.has("color")) {
            item.addProperty("color", BackendUtil.str(product, "color"));
            item.addProperty("color_slug", BackendUtil.slug(BackendUtil.str(product, "color")));
        }
        item.addProperty("size", size);
        item.addProperty("thumb", BackendUtil.image(product, 0));
        item.addProperty("url", "/p/" + BackendUtil.slug(BackendUtil.name(product)) + "/" + BackendUtil.code(product));
        list.put(sku, item);
        return backOrder(owner(who), "0", "Avisaremos " + email + " quando o produto chegar");
    }

    private JsonObject backOrder(String owner, String code, String msg) {
        JsonObject wishlist = new JsonObject();
        wishlist.add("items", BackendUtil.array(new ArrayList<>(backOrders.getOrDefault(owner, Map.of()).values())));
        JsonObject body = reply(code, msg);
        body.add("wishlist", wishlist);
        return body;
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
