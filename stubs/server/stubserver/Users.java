// Stand-in for the shop's authorisation server and user API (Hybris OCC style paths): OAuth2 token
// grants (client_credentials, password, refresh_token), registration, current user, personal data,
// password change and forgotten-password tokens.
package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import stubserver.Shop.Token;
import stubserver.Shop.User;

final class Users {
    private final Shop shop;

    Users(Shop shop) { this.shop = shop; }

    void register(Http.Router r) {
        r.on("POST", "/authorizationserver/oauth/token", this::token)
            .on("GET", Shop.AMARO + "/users/current", q -> Http.ok(shop.user(shop.auth(q), "current").json()))
            .on("POST", Shop.AMARO + "/forgottenpasswordtokens", this::forgottenPassword)
            .on("GET", Shop.SHOP + "/users/{userId}", q -> Http.ok(shop.user(shop.auth(q), q.param("userId")).json()))
            .on("PUT", Shop.SHOP + "/users/{userId}", this::update)
            .on("PUT", Shop.SHOP + "/users/{userId}/password", this::changePassword)
            .on("POST", Shop.EXAMPLE + "/users", this::create);
    }

    // ---- OAuth2 token endpoint; fields come from the form body or the query string ----

    private Http.Reply token(Http.Request r) {
        Map<String, String> f = r.form();
        String clientId = f.get("client_id");
        String secret = f.get("client_secret");
        String basic = r.header("Authorization");
        if (clientId == null && basic != null && basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            // The decoded id and secret are compared as they stand, with no form-URL decoding,
            // whereas OAuth2 has clients form-encode both before the Base64 step, so a secret
            // holding encoded characters matches here only in its encoded spelling.
            String[] pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            clientId = pair[0];
            secret = pair.length > 1 ? pair[1] : "";
        }
        boolean known = false;
        for (JsonObject c : Seed.clients()) known |= Json.str(c, "id").equals(clientId) && Json.str(c, "secret").equals(secret);
        if (!known) throw Http.oauthError(401, "invalid_client", "Bad client credentials");
        String grant = f.get("grant_type");
        if ("client_credentials".equals(grant)) return Http.ok(shop.issue(null, clientId, null));
        if ("password".equals(grant)) {
            User u = shop.userByLogin(f.get("username"));
            if (u == null) throw Http.oauthError(400, "invalid_grant", "User does not exist!");
            if (!u.password.equals(f.get("password"))) throw Http.oauthError(400, "invalid_grant", "Bad credentials");
            return Http.ok(shop.issue(u, clientId, null));
        }
        if ("refresh_token".equals(grant)) {
            String refresh = f.get("refresh_token");
            Token old = shop.byRefresh(refresh);
            if (old == null || !old.clientId.equals(clientId)) throw Http.oauthError(400, "invalid_grant", "Invalid refresh token: " + refresh);
            return Http.ok(shop.issue(old.user, clientId, refresh));
        }
        if (grant == null) throw Http.oauthError(400, "invalid_request", "Missing grant type");
        throw Http.oauthError(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
    }

    // ---- users ----

    private Http.Reply forgottenPassword(Http.Request r) {
        shop.auth(r);
        String id = r.query("userId");
        if (Json.blank(id)) throw Http.invalid("userId", "'userId' is required");
        User u = shop.userByLogin(id);
        if (u == null) throw Http.error(400, "UnknownIdentifierError", "notFound", id, "User does not exist!");
        u.resetToken = UUID.randomUUID().toString();
        return Http.status(202);
    }

    private Http.Reply create(Http.Request r) {
        shop.auth(r);
        JsonObject b = r.json();
        String uid = Json.str(b, "uid", "").trim().toLowerCase();
        if (!uid.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Http.invalid("uid", "A valid e-mail address is required");
        String password = Json.str(b, "password", "");
        if (password.length() < 6) throw Http.invalid("password", "Password must have at least 6 characters");
        for (String f : new String[] {"firstName", "lastName"}) {
            if (Json.blank(Json.str(b, f))) throw Http.invalid(f, "'" + f + "' is required");
        }
        boolean foreigner = Json.bool(b, "foreignerFlag", false);
        String cpf = Json.digits(Json.str(b, "governmentId"));
        if (!foreigner && !validCpf(cpf)) throw Http.invalid("governmentId", "Invalid CPF");
        if (shop.users.containsKey(uid)) throw Http.error(400, "DuplicateUidError", null, uid, uid);
        if (!cpf.isEmpty() && shop.userByLogin(cpf) != null) throw Http.error(400, "DuplicateUidError", null, "governmentId", "CPF already registered");
        User u = new User(uid, password);
        u.firstName = Json.str(b, "firstName").trim();
        u.lastName = Json.str(b, "lastName").trim();
        u.governmentId = cpf;
        u.foreignerFlag = foreigner;
        u.phoneNumber = Json.str(b, "phoneNumber", "");
        u.titleCode = Json.str(b, "titleCode", "mr");
        u.optIn = Json.bool(b, "optIn", false);
        JsonObject origin = Json.child(b, "originCountry");
        u.originCountry = origin == null ? null : origin.deepCopy();
        u.pk = shop.nextId();
        shop.users.put(uid, u);
        return Http.created(u.json());
    }

    /** UserUpdateData: firstName, lastName, uid (the e-mail), governmentId, dateOfBirth, phoneNumber; 200 when saved. */
    private Http.Reply update(Http.Request r) {
        User u = shop.user(shop.auth(r), r.param("userId"));
        JsonObject b = r.json();
        for (String f : new String[] {"firstName", "lastName"}) {
            if (b.has(f) && Json.blank(Json.str(b, f))) throw Http.invalid(f, "'" + f + "' must not be empty");
        }
        String uid = Json.str(b, "uid");
        if (uid != null && !uid.trim().equalsIgnoreCase(u.uid)) {
            String next = uid.trim().toLowerCase();
            if (!next.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Http.invalid("uid", "A valid e-mail address is required");
            if (shop.users.containsKey(next)) throw Http.error(400, "DuplicateUidError", null, next, next);
            shop.users.remove(u.uid.toLowerCase());
            u.uid = next;
            shop.users.put(next, u);
        }
        if (b.has("firstName")) u.firstName = Json.str(b, "firstName").trim();
        if (b.has("lastName")) u.lastName = Json.str(b, "lastName").trim();
        String cpf = Json.str(b, "governmentId");
        if (cpf != null && !Json.digits(cpf).equals(u.governmentId)) {
            if (!u.foreignerFlag && !validCpf(Json.digits(cpf))) throw Http.invalid("governmentId", "Invalid CPF");
            u.governmentId = Json.digits(cpf);
        }
        if (b.has("dateOfBirth")) u.dateOfBirth = Json.str(b, "dateOfBirth", "");
        if (b.has("phoneNumber")) u.phoneNumber = Json.str(b, "phoneNumber", "");
        return Http.status(200);
    }

    private Http.Reply changePassword(Http.Request r) {
        User u = shop.user(shop.auth(r), r.param("userId"));
        JsonObject b = r.json();
        if (!u.password.equals(Json.str(b, "oldPassword"))) {
            throw Http.error(400, "PasswordMismatchError", "invalid", "oldPassword", "Old password is incorrect");
        }
        String next = Json.str(b, "newPassword", "");
        if (next.length() < 6) throw Http.invalid("newPassword", "Password must have at least 6 characters");
        u.password = next;
        return Http.status(200);
    }

    static boolean validCpf(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int len = 9; len <= 10; len++) {
            int sum = 0;
            for (int i = 0; i < len; i++) sum += (cpf.charAt(i) - '0') * (len + 1 - i);
            int digit = (sum * 10) % 11 % 10;
            if (digit != cpf.charAt(len) - '0') return false;
        }
        return true;
    }
}
