// Stand-in for the shop's REST API state (Hybris OCC style): the in-memory users, stock, carts, orders
// and OAuth tokens one ShopBackend works on, plus the token checks every protected call goes through.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Shop {
    /** The webservices prefixes exactly as the app's Retrofit interfaces spell them. */
    static final String AMARO = "/amaroecpcommercewebservices/v2/amaro-br";
    static final String STORE = "/storecommercewebservices/v2/store-br";
    static final String STORE_ECP = "/storeecpcommercewebservices/v2/store-br";
    static final String SHOP = "/shopcommercewebservices/v2/shop-br";
    static final String EXAMPLE = "/examplecommercewebservices/v2/example-br";

    final JsonObject settings = Seed.settings();
    final Map<String, Integer> stock = new HashMap<>();
    final Catalog catalog = new Catalog(stock);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private long ids = 8796093022208L;
    private int cartCodes = 1000;

    Shop() {
        for (JsonObject u : Seed.users()) {
            User user = new User(Json.str(u, "uid"), Json.str(u, "password"));
            user.firstName = Json.str(u, "firstName", "");
            user.lastName = Json.str(u, "lastName", "");
            user.governmentId = Json.str(u, "governmentId", "");
            user.dateOfBirth = Json.str(u, "dateOfBirth", "");
            user.phoneNumber = Json.str(u, "phoneNumber", "");
            user.titleCode = Json.str(u, "titleCode", "ms");
            user.pk = nextId();
            boolean first = true;
            for (JsonElement a : u.getAsJsonArray("addresses")) {
                JsonObject in = a.getAsJsonObject().deepCopy();
                in.add("region", Json.obj("isocode", Json.str(in, "region")));
                JsonObject addr = address(in, null, true);
                addr.addProperty("defaultAddress", first);
                first = false;
                user.addresses.add(addr);
            }
            for (JsonElement c : u.getAsJsonArray("cards")) {
                JsonObject cj = c.getAsJsonObject();
                user.cards.add(new Card(nextId(), Json.str(cj, "holder"), Json.str(cj, "number"),
                    Json.str(cj, "expiryMonth"), Json.str(cj, "expiryYear"), user.cards.isEmpty()));
            }
            for (JsonElement c : u.getAsJsonArray("storeCredits")) {
                JsonObject cj = c.getAsJsonObject();
                user.credits.add(new Credit(Json.str(cj, "code"), Json.num(cj, "amount", 0), Json.parseDate(Json.str(cj, "date")),
                    Json.parseDate(Json.str(cj, "expires")), Json.str(cj, "type", "RETURN")));
            }
            users.put(user.uid.toLowerCase(), user);
        }
    }

    String nextId() { return String.valueOf(++ids); }

    String nextCartCode() { return String.format("%08d", ++cartCodes); }

    // ---- OAuth tokens ----

    static final class Token {
        final String access;
        final String refresh;
        final String clientId;
        final User user;
        final long expiresAt;

        Token(String access, String refresh, String clientId, User user, long expiresAt) {
            this.access = access;
            this.refresh = refresh;
            this.clientId = clientId;
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    static long tokenSeconds() { return Long.getLong("stub.tokenSeconds", 3600L); }

    /** Issues an access token (and a refresh token unless one is being reused); the OAuth2 token response. */
    JsonObject issue(User user, String clientId, String reuseRefresh) {
        long seconds = tokenSeconds();
        String refresh = reuseRefresh != null ? reuseRefresh : UUID.randomUUID().toString();
        Token t = new Token(UUID.randomUUID().toString(), refresh, clientId, user, System.currentTimeMillis() + seconds * 1000);
        Token old = refreshTokens.put(refresh, t);
        if (old != null) tokens.remove(old.access);
        tokens.put(t.access, t);
        return Json.obj("access_token", t.access, "token_type", "bearer", "refresh_token", t.refresh,
            "expires_in", seconds, "scope", user == null ? "basic openid" : "basic openid customer");
    }

    Token byRefresh(String refresh) { return refresh == null ? null : refreshTokens.get(refresh); }

    /** The bearer token of a request; 401 when missing, unknown or expired. */
    Token auth(Http.Request r) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7) || h.substring(7).isBlank()) {
            throw unauthorized("unauthorized", "UnauthorizedError", "Full authentication is required to access this resource");
        }
        String value = h.substring(7).trim();
        Token t = tokens.get(value);
        if (t == null) throw unauthorized("invalid_token", "InvalidTokenError", "Invalid access token: " + value);
        if (System.currentTimeMillis() >= t.expiresAt) {
            tokens.remove(value);
            throw unauthorized("invalid_token", "InvalidTokenError", "Access token expired: " + value);
        }
        return t;
    }

    private static Http.ApiError unauthorized(String error, String type, String message) {
        Http.ApiError e = Http.error(401, type, null, null, message);
        e.body.addProperty("error", error);
        e.body.addProperty("error_description", message);
        return e;
    }

    /** The user a path's userId names: "current" or the token's own uid; "anonymous" gives null. 403 otherwise. */
    User userOrAnonymous(Token t, String userId) {
        if ("anonymous".equals(userId)) return null;
        if (t.user != null && ("current".equals(userId) || t.user.uid.equalsIgnoreCase(userId))) return t.user;
        throw Http.error(403, "AccessDeniedError", null, userId, "Access is denied");
    }

    User user(Token t, String userId) {
        User u = userOrAnonymous(t, userId);
        if (u == null) throw Http.error(403, "AccessDeniedError", null, userId, "Access is denied");
        return u;
    }

    User userByLogin(String login) {
        if (login == null) return null;
        User u = users.get(login.trim().toLowerCase());
        if (u != null) return u;
        String cpf = Json.digits(login);
        for (User x : users.values()) if (!cpf.isEmpty() && cpf.equals(x.governmentId)) return x;
        return null;
    }

    // ---- addresses (shared by the address book, carts and orders) ----

    /** Validates an address body (InsertAddressRequest fields) and merges it over base (or a new address). */
    JsonObject address(JsonObject in, JsonObject base, boolean full) {
        JsonObject a = base == null ? Json.obj("id", nextId(), "defaultAddress", false) : base.deepCopy();
        for (String f : new String[] {"firstName", "lastName", "streetName", "streetNumber", "complement", "neighborhood", "town", "phone", "titleCode", "title"}) {
            String v = Json.str(in, f);
            if (v != null) a.addProperty(f, v.trim());
        }
        if (in.has("postalCode")) {
            String zip = Catalog.zip(Json.str(in, "postalCode"));
            if (zip == null) throw Http.invalid("postalCode", "Postal code must have 8 digits");
            a.addProperty("postalCode", zip);
        }
        JsonObject region = Json.child(in, "region");
        if (region != null) {
            String iso = Json.str(region, "isocode");
            JsonObject r = iso == null ? null : catalog.region(iso);
            if (r == null && iso != null) r = catalog.regionByShort(iso);
            if (r == null) throw Http.invalid("region.isocode", "Unknown region '" + iso + "'");
            a.add("region", r);
        }
        JsonObject country = Json.child(in, "country");
        String ciso = country == null ? null : Json.str(country, "isocode");
        if (ciso != null && !ciso.equalsIgnoreCase("BR")) throw Http.invalid("country.isocode", "Only Brazil (BR) is delivered to");
        a.add("country", Catalog.brazil());
        if (full) {
            for (String f : new String[] {"firstName", "lastName", "streetName", "streetNumber", "postalCode", "town"}) {
                if (Json.blank(Json.str(a, f))) throw Http.invalid(f, "'" + f + "' is required");
            }
            if (!a.has("region")) throw Http.invalid("region.isocode", "'region' is required");
        }
        a.addProperty("shippingAddress", true);
        a.addProperty("visibleInAddressBook", true);
        a.addProperty("formattedAddress", Json.str(a, "streetName") + ", " + Json.str(a, "streetNumber")
            + (Json.blank(Json.str(a, "complement")) ? "" : " " + Json.str(a, "complement")) + " - " + Json.str(a, "neighborhood", "")
            + ", " + Json.str(a, "town") + " - " + Json.str(Json.child(a, "region"), "isocodeShort", "") + ", " + Json.str(a, "postalCode"));
        return a;
    }

    // ---- model ----

    static final class User {
        String uid;
        String password;
        String firstName = "";
        String lastName = "";
        String governmentId = "";
        String dateOfBirth = "";
        String phoneNumber = "";
        String titleCode = "ms";
        String pk;
        boolean foreignerFlag;
        boolean optIn;
        JsonObject originCountry;
        String currentCart;
        String resetToken;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Credit> credits = new ArrayList<>();
        final List<Wishlist> wishlists = new ArrayList<>();

        User(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }

        /**
         * UserResponse: JSON keys dateOfBirth, phoneNumber and governmentId, as the app maps them; the
         * birth date as a date-time (yyyy-MM-dd'T'HH:mm:ss), the form the app parses.
         */
        JsonObject json() {
            String birth = dateOfBirth.matches("\\d{4}-\\d{2}-\\d{2}") ? dateOfBirth + "T00:00:00" : dateOfBirth;
            return Json.obj("type", "userWsDTO", "uid", uid, "registeredUid", uid, "name", firstName + " " + lastName,
                "emailAddressEncrypted", Base64.getEncoder().encodeToString(uid.getBytes(StandardCharsets.UTF_8)),
                "firstName", firstName, "lastName", lastName, "foreignerFlag", foreignerFlag, "pk", pk,
                "titleCode", titleCode, "dateOfBirth", birth, "phoneNumber", phoneNumber, "governmentId", governmentId,
                "originCountry", originCountry == null ? null : originCountry.deepCopy(), "optIn", optIn,
                "currency", Json.obj("active", true, "isocode", "BRL", "name", "Real", "symbol", "R$"),
                "language", Json.obj("active", true, "isocode", "pt", "name", "Portuguese", "nativeName", "Português"));
        }

        JsonObject address(String id) {
            for (JsonObject a : addresses) if (Json.str(a, "id").equals(id)) return a;
            return null;
        }

        double creditBalance() {
            double sum = 0;
            for (Credit c : credits) sum += c.available();
            return Json.round(sum);
        }

        /** Spends store credit, soonest-expiring first. */
        void spendCredit(double amount) {
            credits.sort((a, b) -> a.expires.compareTo(b.expires));
            for (Credit c : credits) {
                double take = Math.min(c.available(), amount);
                c.used = Json.round(c.used + take);
                amount = Json.round(amount - take);
            }
        }
    }

    static final class Card {
        final String id;
        final String holder;
        final String masked;
        final String type;
        final String expiryMonth;
        final String expiryYear;
        boolean isDefault;

        Card(String id, String holder, String number, String expiryMonth, String expiryYear, boolean isDefault) {
            this.id = id;
            this.holder = holder;
            String plain = number == null ? "" : number.substring(number.lastIndexOf('$') + 1).replace(" ", "");
            String d = plain.matches("\\d{12,19}") ? plain : "";
            this.masked = "************" + (d.length() >= 4 ? d.substring(d.length() - 4) : "0000");
            this.type = d.startsWith("4") ? "visa" : d.startsWith("5") || d.startsWith("2") ? "mastercard"
                : d.startsWith("34") || d.startsWith("37") ? "amex" : d.startsWith("6") ? "elo" : "unknown";
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.isDefault = isDefault;
        }

        /** CreditCard as the app reads it; subscriptionId is the id removeCard sends. */
        JsonObject json() {
            return Json.obj("id", id, "subscriptionId", id, "accountHolderName", holder, "cardNumber", masked,
                "cardType", Json.obj("code", type, "name", type), "expiryMonth", expiryMonth, "expiryYear", expiryYear,
                "defaultPayment", isDefault, "saved", true);
        }
    }

    static final class Credit {
        final String code;
        final double amount;
        final Date date;
        final Date expires;
        final String type;
        double used;

        Credit(String code, double amount, Date date, Date expires, String type) {
            this.code = code;
            this.amount = amount;
            this.date = date;
            this.expires = expires;
            this.type = type;
        }

        boolean active() { return expires.after(new Date()); }

        double available() { return active() ? Json.round(amount - used) : 0; }

        JsonObject json() {
            return Json.obj("active", active(), "code", code, "creditAmount", Json.price(amount), "creditDate", Json.isoDateTime(date),
                "creditUsed", Json.price(used), "formattedCreditUsed", Json.brl(used), "expirationDate", Json.isoDateTime(expires),
                "type", type);
        }
    }

    static final class Wishlist {
        final String code;
        final String name;
        final List<String> products = new ArrayList<>();

        Wishlist(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    static final class Line {
        final String sku;
        int quantity;
        String packageType = "ECO";

        Line(String sku, int quantity) {
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    /** What POST paymentdetails chose for a cart. */
    static final class Payment {
        String method;
        int installments = 1;
        String holder;
        String cardNumber;
        String expiryMonth;
        String expiryYear;
        String savedCardId;
        boolean saveCard;
        boolean securityCode;
        boolean sameAsDelivery = true;
    }

    static final class Cart {
        final String code;
        final String guid = UUID.randomUUID().toString();
        User user;
        final List<Line> lines = new ArrayList<>();
        final List<String> vouchers = new ArrayList<>();
        String zipCode;
        String deliveryMode;
        JsonObject deliveryAddress;
        Payment payment;
        String giftMessage;
        boolean useCredit = true;
        String pickupStore;

        Cart(String code, User user) {
            this.code = code;
            this.user = user;
        }
    }

    static final class Order {
        final String code;
        final User user;
        final Date created;
        final JsonObject json;
        final List<JsonObject> returns = new ArrayList<>();

        Order(String code, User user, Date created, JsonObject json) {
            this.code = code;
            this.user = user;
            this.created = created;
            this.json = json;
        }

        String paymentMethod() { return Json.str(Json.child(json, "paymentInfo"), "adyenPaymentMethod", ""); }

        JsonArray entries() { return json.getAsJsonArray("entries"); }
    }
}
