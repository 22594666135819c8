// Stand-in helpers for the shop's backends: JSON builders, money (BRL Price objects as the app's model
// classes read them), dates and text normalisation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class Json {
    private Json() {}

    /** {"k1": v1, "k2": v2, ...}; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = el(kv[i + 1]);
            if (v != null) o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) {
            JsonElement v = el(it);
            if (v != null) a.add(v);
        }
        return a;
    }

    static JsonArray arr(Collection<?> items) { return arr(items.toArray()); }

    static JsonElement el(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        throw new IllegalArgumentException("not JSON: " + v.getClass());
    }

    /** A string member, or null when absent, JSON null or not a primitive. */
    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String str(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null ? fallback : s;
    }

    static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return fallback;
        try {
            // Gson's getAsDouble throws NumberFormatException for a string member that is not a
            // number, such as "abc". That case gets the fallback here instead.
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static Integer intOrNull(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            throw Http.invalid(key, "'" + key + "' must be a whole number");
        }
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o == null ? null : o.get(key);
        // For a string or number member, Gson's getAsBoolean uses Boolean.parseBoolean. So "1" or
        // "yes" gives false rather than the fallback, and only "true" in any letter case gives
        // true.
        return e == null || !e.isJsonPrimitive() ? fallback : e.getAsBoolean();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    // ---- money ----

    static double round(double v) { return Math.round(v * 100.0) / 100.0; }

    /** "R$ 1.234,56". */
    static String brl(double v) {
        String s = String.format(Locale.ROOT, "%,.2f", Math.abs(round(v)));
        s = s.replace(',', '_').replace('.', ',').replace('_', '.');
        return (v < 0 ? "-R$ " : "R$ ") + s;
    }

    /** Price as the app reads it (currencyIso, value, formattedValue; priceType as OCC sends it). */
    static JsonObject price(double v) {
        return obj("currencyIso", "BRL", "priceType", "BUY", "value", round(v), "formattedValue", brl(v));
    }

    // ---- dates ----

    static String isoDateTime(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String isoDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** Parses "yyyy-MM-dd" or "yyyy-MM-dd'T'HH:mm:ss" as UTC. */
    static Date parseDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad date in seed: " + s, e);
        }
    }

    static Date plusDays(Date d, int days) { return new Date(d.getTime() + days * 86_400_000L); }

    // ---- text ----

    /** Lower case without accents, for matching. */
    static String norm(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).trim();
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }
}
