// Stand-in for the shop's cart and checkout API (Hybris OCC style paths): anonymous and user carts,
// merging, entries with gift packing, vouchers, delivery modes by postcode, delivery address, payment
// details (card, boleto, store credit) and instalments, with totals recomputed from the cart on every read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import stubserver.Catalog.Mode;
import stubserver.Catalog.Ref;
import stubserver.Shop.Card;
import stubserver.Shop.Cart;
import stubserver.Shop.Line;
import stubserver.Shop.Payment;
import stubserver.Shop.Token;
import stubserver.Shop.User;

/**
 * Maps each cart route on the router to a handler, and every handler starts by resolving the cart
 * from the auth token and the userId and cartId path values before changing the in-memory Cart
 * kept in shop.carts. Quantities are capped by shop.stock when entries are added, updated or
 * merged. A postcode sent with a delivery query is validated and stored on the cart, and later
 * delivery-mode checks run against that stored postcode or the delivery address. Choosing a
 * pick-up store's code as the delivery address sets the mode to ispu. Handlers that need money
 * figures call totals(), so the instalment limit is checked against the total at the moment
 * payment details are posted.
 */
final class Carts {
    static final String PREMIUM = "PREMIUM";

    private final Shop shop;
    private final Catalog catalog;

    Carts(Shop shop) {
        this.shop = shop;
        this.catalog = shop.catalog;
    }

    void register(Http.Router r) {
        String carts = Shop.AMARO + "/users/{userId}/carts";
        String cart = carts + "/{cartId}";
        r.on("POST", carts, this::create)
            .on("GET", cart, q -> Http.ok(cartJson(cart(q))))
            .on("PATCH", cart, this::giftMessage)
            .on("GET", cart + "/deliverymodes", this::deliveryModes)
            .on("PUT", cart + "/deliverymode", this::setDeliveryMode)
            .on("PUT", cart + "/addresses/delivery", this::setDeliveryAddress)
            .on("POST", cart + "/entries", this::addEntry)
            .on("PATCH", cart + "/entries/{entryNumber}", this::updateEntry)
            .on("DELETE", cart + "/entries/{entryNumber}", this::removeEntry)
            .on("POST", cart + "/vouchers", this::applyVoucher)
            .on("DELETE", cart + "/vouchers/{voucherId}", this::removeVoucher)
            .on("POST", cart + "/paymentdetails", this::paymentDetails)
            .on("GET", Shop.STORE + "/users/{userId}/carts/{cartId}/installmentoptions", this::installmentOptions)
            .on("GET", Shop.STORE + "/users/{userId}/carts/{cartId}/paymentmethods", this::paymentMethods);
    }

    // ---- finding carts ----

    Cart cart(Http.Request r) { return cartFor(shop.auth(r), r.param("userId"), r.param("cartId")); }

    /** Anonymous carts by guid; a user's carts by code, guid or "current". 404 CartError otherwise. */
    Cart cartFor(Token t, String userId, String cartId) {
        User u = shop.userOrAnonymous(t, userId);
        Cart c = null;
        if (u != null && "current".equals(cartId)) {
            c = u.currentCart == null ? null : shop.carts.get(u.currentCart);
        } else {
            for (Cart x : shop.carts.values()) {
                if (x.user == u && (x.guid.equals(cartId) || (u != null && x.code.equals(cartId)))) c = x;
            }
        }
        if (c == null) throw Http.notFound("CartError", cartId, "Cart not found.");
        return c;
    }

    private Cart newCart(User u) {
        Cart c = new Cart(shop.nextCartCode(), u);
        shop.carts.put(c.code, c);
        return c;
    }

    /** Creates a cart; for a user, reuses the current cart (or toMergeCartGuid) and merges oldCartId's anonymous cart into it. */
    private Http.Reply create(Http.Request r) {
        Token t = shop.auth(r);
        User u = shop.userOrAnonymous(t, r.param("userId"));
        if (u == null) return Http.created(cartJson(newCart(null)));
        String old = r.query("oldCartId");
        String into = r.query("toMergeCartGuid");
        Cart target = null;
        if (!Json.blank(into)) target = cartFor(t, r.param("userId"), into);
        else if (u.currentCart != null) target = shop.carts.get(u.currentCart);
        Cart anonymous = null;
        if (!Json.blank(old)) {
            for (Cart x : shop.carts.values()) if (x.user == null && x.guid.equals(old)) anonymous = x;
            if (anonymous == null) throw Http.error(400, "CartError", "cannotRestore", old, "Cannot find anonymous cart " + old + " to merge");
        }
        if (target == null) target = newCart(u);
        if (anonymous != null) {
            merge(anonymous, target);
            shop.carts.remove(anonymous.code);
        }
        u.currentCart = target.code;
        return Http.created(cartJson(target));
    }

    private void merge(Cart from, Cart into) {
        for (Line l : from.lines) {
            Line have = line(into, l.sku);
            int now = have == null ? 0 : have.quantity;
            int add = Math.min(l.quantity, Math.max(0, shop.stock.getOrDefault(l.sku, 0) - now));
            if (add <= 0) continue;
            if (have == null) {
                have = new Line(l.sku, 0);
                have.packageType = l.packageType;
                into.lines.add(have);
            }
            have.quantity += add;
        }
        for (String v : from.vouchers) if (!into.vouchers.contains(v)) into.vouchers.add(v);
        if (into.zipCode == null) into.zipCode = from.zipCode;
        if (into.deliveryMode == null) into.deliveryMode = from.deliveryMode;
        if (into.giftMessage == null) into.giftMessage = from.giftMessage;
    }

    private static Line line(Cart c, String sku) {
        for (Line l : c.lines) if (l.sku.equals(sku)) return l;
        return null;
    }

    private static Line entry(Cart c, String entryNumber) {
        try {
            int n = Integer.parseInt(entryNumber);
            if (n >= 0 && n < c.lines.size()) return c.lines.get(n);
        } catch (NumberFormatException ignored) {
            // falls through to not found
        }
        throw Http.notFound("CartEntryError", entryNumber, "Entry not found");
    }

    // ---- entries ----

    private Http.Reply addEntry(Http.Request r) {
        Cart c = cart(r);
        JsonObject body = r.json();
        String code = Json.str(Json.child(body, "product"), "code");
        if (Json.blank(code)) throw Http.invalid("product.code", "'product.code' is required");
        Integer q = Json.intOrNull(body, "quantity");
        int want = q == null ? 1 : q;
        if (want < 1) throw Http.invalid("quantity", "Quantity must be at least 1");
        Ref ref = catalog.sku(code);
        if (ref == null) {
            if (catalog.resolve(code) != null) throw Http.error(400, "CartError", "notPurchasable", code, "Product " + code + " needs a size to be bought");
            throw Http.error(400, "UnknownIdentifierError", "notFound", code, "Product with code '" + code + "' not found!");
        }
        Line l = line(c, code);
        int have = l == null ? 0 : l.quantity;
        int units = shop.stock.getOrDefault(code, 0);
        int add = Math.max(0, Math.min(want, units - have));
        String status = add == want ? "success" : units <= 0 ? "noStock" : "lowStock";
        if (add > 0) {
            if (l == null) {
                l = new Line(code, 0);
                c.lines.add(l);
            }
            l.quantity += add;
        }
        return Http.ok(modification(c, l, add, status));
    }

    private Http.Reply updateEntry(Http.Request r) {
        Cart c = cart(r);
        Line l = entry(c, r.param("entryNumber"));
        JsonObject body = r.json();
        if (body.has("quantity")) {
            Integer q = Json.intOrNull(body, "quantity");
            if (q == null || q < 0) throw Http.invalid("quantity", "Quantity must be zero or more");
            int units = shop.stock.getOrDefault(l.sku, 0);
            int now = Math.min(q, units);
            String status = now == q ? "success" : units <= 0 ? "noStock" : "lowStock";
            int before = l.quantity;
            l.quantity = now;
            if (now == 0) c.lines.remove(l);
            return Http.ok(modification(c, now == 0 ? null : l, now - before, status));
        }
        String pkg = Json.str(body, "packageType");
        if (pkg == null) throw Http.invalid("quantity", "Send 'quantity' or 'packageType'");
        if (!pkg.equals("ECO") && !pkg.equals(PREMIUM)) throw Http.invalid("packageType", "packageType must be ECO or PREMIUM");
        l.packageType = pkg;
        return Http.ok(modification(c, l, 0, "success"));
    }

    private Http.Reply removeEntry(Http.Request r) {
        Cart c = cart(r);
        c.lines.remove(entry(c, r.param("entryNumber")));
        return Http.status(200);
    }

    /** EntryResponse: quantity, quantityAdded, statusCode and the entry. */
    private JsonObject modification(Cart c, Line l, int added, String status) {
        JsonObject entry = l == null ? null : entryJson(c.lines.indexOf(l), l, null);
        return Json.obj("quantity", l == null ? 0 : l.quantity, "quantityAdded", added, "statusCode", status, "entry", entry);
    }

    /** The entry's product says it can go in the premium package (premiumPacked); packageType says whether it does. */
    JsonObject entryJson(int number, Line l, JsonObject store) {
        Ref ref = catalog.sku(l.sku);
        double price = ref.price();
        return Json.obj("entryNumber", number, "quantity", l.quantity, "packageType", l.packageType,
            "basePrice", Json.price(price), "totalPrice", Json.price(price * l.quantity),
            "product", catalog.entryProductJson(ref, true), "updateable", true, "returnableQty", 0,
            "deliveryPointOfService", store == null ? null : Json.obj("name", Json.str(store, "code"), "displayName", Json.str(store, "name")));
    }

    // ---- vouchers and gift message ----

    private Http.Reply applyVoucher(Http.Request r) {
        Cart c = cart(r);
        String id = r.query("voucherId");
        if (Json.blank(id)) throw Http.invalid("voucherId", "'voucherId' is required");
        JsonObject v = voucher(id);
        if (v == null) throw voucherError(id, "Voucher not found: " + id);
        String code = Json.str(v, "code");
        if (v.has("expires") && Json.parseDate(Json.str(v, "expires")).before(new Date())) throw voucherError(id, "Voucher " + code + " has expired");
        if (c.vouchers.contains(code)) throw voucherError(id, "Voucher " + code + " is already applied");
        double min = Json.num(v, "minSubtotal", 0);
        if (totals(c).items < min) throw voucherError(id, "Voucher " + code + " needs a subtotal of at least " + Json.brl(min));
        c.vouchers.add(code);
        return Http.status(200);
    }

    private Http.Reply removeVoucher(Http.Request r) {
        Cart c = cart(r);
        String id = r.param("voucherId");
        if (!c.vouchers.removeIf(v -> v.equalsIgnoreCase(id))) throw voucherError(id, "Voucher " + id + " is not applied to the cart");
        return Http.status(200);
    }

    private static Http.ApiError voucherError(String subject, String message) {
        return Http.error(400, "VoucherOperationError", "invalid", subject, message);
    }

    private static JsonObject voucher(String code) {
        for (JsonObject v : Seed.vouchers()) if (Json.str(v, "code").equalsIgnoreCase(code.trim())) return v;
        return null;
    }

    private Http.Reply giftMessage(Http.Request r) {
        Cart c = cart(r);
        String msg = Json.str(r.json(), "giftMessage");
        if (msg != null && msg.length() > 300) throw Http.invalid("giftMessage", "Gift message is longer than 300 characters");
        c.giftMessage = Json.blank(msg) ? null : msg;
        return Http.status(200);
    }

    // ---- delivery ----

    static String deliveryZip(Cart c) {
        String a = c.deliveryAddress == null ? null : Json.str(c.deliveryAddress, "postalCode");
        return a != null ? a : c.zipCode;
    }

    /** The query's zipCode (validated) or the one the cart already has; 400 when neither or when no zone serves it. */
    private List<Mode> modesFor(Cart c, String zipParam) {
        String zip = zipParam == null ? deliveryZip(c) : Catalog.zip(zipParam);
        if (zipParam != null && zip == null) throw Http.invalid("zipCode", "Postal code must have 8 digits");
        if (zip == null) throw Http.invalid("zipCode", "A postal code is required");
        List<Mode> modes = catalog.deliveryModes(zip, totals(c).freeShipping);
        if (modes == null) throw Http.error(400, "ValidationError", "unknownPostalCode", "zipCode", "Unknown postal code " + zip);
        if (zipParam != null) c.zipCode = zip;
        return modes;
    }

    private Http.Reply deliveryModes(Http.Request r) {
        JsonArray out = new JsonArray();
        // pick-up is no listed mode: a pick-up guide shop as the delivery address selects it (setDeliveryAddress)
        for (Mode m : modesFor(cart(r), r.query("zipCode"))) if (m.store == null) out.add(m.json());
        return Http.ok(Json.obj("deliveryModes", out));
    }

    private Http.Reply setDeliveryMode(Http.Request r) {
        Cart c = cart(r);
        String id = r.query("deliveryModeId");
        if (Json.blank(id)) throw Http.invalid("deliveryModeId", "'deliveryModeId' is required");
        if (Catalog.first(modesFor(c, r.query("zipCode")), m -> m.code.equals(id)) == null) {
            throw Http.error(400, "UnsupportedDeliveryModeError", "invalid", id, "Delivery mode " + id + " is not available for this postal code");
        }
        c.deliveryMode = id;
        return Http.status(200);
    }

    private Http.Reply setDeliveryAddress(Http.Request r) {
        Cart c = cart(r);
        if (c.user == null) throw Http.error(400, "CartAddressError", "anonymous", c.guid, "Anonymous carts have no address book");
        String id = r.query("addressId");
        if (Json.blank(id)) throw Http.invalid("addressId", "'addressId' is required");
        JsonObject a = c.user.address(id);
        // a pick-up guide shop's address (its id is the store code): the cart is collected there
        JsonObject store = a != null ? null : Catalog.first(catalog.ispuStores(), s -> Json.str(s, "code").equals(id));
        if (a == null && store == null) throw Http.error(400, "UnknownIdentifierError", "notFound", id, "Address with id " + id + " not found");
        if (store != null) {
            a = catalog.storeAddress(store);
            c.deliveryMode = "ispu";
        } else if (c.pickupStore != null) {
            c.deliveryMode = null;
        }
        c.pickupStore = store == null ? null : id;
        c.deliveryAddress = a.deepCopy();
        c.zipCode = Json.str(a, "postalCode");
        return Http.status(200);
    }

    // ---- payment ----

    private Http.Reply paymentDetails(Http.Request r) {
        Cart c = cart(r);
        JsonObject b = r.json();
        String method = Json.str(b, "adyenPaymentMethod");
        if (Json.blank(method)) throw Http.invalid("adyenPaymentMethod", "'adyenPaymentMethod' is required");
        Totals t = totals(c);
        Payment p = new Payment();
        p.method = method;
        p.sameAsDelivery = Json.bool(b, "sameAsDelivery", true);
        Integer n = Json.intOrNull(b, "installments");
        p.installments = n == null ? 1 : n;
        if (method.contains("boletobancario")) {
            p.installments = 1;
        } else if (method.equals("adyen_oneclick_recurring")) {
            String ref = Json.str(b, "adyenSelectedReference");
            Card card = c.user == null ? null : Catalog.first(c.user.cards, x -> x.id.equals(ref));
            if (card == null) throw Http.error(400, "InvalidCard", "invalid.card", ref, "Unknown stored card " + ref);
            p.savedCardId = card.id;
            p.holder = card.holder;
            p.securityCode = !Json.blank(Json.str(b, "encryptedSecurityCode"));
        } else if (method.equals("adyen_cc") || method.equals("scheme")) {
            for (String f : new String[] {"encryptedCardNumber", "encryptedExpiryMonth", "encryptedExpiryYear", "encryptedSecurityCode"}) {
                if (Json.blank(Json.str(b, f))) throw Http.invalid(f, "'" + f + "' is required");
            }
            p.holder = Json.str(b, "accountHolderName", "");
            p.cardNumber = Json.str(b, "encryptedCardNumber");
            p.expiryMonth = Json.str(b, "encryptedExpiryMonth");
            p.expiryYear = Json.str(b, "encryptedExpiryYear");
            p.saveCard = Json.bool(b, "saveCardData", false) && c.user != null;
            p.securityCode = true;
        } else if (method.equals("storecredit")) {
            if (t.total > 0) throw Http.error(400, "PaymentError", "insufficientCredit", "storecredit", "Store credit does not cover " + Json.brl(t.total));
        } else {
            throw Http.error(400, "UnsupportedPaymentMethodError", "invalid", method, "Payment method " + method + " is not supported");
        }
        int max = catalog.installments(t.total);
        if (p.installments < 1 || p.installments > max) throw Http.invalid("installments", "Choose between 1 and " + max + " instalments");
        c.payment = p;
        return Http.created(paymentInfo(c, t));
    }

    private Http.Reply installmentOptions(Http.Request r) {
        Totals t = totals(cart(r));
        JsonArray out = new JsonArray();
        for (int i = 1; i <= catalog.installments(t.total); i++) out.add(Json.obj("installment", i, "amount", Json.price(t.total / i)));
        return Http.ok(Json.obj("installmentOptions", out));
    }

    private Http.Reply paymentMethods(Http.Request r) {
        Cart c = cart(r);
        String m = c.payment == null ? "" : c.payment.method;
        boolean card = m.equals("adyen_cc") || m.equals("scheme") || m.equals("adyen_oneclick_recurring");
        JsonArray stored = new JsonArray();
        if (c.user != null) {
            for (Card k : c.user.cards) {
                stored.add(Json.obj("id", k.id, "brand", k.type, "name", k.type.toUpperCase() + " " + k.masked.substring(k.masked.length() - 4),
                    "holderName", k.holder, "expiryMonth", k.expiryMonth, "expiryYear", k.expiryYear, "type", "scheme"));
            }
        }
        return Http.ok(Json.obj("paymentMethods", Json.arr(
                Json.obj("name", "Cartão de crédito", "type", "scheme", "selected", card),
                Json.obj("name", "Boleto bancário", "type", "boletobancario_santander", "selected", m.contains("boletobancario"))),
            "storedPaymentMethods", stored));
    }

    JsonObject paymentInfo(Cart c, Totals t) {
        Payment p = c.payment;
        if (p == null) return null;
        Card card = p.savedCardId != null ? Catalog.first(c.user.cards, x -> x.id.equals(p.savedCardId))
            : p.cardNumber != null ? new Card(null, p.holder, p.cardNumber, p.expiryMonth, p.expiryYear, false) : null;
        JsonObject o = Json.obj("id", c.code + "-payment", "adyenPaymentMethod", p.method, "installments", p.installments,
            "installmentAmount", Json.round(t.total / p.installments), "defaultPayment", false,
            "saved", p.savedCardId != null || p.saveCard, "subscriptionId", p.savedCardId,
            "billingAddress", p.sameAsDelivery && c.deliveryAddress != null ? c.deliveryAddress.deepCopy() : null);
        if (card != null) {
            o.addProperty("accountHolderName", card.holder);
            o.addProperty("cardNumber", card.masked);
            o.add("cardType", Json.obj("code", card.type, "name", card.type));
            if (p.savedCardId != null) {
                o.addProperty("expiryMonth", card.expiryMonth);
                o.addProperty("expiryYear", card.expiryYear);
            }
        }
        return o;
    }

    // ---- totals ----

    /** Everything money about a cart, computed from its entries, vouchers, delivery and the user's store credit. */
    static final class Totals {
        double items;
        double premium;
        double subtotal;
        double discount;
        double delivery;
        double credit;
        double total;
        int units;
        int premiumUnits;
        boolean freeShipping;
        Mode mode;
        String deliveryMessage;
        final List<String> applied = new ArrayList<>();
        final List<String> potential = new ArrayList<>();
    }

    Totals totals(Cart c) {
        Totals t = new Totals();
        for (Line l : c.lines) {
            t.items += catalog.sku(l.sku).price() * l.quantity;
            t.units += l.quantity;
            if (PREMIUM.equals(l.packageType)) t.premiumUnits += l.quantity;
        }
        t.items = Json.round(t.items);
        t.premium = Json.round(t.premiumUnits * Json.num(shop.settings, "premiumPackageFee", 0));
        t.subtotal = Json.round(t.items + t.premium);
        for (String code : c.vouchers) {
            JsonObject v = voucher(code);
            if (v == null || t.items < Json.num(v, "minSubtotal", 0)) continue;
            double value = Json.num(v, "value", 0);
            switch (Json.str(v, "type", "")) {
                case "PERCENT": t.discount += t.items * value / 100.0; break;
                case "ABSOLUTE": t.discount += Math.min(value, t.items); break;
                case "FREESHIPPING": t.freeShipping = true; break;
                default: continue;
            }
            t.applied.add(Json.str(v, "description", code));
        }
        t.discount = Json.round(Math.min(t.discount, t.subtotal));
        double from = Json.num(shop.settings, "freeShippingFrom", 0);
        if (!c.lines.isEmpty()) {
            String rule = "Frete grátis em compras acima de " + Json.brl(from);
            if (t.subtotal - t.discount >= from) {
                t.freeShipping = true;
                t.applied.add(rule);
            } else {
                t.potential.add(rule);
            }
            t.deliveryMessage = t.freeShipping ? "Você ganhou frete grátis!"
                : "Faltam " + Json.brl(from - (t.subtotal - t.discount)) + " para ganhar frete grátis";
        }
        String zip = deliveryZip(c);
        if (c.deliveryMode != null && zip != null && !c.lines.isEmpty()) {
            List<Mode> modes = catalog.deliveryModes(zip, t.freeShipping);
            t.mode = modes == null ? null : Catalog.first(modes, m -> m.code.equals(c.deliveryMode));
            JsonObject store = c.pickupStore == null ? null : Catalog.first(catalog.ispuStores(), s -> Json.str(s, "code").equals(c.pickupStore));
            if (t.mode != null && t.mode.store != null && store != null) {
                t.mode = new Mode(t.mode.code, t.mode.name, "Retire em " + Json.str(store, "name"), t.mode.cost, t.mode.days, store);
            }
        }
        t.delivery = t.mode == null ? 0 : t.mode.cost;
        double due = Json.round(t.subtotal - t.discount + t.delivery);
        t.credit = c.user == null || !c.useCredit ? 0 : Math.min(c.user.creditBalance(), due);
        t.total = Json.round(due - t.credit);
        return t;
    }

    /** The Cart as the app's model reads it (fields=FULL). */
    JsonObject cartJson(Cart c) {
        // The fields query parameter is never read, so every cart read gets this one full shape;
        // OCC instead trims its response to the field set the request names.
        Totals t = totals(c);
        boolean ispu = t.mode != null && t.mode.store != null;
        JsonArray entries = new JsonArray();
        for (int i = 0; i < c.lines.size(); i++) entries.add(entryJson(i, c.lines.get(i), ispu ? t.mode.store : null));
        if (!c.lines.isEmpty()) {
            double fee = Json.num(shop.settings, "premiumPackageFee", 0);
            entries.add(Json.obj("entryNumber", c.lines.size(), "quantity", t.premiumUnits, "packageType", "ECO",
                "basePrice", Json.price(fee), "totalPrice", Json.price(t.premium), "updateable", false, "returnableQty", 0,
                "product", Json.obj("code", "premium_package", "name", "Embalagem premium", "baseProduct", "premium_package")));
        }
        JsonArray vouchers = new JsonArray();
        for (String code : c.vouchers) {
            JsonObject v = voucher(code);
            vouchers.add(Json.obj("code", code, "voucherCode", code, "name", Json.str(v, "description"),
                "description", Json.str(v, "description"), "freeShipping", "FREESHIPPING".equals(Json.str(v, "type"))));
        }
        int n = catalog.installments(t.total);
        return Json.obj("type", "cartWsDTO", "code", c.code, "guid", c.guid, "calculated", true, "site", "amaro-br", "store", "amaro-br",
            "user", c.user == null ? Json.obj("uid", "anonymous", "name", "Anonymous") : Json.obj("uid", c.user.uid, "name", c.user.firstName + " " + c.user.lastName),
            "entries", entries, "totalItems", c.lines.size(), "totalUnitCount", t.units,
            "deliveryItemsQuantity", ispu ? 0 : t.units, "pickupItemsQuantity", ispu ? t.units : 0,
            "subTotal", Json.price(t.subtotal), "orderDiscounts", Json.price(t.discount), "productDiscounts", Json.price(0),
            "totalDiscounts", Json.price(t.discount), "deliveryCost", t.mode == null ? null : Json.price(t.delivery),
            "totalPrice", Json.price(t.total), "totalPriceWithTax", Json.price(t.total), "totalTax", Json.price(0),
            "appliedVouchers", vouchers, "appliedOrderPromotions", descriptions(t.applied), "potentialOrderPromotions", descriptions(t.potential),
            "paymentTransactions", t.credit > 0 ? Json.arr(creditTransaction(c.code, t.credit, false)) : new JsonArray(),
            "deliveryMode", t.mode == null ? null : t.mode.json(), "deliveryAddress", c.deliveryAddress == null ? null : c.deliveryAddress.deepCopy(),
            "giftMessage", c.giftMessage, "paymentInfo", paymentInfo(c, t), "deliveryModeMessage", t.deliveryMessage,
            "requireSecurityCode", c.payment != null && c.payment.savedCardId != null && !c.payment.securityCode,
            "ispuLocation", ispu ? Json.obj("name", Json.str(t.mode.store, "name"), "openingHour1", Json.str(t.mode.store, "openingHour1"),
                "openingHour2", Json.str(t.mode.store, "openingHour2")) : null,
            "zipCode", deliveryZip(c),
            "installment", Json.obj("numberOfInstallments", n, "amount", Json.obj("currencyIso", "BRL", "value", Json.round(t.total / n),
                "formattedValue", Json.brl(t.total / n))));
    }

    JsonObject creditTransaction(String code, double amount, boolean accepted) {
        JsonArray entries = new JsonArray();
        if (accepted) {
            entries.add(Json.obj("amount", Json.round(amount), "code", code + "-storecredit-1", "currencyIsocode", "BRL",
                "formattedAmount", Json.brl(amount), "transactionStatus", "ACCEPTED", "type", "CAPTURE"));
        }
        return Json.obj("code", code + "-storecredit", "currencyIsocode", "BRL", "paymentProvider", "STORECREDIT",
            "plannedAmount", Json.round(amount), "formattedPlannedAmount", Json.brl(amount), "type", "AUTHORIZATION", "entries", entries);
    }

    private static JsonArray descriptions(List<String> texts) {
        JsonArray a = new JsonArray();
        for (String s : texts) a.add(Json.obj("description", s));
        return a;
    }
}
