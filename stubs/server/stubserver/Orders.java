// Stand-in for the shop's order and self-service return API (Hybris OCC style paths): places orders
// from carts (stock and store credit are taken, the cart goes away), lists and shows them, and offers
// posting and refund options and returns for delivered orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import stubserver.Carts.Totals;
import stubserver.Shop.Card;
import stubserver.Shop.Cart;
import stubserver.Shop.Credit;
import stubserver.Shop.Line;
import stubserver.Shop.Order;
import stubserver.Shop.Payment;
import stubserver.Shop.Token;
import stubserver.Shop.User;

final class Orders {
    private final Shop shop;
    private final Carts carts;

    Orders(Shop shop, Carts carts) {
        this.shop = shop;
        this.carts = carts;
        for (JsonObject o : Seed.orders()) seedOrder(o);
    }

    void register(Http.Router r) {
        String mine = Shop.AMARO + "/users/current/orders/{orderId}";
        r.on("POST", Shop.AMARO + "/users/{userId}/orders", this::place)
            .on("GET", Shop.AMARO + "/users/{userId}/orders", this::list)
            .on("GET", Shop.AMARO + "/users/{userId}/orders/{orderId}", q -> Http.ok(order(shop.user(shop.auth(q), q.param("userId")), q.param("orderId")).json))
            .on("GET", mine + "/postingoptions", q -> Http.ok(Json.obj("postingOptions", postingOptions(order(current(q), q.param("orderId"))))))
            .on("GET", mine + "/refundoptions", q -> Http.ok(Json.obj("refundOptions", refundOptions(order(current(q), q.param("orderId"))))))
            .on("POST", Shop.AMARO + "/users/current/returns", this::createReturn)
            .on("GET", Shop.AMARO + "/banks", q -> {
                JsonArray banks = new JsonArray();
                for (String b : Seed.banks()) banks.add(Json.obj("name", b));
                return Http.ok(Json.obj("banks", banks));
            });
    }

    private User current(Http.Request r) { return shop.user(shop.auth(r), "current"); }

    private Order order(User u, String id) {
        for (Order o : shop.orders.values()) {
            if (o.user == u && (o.code.equals(id) || id.equals(Json.str(o.json, "guid")))) return o;
        }
        throw Http.notFound("UnknownIdentifierError", id, "Order with guid " + id + " not found for current user in current BaseStore");
    }

    // ---- placing ----

    private Http.Reply place(Http.Request r) {
        Token t = shop.auth(r);
        User u = shop.userOrAnonymous(t, r.param("userId"));
        if (u == null) throw Http.error(400, "CartError", "anonymous", "anonymous", "Log in to place an order");
        String cartId = r.query("cartId");
        if (Json.blank(cartId)) throw Http.invalid("cartId", "'cartId' is required");
        Cart c = carts.cartFor(t, r.param("userId"), cartId);
        Totals tt = carts.totals(c);
        if (c.lines.isEmpty()) throw Http.error(400, "CartError", "empty", c.code, "The cart is empty");
        if (tt.mode == null) throw Http.invalid("deliveryMode", "Choose a delivery mode available for the cart's postal code");
        if (tt.mode.store == null && c.deliveryAddress == null) throw Http.invalid("deliveryAddress", "The cart has no delivery address");
        Payment p = c.payment;
        if (tt.total > 0 && (p == null || p.method.equals("storecredit"))) throw Http.invalid("paymentInfo", "The cart has no payment details");
        if (p != null && tt.total > 0 && p.installments > shop.catalog.installments(tt.total)) {
            throw Http.invalid("installments", "At most " + shop.catalog.installments(tt.total) + " instalments for " + Json.brl(tt.total));
        }
        for (Line l : c.lines) {
            if (l.quantity > shop.stock.getOrDefault(l.sku, 0)) {
                throw Http.error(400, "InsufficientStockError", "noStock", l.sku, "Product " + l.sku + " has not enough stock");
            }
        }
        if (p != null && p.holder != null && p.holder.toUpperCase().contains("REFUSED")) {
            throw Http.error(400, "PaymentAuthorization", "payment.not.authorized", c.code, "Payment was refused");
        }
        Order o = build(c, tt, nextOrderCode(), new Date(), "CREATED");
        for (Line l : c.lines) shop.stock.merge(l.sku, -l.quantity, Integer::sum);
        if (tt.credit > 0) u.spendCredit(tt.credit);
        if (p != null && p.saveCard) u.cards.add(new Card(shop.nextId(), p.holder, p.cardNumber, p.expiryMonth, p.expiryYear, u.cards.isEmpty()));
        shop.carts.remove(c.code);
        if (c.code.equals(u.currentCart)) u.currentCart = null;
        shop.orders.put(o.code, o);
        return Http.created(o.json);
    }

    private String nextOrderCode() {
        int n = 100000 + shop.orders.size();
        while (shop.orders.containsKey(String.format("%08d", n))) n++;
        return String.format("%08d", n);
    }

    /** The order detail (OrderDetailResponse) made from a cart and its totals. */
    private Order build(Cart c, Totals tt, String code, Date created, String status) {
        boolean delivered = status.equals("DELIVERED");
        JsonObject o = carts.cartJson(c);
        for (String cartOnly : new String[] {"zipCode", "deliveryModeMessage", "potentialOrderPromotions", "installment", "requireSecurityCode", "user"}) {
            o.remove(cartOnly);
        }
        o.addProperty("type", "orderWsDTO");
        o.addProperty("code", code);
        o.addProperty("guid", UUID.randomUUID().toString());
        o.addProperty("created", Json.isoDateTime(created));
        o.addProperty("status", status);
        o.addProperty("statusDisplay", statusDisplay(status));
        o.add("deliveryCost", Json.price(tt.delivery));
        o.add("user", c.user.json());
        o.addProperty("governmentId", c.user.governmentId);
        o.addProperty("guestCostumer", false);
        o.addProperty("migrated", false);
        o.addProperty("net", false);
        o.addProperty("returnable", delivered);
        o.add("appliedProductPromotions", new JsonArray());
        o.addProperty("estimatedDateOfArrival", Json.isoDate(Json.plusDays(created, tt.mode.days)));
        if (tt.mode.store != null && c.deliveryAddress == null) o.add("deliveryAddress", shop.catalog.storeAddress(tt.mode.store));
        if (!status.equals("CREATED")) o.addProperty("trackingURL", "https://example.com/tracking/" + code);
        JsonArray entries = o.getAsJsonArray("entries");
        if (tt.premiumUnits == 0) entries.remove(c.lines.size()); // the cart's package entry: the order lists it only when packed
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            boolean real = !"premium_package".equals(Json.str(Json.child(entry, "product"), "code"));
            entry.addProperty("returnableQty", delivered && real ? entry.get("quantity").getAsInt() : 0);
            entry.addProperty("updateable", false);
        }
        JsonArray consignmentEntries = new JsonArray();
        for (JsonElement e : entries) consignmentEntries.add(Json.obj("orderEntry", e, "quantity", e.getAsJsonObject().get("quantity").getAsInt()));
        o.add("consignments", Json.arr(Json.obj("code", "a" + code, "status", delivered ? "DELIVERED" : status.equals("SHIPPED") ? "SHIPPED" : "READY",
            "entries", consignmentEntries, "returnable", delivered)));
        JsonArray methods = new JsonArray();
        JsonArray transactions = new JsonArray();
        if (tt.credit > 0) {
            methods.add(Json.obj("localizedName", "Créditos"));
            transactions.add(carts.creditTransaction(code, tt.credit, true));
        }
        String m = c.payment == null ? "" : c.payment.method;
        if (tt.total > 0) {
            boolean boleto = m.contains("boletobancario");
            methods.add(Json.obj("localizedName", boleto ? "Boleto bancário" : "Cartão de crédito"));
            transactions.add(Json.obj("code", code + "-adyen", "currencyIsocode", "BRL", "plannedAmount", tt.total,
                "formattedPlannedAmount", Json.brl(tt.total), "type", "AUTHORIZATION", "entries", Json.arr(Json.obj("amount", tt.total,
                    "code", code + "-adyen-1", "currencyIsocode", "BRL", "formattedAmount", Json.brl(tt.total),
                    "transactionStatus", status.equals("CREATED") && boleto ? "PENDING" : "ACCEPTED", "type", "AUTHORIZATION"))));
            if (boleto && status.equals("CREATED")) {
                o.addProperty("adyenBoletoBarCodeReference", boletoLine(code, tt.total));
                o.addProperty("adyenBoletoUrl", "https://example.com/boleto/" + code + ".pdf");
                o.addProperty("adyenBoletoDueDate", Json.isoDate(Json.plusDays(created, 3)));
                o.addProperty("adyenBoletoExpirationDate", Json.isoDate(Json.plusDays(created, 5)));
            }
            JsonObject info = o.getAsJsonObject("paymentInfo");
            if (info != null) o.addProperty("installmentAmount", info.get("installmentAmount").getAsDouble());
        }
        o.add("paymentMethods", methods);
        o.add("paymentTransactions", transactions);
        return new Order(code, c.user, created, o);
    }

    private static String boletoLine(String code, double total) {
        String cents = String.format("%010d", Math.round(total * 100));
        return "03399.00000 00000." + code.substring(code.length() - 6) + " 00000.000000 1 0000" + cents;
    }

    private static String statusDisplay(String status) {
        switch (status) {
            case "CREATED": return "Pedido recebido";
            case "SHIPPED": return "Pedido enviado";
            case "DELIVERED": return "Pedido entregue";
            case "CANCELLED": return "Pedido cancelado";
            default: return status;
        }
    }

    /** Past orders from the seed, built through the same cart pricing (no stock or credit is taken). */
    private void seedOrder(JsonObject s) {
        User u = shop.users.get(Json.str(s, "user").toLowerCase());
        Cart c = new Cart("seed-" + Json.str(s, "code"), u);
        c.useCredit = false;
        for (JsonElement e : s.getAsJsonArray("entries")) {
            c.lines.add(new Line(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsInt()));
        }
        c.deliveryAddress = u.addresses.get(0).deepCopy();
        c.deliveryMode = Json.str(s, "deliveryMode");
        c.payment = new Payment();
        if ("boleto".equals(Json.str(s, "payment"))) {
            c.payment.method = "boletobancario_santander";
        } else {
            c.payment.method = "adyen_oneclick_recurring";
            c.payment.savedCardId = u.cards.get(0).id;
            c.payment.holder = u.cards.get(0).holder;
            c.payment.installments = (int) Json.num(s, "installments", 1);
        }
        Order o = build(c, carts.totals(c), Json.str(s, "code"), Json.parseDate(Json.str(s, "created")), Json.str(s, "status"));
        shop.orders.put(o.code, o);
    }

    // ---- listing ----

    private Http.Reply list(Http.Request r) {
        User u = shop.user(shop.auth(r), r.param("userId"));
        int pageSize = intParam(r, "pageSize", 20);
        int page = intParam(r, "currentPage", 0);
        List<Order> mine = new ArrayList<>();
        for (Order o : shop.orders.values()) if (o.user == u) mine.add(o);
        mine.sort((a, b) -> b.created.compareTo(a.created));
        JsonArray out = new JsonArray();
        int from = Math.min(mine.size(), page * pageSize);
        for (Order o : mine.subList(from, Math.min(mine.size(), from + pageSize))) {
            out.add(Json.obj("code", o.code, "guid", Json.str(o.json, "guid"), "placed", Json.str(o.json, "created"),
                "status", Json.str(o.json, "status"), "statusDisplay", Json.str(o.json, "statusDisplay"),
                "total", o.json.get("totalPrice").deepCopy()));
        }
        return Http.ok(Json.obj("orders", out, "sorts", new JsonArray(), "pagination", Json.obj("currentPage", page, "pageSize", pageSize,
            "sort", "byDate", "totalPages", (mine.size() + pageSize - 1) / pageSize, "totalResults", mine.size())));
    }

    static int intParam(Http.Request r, String name, int fallback) {
        String v = r.query(name);
        if (Json.blank(v)) return fallback;
        try {
            int n = Integer.parseInt(v.trim());
            if (n >= 0) return n;
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw Http.invalid(name, "'" + name + "' must be a whole number, 0 or more");
    }

    // ---- self-service returns ----

    private static int returnableUnits(Order o) {
        int n = 0;
        for (JsonElement e : o.entries()) n += e.getAsJsonObject().get("returnableQty").getAsInt();
        return n;
    }

    private List<String> postingOptions(Order o) {
        List<String> out = new ArrayList<>();
        if (returnableUnits(o) == 0) return out;
        if (!Seed.stores().isEmpty()) out.add("GUIDESHOP");
        out.add("AUTHORIZATION");
        out.add("COLLECT");
        return out;
    }

    private List<String> refundOptions(Order o) {
        List<String> out = new ArrayList<>();
        if (returnableUnits(o) == 0) return out;
        out.add("STORECREDIT");
        String m = o.paymentMethod();
        if (m.contains("boletobancario")) out.add("BANKTRANSFER");
        else if (!m.isEmpty() && !m.equals("storecredit")) out.add("REIMBURSEMENT");
        return out;
    }

    private Http.Reply createReturn(Http.Request r) {
        User u = current(r);
        JsonObject b = r.json();
        String code = Json.str(Json.child(b, "order"), "code");
        if (Json.blank(code)) throw Http.invalid("order.code", "'order.code' is required");
        Order o = order(u, code);
        String posting = Json.str(b, "postingOption");
        String refund = Json.str(b, "refundOption");
        if (!postingOptions(o).contains(posting)) throw Http.invalid("postingOption", "Posting option " + posting + " is not offered for order " + code);
        if (!refundOptions(o).contains(refund)) throw Http.invalid("refundOption", "Refund option " + refund + " is not offered for order " + code);
        JsonObject bank = Json.child(b, "bankAuth");
        if ("BANKTRANSFER".equals(refund)) {
            if (bank == null || !Seed.banks().contains(Json.str(bank, "bankName"))) throw Http.invalid("bankAuth.bankName", "Choose one of the listed banks");
            for (String f : new String[] {"agency", "accountNumber"}) {
                if (Json.blank(Json.str(bank, f))) throw Http.invalid("bankAuth." + f, "'" + f + "' is required");
            }
        }
        JsonArray wanted = b.has("returnEntries") && b.get("returnEntries").isJsonArray() ? b.getAsJsonArray("returnEntries") : new JsonArray();
        if (wanted.size() == 0) throw Http.invalid("returnEntries", "Choose at least one item to return");
        List<Object[]> plan = new ArrayList<>();
        double value = 0;
        for (JsonElement w : wanted) {
            JsonObject re = w.getAsJsonObject();
            String number = Json.str(Json.child(re, "orderEntry"), "entryNumber");
            JsonObject entry = null;
            for (JsonElement e : o.entries()) if (Json.str(e.getAsJsonObject(), "entryNumber").equals(number)) entry = e.getAsJsonObject();
            if (entry == null) throw Http.invalid("orderEntry.entryNumber", "Order " + code + " has no entry " + number);
            Integer qty = Json.intOrNull(re, "expectedQuantity");
            int max = entry.get("returnableQty").getAsInt();
            if (qty == null || qty < 1 || qty > max) throw Http.invalid("expectedQuantity", "Entry " + number + " can return 1 to " + max + " units");
            if (Json.blank(Json.str(re, "refundReason"))) throw Http.invalid("refundReason", "'refundReason' is required");
            plan.add(new Object[] {entry, qty});
            value += Json.num(Json.child(entry, "basePrice"), "value", 0) * qty;
        }
        for (Object[] x : plan) {
            JsonObject entry = (JsonObject) x[0];
            entry.addProperty("returnableQty", entry.get("returnableQty").getAsInt() - (Integer) x[1]);
        }
        o.json.addProperty("returnable", returnableUnits(o) > 0);
        String rma = "RMA-" + o.code + "-" + (o.returns.size() + 1);
        if ("STORECREDIT".equals(refund)) {
            Date now = new Date();
            u.credits.add(new Credit(rma, Json.round(value), now, Json.plusDays(now, 365), "RETURN"));
        }
        JsonObject address = Json.child(b, "address");
        JsonObject ret = Json.obj("code", rma, "rma", rma, "status", "APPROVAL_PENDING", "order", Json.obj("code", o.code),
            "postingOption", posting, "refundOption", refund, "refundAmount", Json.price(value), "returnEntries", wanted.deepCopy(),
            "address", "COLLECT".equals(posting) ? (address != null ? address.deepCopy() : o.json.get("deliveryAddress").deepCopy()) : null);
        o.returns.add(ret);
        return Http.created(ret);
    }
}
