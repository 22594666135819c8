// Stand-in for the shop's account API (Hybris OCC style paths): address book and postcode look-up,
// saved cards, wishlists and the store-credit balance.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.Catalog.Ref;
import stubserver.Shop.Credit;
import stubserver.Shop.User;
import stubserver.Shop.Wishlist;

final class Account {
    private final Shop shop;

    Account(Shop shop) { this.shop = shop; }

    void register(Http.Router r) {
        String addresses = Shop.STORE_ECP + "/users/{userId}/addresses";
        String wishlists = Shop.AMARO + "/users/{userId}/wishlists";
        r.on("GET", addresses, q -> Http.ok(Json.obj("addresses", Json.arr(user(q).addresses))))
            .on("POST", addresses, this::addAddress)
            .on("GET", addresses + "/{addressId}", q -> Http.ok(address(user(q), q.param("addressId"))))
            .on("PATCH", addresses + "/{addressId}", this::updateAddress)
            .on("DELETE", addresses + "/{addressId}", this::removeAddress)
            .on("GET", Shop.STORE_ECP + "/tms/address", this::addressByPostcode)
            .on("GET", Shop.AMARO + "/users/{userId}/paymentdetails", this::cards)
            .on("DELETE", Shop.AMARO + "/users/{userId}/paymentdetails/{cardId}", this::removeCard)
            .on("GET", wishlists, this::wishlists)
            .on("POST", wishlists, this::createWishlist)
            .on("POST", wishlists + "/{wishlistId}/{productId}", q -> wishlistEntry(q, true))
            .on("DELETE", wishlists + "/{wishlistId}/{productId}", q -> wishlistEntry(q, false))
            .on("GET", Shop.SHOP + "/users/current/storecredits/{currencyCode}", this::storeCredits);
    }

    private User user(Http.Request r) { return shop.user(shop.auth(r), r.param("userId")); }

    // ---- addresses ----

    private static JsonObject address(User u, String id) {
        JsonObject a = u.address(id);
        if (a == null) throw Http.notFound("UnknownIdentifierError", id, "Address with given id: '" + id + "' doesn't exist or belong to another user");
        return a;
    }

    private static void makeDefault(User u, JsonObject chosen) {
        for (JsonObject a : u.addresses) a.addProperty("defaultAddress", a == chosen);
    }

    private Http.Reply addAddress(Http.Request r) {
        User u = user(r);
        JsonObject body = r.json();
        JsonObject a = shop.address(body, null, true);
        u.addresses.add(a);
        if (u.addresses.size() == 1 || Json.bool(body, "defaultAddress", false)) makeDefault(u, a);
        return Http.created(a);
    }

    /** Edits the fields sent (InsertAddressRequest) and/or makes the address the default ({"defaultAddress":true}). */
    private Http.Reply updateAddress(Http.Request r) {
        User u = user(r);
        JsonObject old = address(u, r.param("addressId"));
        JsonObject body = r.json();
        JsonObject merged = shop.address(body, old, true);
        u.addresses.set(u.addresses.indexOf(old), merged);
        if (Json.bool(body, "defaultAddress", false)) makeDefault(u, merged);
        return Http.status(200);
    }

    private Http.Reply removeAddress(Http.Request r) {
        User u = user(r);
        JsonObject a = address(u, r.param("addressId"));
        u.addresses.remove(a);
        if (Json.bool(a, "defaultAddress", false) && !u.addresses.isEmpty()) makeDefault(u, u.addresses.get(0));
        return Http.status(200);
    }

    private Http.Reply addressByPostcode(Http.Request r) {
        shop.auth(r);
        String zip = Catalog.zip(r.query("param"));
        if (zip == null) throw Http.invalid("param", "Postal code must have 8 digits");
        JsonObject a = shop.catalog.postcodeAddress(zip);
        if (a == null) throw Http.error(400, "ValidationError", "unknownPostalCode", "param", "Unknown postal code " + zip);
        return Http.ok(a);
    }

    // ---- saved cards ----

    private Http.Reply cards(Http.Request r) {
        JsonArray out = new JsonArray();
        for (Shop.Card c : user(r).cards) out.add(c.json());
        return Http.ok(Json.obj("payments", out));
    }

    private Http.Reply removeCard(Http.Request r) {
        User u = user(r);
        String id = r.param("cardId");
        Shop.Card card = Catalog.first(u.cards, c -> c.id.equals(id));
        if (card == null) throw Http.notFound("UnknownIdentifierError", id, "Payment details [" + id + "] not found.");
        u.cards.remove(card);
        if (card.isDefault && !u.cards.isEmpty()) u.cards.get(0).isDefault = true;
        return Http.status(200);
    }

    // ---- wishlists ----

    private JsonObject wishlistJson(Wishlist w) {
        JsonArray entries = new JsonArray();
        for (String code : w.products) {
            Ref ref = shop.catalog.resolve(code);
            if (ref != null) entries.add(Json.obj("product", shop.catalog.productJson(ref)));
        }
        return Json.obj("code", w.code, "name", w.name, "entries", entries);
    }

    private Http.Reply wishlists(Http.Request r) {
        JsonArray out = new JsonArray();
        for (Wishlist w : user(r).wishlists) out.add(wishlistJson(w));
        return Http.ok(Json.obj("wishlists", out));
    }

    /** Creates the named list, or answers with the user's list of that name when there is one. */
    private Http.Reply createWishlist(Http.Request r) {
        User u = user(r);
        String name = Json.blank(r.query("name")) ? "wishlist" : r.query("name");
        Wishlist w = Catalog.first(u.wishlists, x -> x.name.equals(name));
        if (w != null) return Http.ok(wishlistJson(w));
        w = new Wishlist(shop.nextId(), name);
        u.wishlists.add(w);
        return Http.created(wishlistJson(w));
    }

    private Http.Reply wishlistEntry(Http.Request r, boolean add) {
        User u = user(r);
        String id = r.param("wishlistId");
        String product = r.param("productId");
        Wishlist w = Catalog.first(u.wishlists, x -> x.code.equals(id));
        if (w == null) throw Http.notFound("UnknownIdentifierError", id, "Wishlist " + id + " not found");
        if (add) {
            shop.catalog.requireProduct(product);
            if (!w.products.contains(product)) w.products.add(product);
            return Http.status(200);
        }
        if (!w.products.remove(product)) throw Http.notFound("UnknownIdentifierError", product, "Product " + product + " is not in wishlist " + id);
        return Http.status(200);
    }

    // ---- store credit ----

    private Http.Reply storeCredits(Http.Request r) {
        User u = shop.user(shop.auth(r), "current");
        String currency = r.param("currencyCode");
        if (!"BRL".equalsIgnoreCase(currency)) throw Http.invalid("currencyCode", "Unsupported currency " + currency);
        JsonArray credits = new JsonArray();
        for (Credit c : u.credits) credits.add(c.json());
        JsonObject group = Json.obj("availableCredit", Json.price(u.creditBalance()), "credits", credits,
            "currency", Json.obj("active", true, "isocode", "BRL", "name", "Real", "symbol", "R$"));
        return Http.ok(Json.obj("creditCurrencyGroup", Json.arr(group), "user", u.json()));
    }
}
