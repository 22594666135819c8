// Stand-in for the shop's catalogue, store locator and shipping tables (Hybris OCC style): renders the
// seed products at base, colour and size level in the shapes the app's product model classes read,
// searches them, and answers postcode, delivery-zone and guide-shop questions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class Catalog {
    /** A product at colour level (size == null) or size level (a purchasable SKU). */
    static final class Ref {
        final JsonObject product;
        final JsonObject colour;
        final String size;

        Ref(JsonObject product, JsonObject colour, String size) {
            this.product = product;
            this.colour = colour;
            this.size = size;
        }

        String base() { return Json.str(product, "code"); }
        String colourCode() { return base() + "_" + Json.str(colour, "code"); }
        String code() { return size == null ? colourCode() : colourCode() + "_" + size; }
        String name() { return Json.str(product, "name"); }
        String colourName() { return Json.str(colour, "name"); }
        double price() { return Json.num(product, "price", 0); }
    }

    /** A delivery option for a postcode. */
    static final class Mode {
        final String code;
        final String name;
        final String description;
        final double cost;
        final int days;
        final JsonObject store;

        Mode(String code, String name, String description, double cost, int days, JsonObject store) {
            this.code = code;
            this.name = name;
            this.description = description;
            this.cost = cost;
            this.days = days;
            this.store = store;
        }

        JsonObject json() {
            return Json.obj("code", code, "name", name, "description", description, "deliveryCost", Json.price(cost));
        }
    }

    private static final String[][] SORTS = {
        {"relevance", "Relevância"}, {"date", "Novidades"}, {"price-asc", "Menor preço"}, {"price-desc", "Maior preço"}};
    private static final String[][] FACETS = {
        {"categoryCode", "Categoria"}, {"color", "Cor"}, {"size", "Tamanho"}, {"hasDiscount", "Promoção"}};
    /** What a query may filter by: the facets, and the levels of a shop link's path that the app sends
     *  (":department:a:category:b:subcategory:c", HybrisLinksParserHelper), which the facet list does not show. */
    private static final String[][] FILTERS = Stream.concat(Arrays.stream(FACETS),
        Stream.of("department", "category", "subcategory").map(k -> new String[] {k})).toArray(String[][]::new);

    private final Map<String, Integer> stock;
    private final Map<String, JsonObject> bases = new LinkedHashMap<>();
    private final Map<String, Ref> refs = new HashMap<>();
    private final Map<String, JsonObject> categories = new HashMap<>();
    private final Map<String, JsonObject> departments = new HashMap<>();
    private final Map<String, JsonObject> regions = new HashMap<>();
    private final JsonObject settings = Seed.settings();

    Catalog(Map<String, Integer> stock) {
        this.stock = stock;
        for (JsonObject d : Seed.departments()) departments.put(Json.str(d, "code"), d);
        for (JsonObject c : Seed.categories()) categories.put(Json.str(c, "code"), c);
        for (JsonObject r : Seed.regions()) regions.put(Json.str(r, "isocode"), r);
        for (JsonObject p : Seed.products()) {
            bases.put(Json.str(p, "code"), p);
            for (JsonElement ce : p.getAsJsonArray("colors")) {
                JsonObject c = ce.getAsJsonObject();
                Ref colour = new Ref(p, c, null);
                refs.put(colour.code(), colour);
                for (Map.Entry<String, JsonElement> s : c.getAsJsonObject("sizes").entrySet()) {
                    Ref sku = new Ref(p, c, s.getKey());
                    refs.put(sku.code(), sku);
                    stock.put(sku.code(), s.getValue().getAsInt());
                }
            }
        }
    }

    // ---- lookups ----

    /** A colour or size code as is; a base code as its first colour; null when unknown. */
    Ref resolve(String code) {
        if (code == null) return null;
        Ref r = refs.get(code);
        if (r != null) return r;
        JsonObject p = bases.get(code);
        return p == null ? null : colours(p).get(0);
    }

    Ref sku(String code) {
        Ref r = refs.get(code);
        return r != null && r.size != null ? r : null;
    }

    Ref requireProduct(String code) {
        Ref r = resolve(code);
        if (r == null) throw Http.notFound("UnknownIdentifierError", code, "Product with code '" + code + "' not found!");
        return r;
    }

    int units(Ref r) {
        if (r.size != null) return stock.getOrDefault(r.code(), 0);
        int sum = 0;
        for (Ref s : sizes(r)) sum += stock.getOrDefault(s.code(), 0);
        return sum;
    }

    List<Ref> colours(JsonObject p) {
        List<Ref> out = new ArrayList<>();
        for (JsonElement c : p.getAsJsonArray("colors")) out.add(new Ref(p, c.getAsJsonObject(), null));
        return out;
    }

    List<Ref> sizes(Ref colour) {
        List<Ref> out = new ArrayList<>();
        for (String s : colour.colour.getAsJsonObject("sizes").keySet()) out.add(new Ref(colour.product, colour.colour, s));
        return out;
    }

    boolean sensitive(JsonObject p) {
        for (String c : strings(p, "categories")) {
            JsonObject cat = categories.get(c);
            if (Json.bool(cat, "sensitive", false)) return true;
            if (cat != null && Json.bool(departments.get(Json.str(cat, "department")), "sensitive", false)) return true;
        }
        return false;
    }

    // ---- product JSON ----

    JsonObject productJson(Ref r) {
        JsonObject p = r.product;
        List<String> cats = strings(p, "categories");
        JsonObject cat = cats.isEmpty() ? null : categories.get(cats.get(0));
        JsonObject dep = cat == null ? null : departments.get(Json.str(cat, "department"));
        JsonObject sub = cats.size() > 1 ? categories.get(cats.get(1)) : null;
        int units = units(r);
        JsonArray variantOptions = new JsonArray();
        for (Ref s : sizes(r)) {
            variantOptions.add(Json.obj("code", s.code(), "url", url(s), "stock", stockJson(units(s)),
                "variantOptionQualifiers", qualifiers(s), "priceData", Json.price(s.price())));
        }
        JsonArray composition = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("composition")) {
            composition.add(Json.obj("key", c.getAsJsonArray().get(0).getAsString(), "value", c.getAsJsonArray().get(1).getAsString()));
        }
        return Json.obj(
            "code", r.code(), "name", r.name(), "description", Json.str(p, "description", ""),
            "baseProduct", r.base(), "productNameSlug", Json.str(p, "slug"), "url", url(r),
            "purchasable", r.size != null, "premiumPacked", false, "brand", Json.obj("name", Json.str(p, "brand", "Loja")),
            "department", named(dep), "category", named(cat), "subcategory", named(sub),
            "prices", prices(r.price(), Json.num(p, "wasPrice", 0)),
            "stock", stockJson(units), "inStock", units > 0, "availableForPickup", !ispuStores().isEmpty(),
            "images", images(r), "variantOptions", variantOptions, "baseOptions", baseOptions(r),
            "measureType", Json.str(p, "measureType", ""), "measureTable", measureTable(r),
            "composition", composition);
    }

    /** What a cart or order entry carries as its product: the SKU with its qualifiers and gift-packing state. */
    JsonObject entryProductJson(Ref r, boolean premiumPacked) {
        JsonObject o = productJson(r);
        o.addProperty("premiumPacked", premiumPacked);
        return o;
    }

    private JsonArray baseOptions(Ref r) {
        Ref colour = new Ref(r.product, r.colour, null);
        JsonArray colourOptions = new JsonArray();
        for (Ref c : colours(r.product)) colourOptions.add(variant(c, true));
        JsonObject style = Json.obj("variantType", "ApparelStyleVariantProduct", "selected", variant(colour, true), "options", colourOptions);
        if (r.size == null) return Json.arr(style);
        JsonArray sizeOptions = new JsonArray();
        for (Ref s : sizes(colour)) sizeOptions.add(variant(s, false));
        JsonObject size = Json.obj("variantType", "ApparelSizeVariantProduct", "selected", variant(r, true), "options", sizeOptions);
        return Json.arr(size, style);
    }

    private JsonObject variant(Ref r, boolean withData) {
        JsonObject o = Json.obj("code", r.code(), "url", url(r), "color", r.colourName(),
            "variantIconURL", "https://example.com/images/swatches/" + r.colourCode() + ".png",
            "variantOptionQualifiers", qualifiers(r), "stock", stockJson(units(r)));
        if (withData) {
            JsonArray sizes = new JsonArray();
            for (Ref s : sizes(new Ref(r.product, r.colour, null))) {
                sizes.add(Json.obj("code", s.code(), "size", s.size, "stock", stockJson(units(s))));
            }
            JsonObject fm = Json.child(r.product, "fashionModel");
            o.add("amaroVariantOption", Json.obj("prices", prices(r.price(), Json.num(r.product, "wasPrice", 0)),
                "images", images(r), "sizeVariantOption", sizes, "colorFamily", Json.str(r.colour, "family", ""),
                "videoLink", Json.str(r.product, "video", ""), "fashionModel", fm == null ? null : fm.deepCopy()));
        }
        return o;
    }

    private JsonArray qualifiers(Ref r) {
        JsonArray a = Json.arr(Json.obj("qualifier", "style", "name", "Cor", "value", r.colourName()));
        if (r.size != null) a.add(Json.obj("qualifier", "size", "name", "Tamanho", "value", r.size));
        return a;
    }

    private JsonArray images(Ref r) {
        JsonArray urls = r.colour.has("images") ? r.colour.getAsJsonArray("images") : r.product.getAsJsonArray("images");
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement u : urls) {
            out.add(Json.obj("url", u.getAsString(), "imageType", i++ == 0 ? "PRIMARY" : "GALLERY", "format", "product",
                "altText", r.name() + " - " + r.colourName()));
        }
        return out;
    }

    private JsonArray measureTable(Ref r) {
        JsonArray measures = r.product.getAsJsonArray("measures");
        JsonArray out = new JsonArray();
        if (measures == null) return out;
        for (String size : r.colour.getAsJsonObject("sizes").keySet()) {
            JsonArray m = new JsonArray();
            for (JsonElement e : measures) m.add(Json.obj("key", e.getAsJsonArray().get(0).getAsString(), "value", e.getAsJsonArray().get(1).getAsDouble()));
            out.add(Json.obj("size", size, "measures", m));
        }
        return out;
    }

    JsonObject prices(double now, double was) {
        int pct = was > now ? (int) Math.round((was - now) * 100.0 / was) : 0;
        int n = installments(now);
        return Json.obj("nowPrice", Json.price(now), "wasPrice", was > now ? Json.price(was) : null,
            "totalDiscountPercentage", pct, "promotions", new JsonArray(),
            "installment", Json.obj("available", n, "installmentPrice", Json.price(now / n)));
    }

    JsonObject stockJson(int units) {
        int low = (int) Json.num(settings, "lowStockBelow", 5);
        String status = units <= 0 ? "outOfStock" : units < low ? "lowStock" : "inStock";
        return Json.obj("stockLevel", Math.max(units, 0), "stockLevelStatus", status);
    }

    /** Interest-free instalments: as many as keep each at or above the minimum, up to the maximum. */
    int installments(double amount) {
        int max = (int) Json.num(settings, "maxInstallments", 6);
        double min = Json.num(settings, "minInstallment", 30);
        return Math.max(1, Math.min(max, (int) Math.floor(Json.round(amount) / min + 1e-9)));
    }

    private static String url(Ref r) { return "/" + Json.str(r.product, "slug") + "/p/" + r.code(); }

    private static JsonObject named(JsonObject c) {
        return c == null ? null : Json.obj("slug", Json.str(c, "code"), "value", Json.str(c, "name"));
    }

    // ---- product look-ups the app makes ----

    JsonObject bySlug(String slug, String colour) {
        JsonObject p = null;
        for (JsonObject b : bases.values()) if (Json.str(b, "slug").equalsIgnoreCase(slug)) p = b;
        if (p == null) throw Http.notFound("UnknownIdentifierError", slug, "Product with slug '" + slug + "' not found!");
        List<Ref> colours = colours(p);
        if (Json.blank(colour)) return productJson(colours.get(0));
        String want = Json.norm(colour).replace('-', ' ');
        for (Ref c : colours) {
            if (c.colourCode().equalsIgnoreCase(colour) || Json.str(c.colour, "code").equals(colour)
                || Json.norm(c.colourName()).equals(want) || Json.norm(Json.str(c.colour, "family")).equals(want)) {
                return productJson(c);
            }
        }
        throw Http.notFound("UnknownIdentifierError", colour, "Product '" + slug + "' has no colour '" + colour + "'");
    }

    /** Same first category first, then same department; never the product itself. */
    JsonObject similar(Ref r) {
        List<String> mine = strings(r.product, "categories");
        String dep = mine.isEmpty() ? null : Json.str(categories.get(mine.get(0)), "department");
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : bases.values()) {
            if (p == r.product) continue;
            List<String> cats = strings(p, "categories");
            if (!cats.isEmpty() && !mine.isEmpty() && cats.contains(mine.get(0))) same.add(p);
            else if (!cats.isEmpty() && dep != null && dep.equals(Json.str(categories.get(cats.get(0)), "department"))) near.add(p);
        }
        same.addAll(near);
        JsonArray out = new JsonArray();
        for (JsonObject p : same.subList(0, Math.min(4, same.size()))) out.add(productJson(colours(p).get(0)));
        return Json.obj("products", out);
    }

    /** Cross-selling ("complete the look") from the seed's references. */
    JsonObject references(Ref r) {
        JsonArray out = new JsonArray();
        for (String code : strings(r.product, "references")) {
            JsonObject p = bases.get(code);
            if (p != null) out.add(productJson(colours(p).get(0)));
        }
        return Json.obj("products", out);
    }

    // ---- search: query is "text:sort:facet:value:facet:value..." ----

    JsonObject search(String rawQuery, int page, int pageSize, boolean hideSensitive) {
        String[] parts = (rawQuery == null ? "" : rawQuery).split(":", -1);
        String text = parts[0].trim();
        String sort = parts.length > 1 && !parts[1].isBlank() ? parts[1] : "relevance";
        if (!isSort(sort)) sort = "relevance";
        List<String[]> filters = new ArrayList<>();
        for (int i = 2; i + 1 < parts.length; i += 2) {
            if (isFacet(parts[i]) && !parts[i + 1].isBlank()) filters.add(new String[] {parts[i], parts[i + 1]});
        }
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject p : bases.values()) if (!(hideSensitive && sensitive(p)) && matchesText(p, text)) pool.add(p);

        List<JsonObject> hits = filter(pool, filters, null);
        sort(hits, sort, text);
        int total = hits.size();
        int from = Math.min(total, page * pageSize);
        List<JsonObject> shown = hits.subList(from, Math.min(total, from + pageSize));
        JsonArray products = new JsonArray();
        for (JsonObject p : shown) products.add(productJson(colourFor(p, filters)));

        JsonArray facets = new JsonArray();
        int priority = 1000;
        for (String[] f : FACETS) {
            Map<String, String[]> values = new LinkedHashMap<>();
            Map<String, Integer> counts = new HashMap<>();
            for (JsonObject p : filter(pool, filters, f[0])) {
                for (String[] v : facetValues(p, f[0])) {
                    values.putIfAbsent(v[0], v);
                    counts.merge(v[0], 1, Integer::sum);
                }
            }
            JsonArray vals = new JsonArray();
            for (String[] v : values.values()) {
                boolean selected = has(filters, f[0], v[0]);
                List<String[]> toggled = new ArrayList<>(filters);
                if (selected) toggled.removeIf(x -> x[0].equals(f[0]) && x[1].equals(v[0]));
                else toggled.add(new String[] {f[0], v[0]});
                vals.add(Json.obj("code", v[0], "name", v[1], "count", counts.get(v[0]), "selected", selected,
                    "query", queryJson(text, sort, toggled)));
            }
            if (vals.size() == 0) continue;
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(5, vals.size()); i++) top.add(vals.get(i));
            facets.add(Json.obj("code", f[0], "name", f[1], "priority", priority -= 100, "category", f[0].equals("categoryCode"),
                "multiSelect", !f[0].equals("hasDiscount"), "visible", true, "values", vals, "topValues", top));
        }
        JsonArray sorts = new JsonArray();
        for (String[] s : SORTS) sorts.add(Json.obj("code", s[0], "name", s[1], "selected", s[0].equals(sort)));
        return Json.obj("type", "productCategorySearchPageWsDTO", "freeTextSearch", text,
            "currentQuery", queryJson(text, sort, filters), "products", products, "facets", facets, "sorts", sorts,
            "pagination", Json.obj("currentPage", page, "pageSize", pageSize, "sort", sort,
                "totalPages", (total + pageSize - 1) / pageSize, "totalResults", total));
    }

    private List<JsonObject> filter(List<JsonObject> pool, List<String[]> filters, String skipFacet) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pool) {
            boolean ok = true;
            for (String[] f : FILTERS) {
                if (f[0].equals(skipFacet)) continue;
                List<String> wanted = new ArrayList<>();
                for (String[] x : filters) if (x[0].equals(f[0])) wanted.add(x[1]);
                if (wanted.isEmpty()) continue;
                boolean any = false;
                for (String[] v : facetValues(p, f[0])) any |= wanted.contains(v[0]);
                ok &= any;
            }
            if (ok) out.add(p);
        }
        return out;
    }

    /** [code, display name] pairs a product has for a facet. */
    private List<String[]> facetValues(JsonObject p, String facet) {
        List<String[]> out = new ArrayList<>();
        switch (facet) {
            case "categoryCode":
                for (String c : strings(p, "categories")) out.add(new String[] {c, Json.str(categories.get(c), "name", c)});
                break;
            case "color":
                for (Ref c : colours(p)) {
                    String fam = Json.str(c.colour, "family", c.colourName());
                    if (out.stream().noneMatch(x -> x[0].equals(fam))) out.add(new String[] {fam, fam});
                }
                break;
            case "size":
                for (Ref c : colours(p)) {
                    for (Ref s : sizes(c)) {
                        if (units(s) > 0 && out.stream().noneMatch(x -> x[0].equals(s.size))) out.add(new String[] {s.size, s.size});
                    }
                }
                break;
            case "department": case "category": case "subcategory":
                // a link's level names a department or a category (the seed has two levels): the products filed under it
                for (String c : strings(p, "categories")) {
                    String d = Json.str(categories.get(c), "department", c);
                    out.add(new String[] {c, c});
                    out.add(new String[] {d, d});
                }
                break;
            default:
                if (Json.num(p, "wasPrice", 0) > Json.num(p, "price", 0)) out.add(new String[] {"true", "Em promoção"});
        }
        return out;
    }

    private Ref colourFor(JsonObject p, List<String[]> filters) {
        for (Ref c : colours(p)) if (has(filters, "color", Json.str(c.colour, "family", c.colourName()))) return c;
        return colours(p).get(0);
    }

    private boolean matchesText(JsonObject p, String text) {
        if (text.isBlank()) return true;
        StringBuilder hay = new StringBuilder();
        hay.append(Json.str(p, "code")).append(' ').append(Json.str(p, "name")).append(' ').append(Json.str(p, "description", ""));
        for (String c : strings(p, "categories")) {
            JsonObject cat = categories.get(c);
            hay.append(' ').append(c).append(' ').append(Json.str(cat, "name", ""));
            hay.append(' ').append(Json.str(departments.get(Json.str(cat, "department")), "name", ""));
        }
        for (Ref c : colours(p)) hay.append(' ').append(c.colourName()).append(' ').append(Json.str(c.colour, "family", ""));
        String h = Json.norm(hay.toString());
        for (String token : Json.norm(text).split("\\s+")) if (!h.contains(token)) return false;
        return true;
    }

    private void sort(List<JsonObject> hits, String sort, String text) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> Json.num(p, "price", 0));
        switch (sort) {
            case "date": hits.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "added", "")).reversed()); break;
            case "price-asc": hits.sort(byPrice); break;
            case "price-desc": hits.sort(byPrice.reversed()); break;
            // With free text, relevance here only ranks products by how many query tokens appear
            // in their normalised name. The sort is stable, so ties keep seed order, and with no
            // text the seed order stays as it is. Hybris takes relevance from its Solr search
            // score instead.
            default:
                if (!text.isBlank()) {
                    String[] tokens = Json.norm(text).split("\\s+");
                    hits.sort(Comparator.comparingInt((JsonObject p) -> {
                        int score = 0;
                        for (String t : tokens) if (Json.norm(Json.str(p, "name")).contains(t)) score++;
                        return -score;
                    }));
                }
        }
    }

    private static JsonObject queryJson(String text, String sort, List<String[]> filters) {
        StringBuilder q = new StringBuilder(text).append(':').append(sort);
        for (String[] f : filters) q.append(':').append(f[0]).append(':').append(f[1]);
        String value = q.toString();
        return Json.obj("url", "/search?q=" + java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8), "value", value);
    }

    private static boolean has(List<String[]> filters, String key, String value) {
        for (String[] f : filters) if (f[0].equals(key) && f[1].equals(value)) return true;
        return false;
    }

    private static boolean isSort(String s) {
        for (String[] x : SORTS) if (x[0].equals(s)) return true;
        return false;
    }

    private static boolean isFacet(String s) {
        for (String[] x : FILTERS) if (x[0].equals(s)) return true;
        return false;
    }

    // ---- regions, postcodes, delivery ----

    JsonObject region(String isocode) {
        JsonObject r = regions.get(isocode);
        return r == null ? null : Json.obj("isocode", isocode, "name", Json.str(r, "name"), "isocodeShort", Json.str(r, "short"));
    }

    JsonObject regionByShort(String s) {
        for (JsonObject r : regions.values()) if (Json.str(r, "short").equalsIgnoreCase(s)) return region(Json.str(r, "isocode"));
        return null;
    }

    static JsonObject brazil() { return Json.obj("isocode", "BR", "name", "Brasil"); }

    /** Eight digits, or null. */
    static String zip(String s) {
        String d = Json.digits(s);
        return d.length() == 8 ? d : null;
    }

    JsonObject zone(String zip8) {
        if (zip8 == null) return null;
        for (JsonObject z : Seed.shippingZones()) {
            if (zip8.compareTo(Json.str(z, "from")) >= 0 && zip8.compareTo(Json.str(z, "to")) <= 0) return z;
        }
        return null;
    }

    /** The postcode table's address for a CEP, or null. */
    JsonObject postcodeAddress(String zip8) {
        for (JsonObject p : Seed.postcodes()) {
            if (Json.str(p, "postalCode").equals(zip8)) {
                return Json.obj("postalCode", zip8, "streetName", Json.str(p, "streetName"), "neighborhood", Json.str(p, "neighborhood"),
                    "town", Json.str(p, "town"), "region", region(Json.str(p, "region")), "country", brazil(),
                    "defaultAddress", false, "visibleInAddressBook", false, "shippingAddress", true);
            }
        }
        return null;
    }

    /** Modes for a postcode, or null when no zone serves it. Standard shipping is free when freeShipping. */
    List<Mode> deliveryModes(String zip8, boolean freeShipping) {
        JsonObject z = zone(zip8);
        if (z == null) return null;
        List<Mode> out = new ArrayList<>();
        int days = (int) Json.num(z, "standardDays", 5);
        out.add(new Mode("standard", "Normal", "Entrega em até " + days(days),
            freeShipping ? 0 : Json.num(z, "standard", 0), days, null));
        if (z.has("express")) {
            int ed = (int) Json.num(z, "expressDays", 2);
            out.add(new Mode("express", "Expressa", "Entrega em até " + days(ed), Json.num(z, "express", 0), ed, null));
        }
        for (JsonObject s : ispuStores()) {
            if (Json.str(Json.child(s, "address"), "region").equals(Json.str(z, "region"))) {
                out.add(new Mode("ispu", "Retire na loja", "Retire em " + Json.str(s, "name") + " em até " + days(2), 0, 2, s));
                break;
            }
        }
        return out;
    }

    private static String days(int n) { return n == 1 ? "1 dia útil" : n + " dias úteis"; }

    // ---- guide shops ----

    List<JsonObject> ispuStores() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Seed.stores()) if (Json.bool(s, "ispu", false)) out.add(s);
        return out;
    }

    JsonObject storeAddress(JsonObject s) {
        JsonObject a = Json.child(s, "address");
        return Json.obj("id", Json.str(s, "code"), "firstName", Json.str(s, "name"), "lastName", "",
            "streetName", Json.str(a, "streetName"), "streetNumber", Json.str(a, "streetNumber"),
            "neighborhood", Json.str(a, "neighborhood"), "town", Json.str(a, "town"), "postalCode", Json.str(a, "postalCode"),
            "phone", Json.str(a, "phone"), "region", region(Json.str(a, "region")), "country", brazil(),
            "formattedAddress", Json.str(a, "streetName") + ", " + Json.str(a, "streetNumber") + " - " + Json.str(a, "town"),
            "defaultAddress", false, "shippingAddress", true, "visibleInAddressBook", false);
    }

    JsonObject stores(Double lat, Double lng, boolean onlyIspu, double radiusMeters, int page, int pageSize) {
        List<Object[]> found = new ArrayList<>();
        for (JsonObject s : Seed.stores()) {
            if (onlyIspu && !Json.bool(s, "ispu", false)) continue;
            Double d = lat == null || lng == null ? null : distanceKm(lat, lng, Json.num(s, "latitude", 0), Json.num(s, "longitude", 0));
            if (d != null && d * 1000 > radiusMeters) continue;
            found.add(new Object[] {s, d});
        }
        found.sort(Comparator.comparingDouble(x -> x[1] == null ? 0 : (Double) x[1]));
        JsonArray out = new JsonArray();
        int from = Math.min(found.size(), page * pageSize);
        for (Object[] x : found.subList(from, Math.min(found.size(), from + pageSize))) {
            JsonObject s = (JsonObject) x[0];
            Double d = (Double) x[1];
            double la = Json.num(s, "latitude", 0), lo = Json.num(s, "longitude", 0);
            out.add(Json.obj("code", Json.str(s, "code"), "name", Json.str(s, "name"), "shortName", Json.str(s, "shortName"),
                "guideShopType", Json.str(s, "type"), "ispu", Json.bool(s, "ispu", false), "address", storeAddress(s),
                "geoPoint", Json.obj("latitude", la, "longitude", lo),
                "formattedDistance", d == null ? null : String.format(Locale.ROOT, "%.1f km", d).replace('.', ','),
                "googleMapsUrl", String.format(Locale.ROOT, "https://maps.example.com/?q=%.4f,%.4f", la, lo),
                "imageUrls", s.has("images") ? s.get("images").deepCopy() : new JsonArray(),
                "inauguration", Json.str(s, "inauguration"), "openingHour1", Json.str(s, "openingHour1"),
                "openingHour2", Json.str(s, "openingHour2"), "sqm", Json.str(s, "sqm"), "facebook", Json.str(s, "facebook")));
        }
        return Json.obj("stores", out, "pagination", Json.obj("currentPage", page, "pageSize", pageSize,
            "totalPages", (found.size() + pageSize - 1) / pageSize, "totalResults", found.size()));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonArray a = o == null ? null : o.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }
}
