// Stands in for the app's backends other than the shop API (CMS, legacy shop REST, reviews, video,
// recommendations, notification preferences, live pages): builds their handlers for StubServers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OtherBackends {
    private OtherBackends() {}

    /** Each handler answers at the root of its own server; products are Seed's catalogue. */
    public static Map<String, HttpHandler> create(List<JsonObject> products) {
        Map<String, HttpHandler> handlers = new LinkedHashMap<>();
        handlers.put("cms", new CmsBackend());
        handlers.put("legacy", new LegacyShopBackend(products));
        handlers.put("yotpo", new ReviewsBackend(products));
        handlers.put("wistia", new VideoBackend());
        handlers.put("recommendation", new RecommendationBackend(products));
        handlers.put("notification", new NotificationPreferenceBackend());
        handlers.put("live", new LivePagesBackend());
        return handlers;
    }

    /** Trials only: java stubserver.OtherBackends products.json ({"products": [...]} or [...]). */
    public static void main(String[] args) throws Exception {
        JsonElement file = JsonParser.parseString(Files.readString(Path.of(args[0])));
        List<JsonObject> products = new ArrayList<>();
        (file.isJsonArray() ? file.getAsJsonArray() : file.getAsJsonObject().getAsJsonArray("products"))
                .forEach(p -> products.add(p.getAsJsonObject()));
        for (Map.Entry<String, HttpHandler> e : create(products).entrySet()) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", e.getValue());
            server.start();
            System.out.println(e.getKey() + " http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }
}
