// Stands in for the app's backends other than the shop API (CMS, legacy shop REST, reviews, video,
// recommendations, notification preferences, live pages): builds their handlers for StubServers.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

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
}
