// Stands in for the notification preference helper at https://helpers.storefront.example/braze
// (NotificationPreferenceApi): GET and PUT ?env=..., the user named by "Authorization: Bearer
// <token>"; channels and groups start from content.json and are kept per user (and env) in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NotificationPreferenceBackend implements HttpHandler {
    private final JsonObject defaults;
    private final Map<String, JsonObject> users = new HashMap<>();

    NotificationPreferenceBackend() {
        defaults = BackendUtil.content(getClass()).getAsJsonObject("notification");
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            List<String> path = BackendUtil.strip(BackendUtil.segments(ex), "braze");
            if (!path.isEmpty()) {
                BackendUtil.notFound(ex);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            if (token.isEmpty()) {
                BackendUtil.json(ex, 401, BackendUtil.error("error", "Authorization: Bearer <token> is required"));
                return;
            }
            String env = BackendUtil.query(ex).getOrDefault("env", "");
            if (env.isEmpty()) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", "env is required"));
                return;
            }
            synchronized (this) {
                JsonObject prefs = users.computeIfAbsent(env + "|" + token, k -> fresh(token));
                switch (ex.getRequestMethod().toUpperCase()) {
                    case "GET":
                        BackendUtil.json(ex, 200, prefs);
                        break;
                    case "PUT":
                        update(ex, prefs);
                        break;
                    default:
                        BackendUtil.method(ex, "GET, PUT");
                }
            }
        });
    }

    private JsonObject fresh(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("brazeId", "braze-" + BackendUtil.digest("SHA-1", token).substring(0, 12));
        o.add("channels", defaults.getAsJsonArray("channels").deepCopy());
        o.add("groups", defaults.getAsJsonArray("groups").deepCopy());
        return o;
    }

    /** Body {"channels": {id: bool}, "groups": {id: bool}}; every id must exist, else nothing changes. */
    private void update(HttpExchange ex, JsonObject prefs) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(BackendUtil.body(ex)).getAsJsonObject();
        } catch (RuntimeException e) {
            BackendUtil.json(ex, 400, BackendUtil.error("error", "body must be a JSON object"));
            return;
        }
        JsonObject staged = prefs.deepCopy();
        for (String list : new String[]{"channels", "groups"}) {
            JsonElement changes = body.get(list);
            if (changes == null || changes.isJsonNull()) continue;
            if (!changes.isJsonObject()) {
                BackendUtil.json(ex, 400, BackendUtil.error("error", list + " must map ids to booleans"));
                return;
            }
            for (Map.Entry<String, JsonElement> c : changes.getAsJsonObject().entrySet()) {
                JsonObject target = null;
                for (JsonElement e : staged.getAsJsonArray(list))
                    if (c.getKey().equals(BackendUtil.str(e.getAsJsonObject(), "id"))) target = e.getAsJsonObject();
                if (target == null || !c.getValue().isJsonPrimitive() || !c.getValue().getAsJsonPrimitive().isBoolean()) {
                    BackendUtil.json(ex, 400, BackendUtil.error("error", "unknown " + list + " id or non-boolean value: " + c.getKey()));
                    return;
                }
                target.addProperty("status", c.getValue().getAsBoolean());
            }
        }
        prefs.add("channels", staged.get("channels"));
        prefs.add("groups", staged.get("groups"));
        ex.sendResponseHeaders(204, -1);
    }
}
