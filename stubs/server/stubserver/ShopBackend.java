// Stand-in for the shop's REST API (Hybris OCC style paths, several webservices prefixes as the app's
// Retrofit interfaces spell them): one in-memory shop per instance, answering at the root of its own
// address. Routes for products and guide shops live here; the other areas register their own.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

public final class ShopBackend implements HttpHandler {
    private final Shop shop = new Shop();
    private final Http.Router router = new Http.Router();

    public ShopBackend() {
        Catalog catalog = shop.catalog;
        String products = Shop.AMARO + "/products";
        router.on("GET", products + "/search", r -> Http.ok(catalog.search(r.query("query"), Orders.intParam(r, "currentPage", 0),
                Math.max(1, Orders.intParam(r, "pageSize", (int) Json.num(shop.settings, "pageSize", 8))),
                Boolean.parseBoolean(r.query("notShowSensitiveCategory")))))
            .on("GET", products + "/productslug/{slug}", r -> Http.ok(catalog.bySlug(r.param("slug"), r.query("productColor"))))
            .on("GET", products + "/{code}", r -> Http.ok(catalog.productJson(catalog.requireProduct(r.param("code")))))
            .on("GET", products + "/{code}/similar", r -> Http.ok(catalog.similar(catalog.requireProduct(r.param("code")))))
            .on("GET", products + "/{code}/references", r -> {
                shop.auth(r);
                String type = r.query("referenceType");
                // Only the CROSSELLING type is answered here and any other given type is refused,
                // unlike the OCC API, which also serves references of its other product reference
                // types.
                if (type != null && !type.equals("CROSSELLING")) throw Http.invalid("referenceType", "Only CROSSELLING references are kept");
                return Http.ok(catalog.references(catalog.requireProduct(r.param("code"))));
            })
            .on("GET", Shop.AMARO + "/stores", r -> Http.ok(catalog.stores(coordinate(r, "latitude"), coordinate(r, "longitude"),
                Boolean.parseBoolean(r.query("onlyISPU")), r.query("radius") == null ? Double.MAX_VALUE : coordinate(r, "radius"),
                Orders.intParam(r, "currentPage", 0), Math.max(1, Orders.intParam(r, "pageSize", 20)))));
        Carts carts = new Carts(shop);
        carts.register(router);
        new Orders(shop, carts).register(router);
        new Users(shop).register(router);
        new Account(shop).register(router);
    }

    private static Double coordinate(Http.Request r, String name) {
        String v = r.query(name);
        if (Json.blank(v)) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw Http.invalid(name, "'" + name + "' must be a number");
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.serve(exchange, router, shop);
    }
}
