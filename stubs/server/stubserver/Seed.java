// Stand-in seed data for the shop's backends: loads seed.json (catalogue, guide shops, banks, vouchers,
// postcodes, users, past orders) once from the class path and hands out read-only views of it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The parsed seed.json. Callers must treat the returned objects as read-only (copy before changing). */
public final class Seed {
    private static volatile JsonObject root;

    private Seed() {}

    /** The whole seed document. */
    public static JsonObject root() {
        JsonObject r = root;
        if (r == null) {
            synchronized (Seed.class) {
                if (root == null) root = load();
                r = root;
            }
        }
        return r;
    }

    private static JsonObject load() {
        try (InputStream in = StubServers.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path next to stubserver.StubServers");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The catalogue: each has at least code, name, price (number), images (URL strings) and categories (codes). */
    public static List<JsonObject> products() { return list("products"); }

    public static List<JsonObject> categories() { return list("categories"); }
    public static List<JsonObject> departments() { return list("departments"); }
    public static List<JsonObject> stores() { return list("stores"); }
    public static List<JsonObject> vouchers() { return list("vouchers"); }
    public static List<JsonObject> regions() { return list("regions"); }
    public static List<JsonObject> shippingZones() { return list("shippingZones"); }
    public static List<JsonObject> postcodes() { return list("postcodes"); }
    public static List<JsonObject> users() { return list("users"); }
    public static List<JsonObject> orders() { return list("orders"); }
    public static List<JsonObject> clients() { return list("clients"); }
    public static JsonObject settings() { return root().getAsJsonObject("settings"); }

    public static List<String> banks() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : root().getAsJsonArray("banks")) out.add(e.getAsString());
        return Collections.unmodifiableList(out);
    }

    /** A product by its base code, or null. */
    public static JsonObject product(String code) {
        for (JsonObject p : products()) if (p.get("code").getAsString().equals(code)) return p;
        return null;
    }

    private static List<JsonObject> list(String key) {
        JsonArray a = root().getAsJsonArray(key);
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return Collections.unmodifiableList(out);
    }
}
