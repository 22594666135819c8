// Stands in for the video hosting API at https://api.wistia.com/v1/ (com.example.wistiaapi
// Medias_): GET /medias/{hash}.json?api_password=... (the client sends "v1//medias/..."), a media
// with its assets; VideoFragment plays the first asset of type Mp4VideoFile / MdMp4VideoFile.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoBackend implements HttpHandler {
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();

    VideoBackend() {
        for (JsonElement v : BackendUtil.content(getClass()).getAsJsonArray("videos"))
            videos.put(BackendUtil.str(v.getAsJsonObject(), "hashed_id"), v.getAsJsonObject());
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            List<String> path = BackendUtil.strip(BackendUtil.segments(ex), "v1");
            if (path.size() == 2 && path.get(0).equals("medias") && path.get(1).endsWith(".json")) {
                if (!BackendUtil.method(ex, "GET")) return;
                // Any api_password value is accepted here, since only its presence is checked,
                // unlike the Wistia API, which refuses a wrong password.
                if (!BackendUtil.query(ex).containsKey("api_password")) {
                    BackendUtil.json(ex, 401, BackendUtil.error("error", "api_password is required"));
                    return;
                }
                String hash = path.get(1).substring(0, path.get(1).length() - ".json".length());
                JsonObject video = videos.get(hash);
                if (video == null) BackendUtil.json(ex, 404, BackendUtil.error("error", "Media not found: " + hash));
                else BackendUtil.json(ex, 200, media(ex, video));
            } else {
                BackendUtil.notFound(ex);
            }
        });
    }

    /**
     * The Media model: asset URLs are built on this server's own address (Host header), under
     * /deliveries/{hash}/{type}; this stand-in has no video bytes to serve there.
     */
    private static JsonObject media(HttpExchange ex, JsonObject video) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String hash = BackendUtil.str(video, "hashed_id");
        JsonObject m = new JsonObject();
        m.addProperty("id", video.get("id").getAsInt());
        m.addProperty("name", BackendUtil.str(video, "name"));
        m.addProperty("type", "Video");
        m.addProperty("created", BackendUtil.str(video, "created"));
        m.addProperty("updated", BackendUtil.str(video, "updated"));
        m.addProperty("duration", Math.round(video.get("duration").getAsDouble())); // the model reads a long
        m.addProperty("hashed_id", hash);
        m.addProperty("description", BackendUtil.str(video, "description"));
        // Progress is fixed at 1 here, as for a fully processed media, whereas the Wistia API
        // reports each media's actual processing progress.
        m.addProperty("progress", 1);
        m.add("project", video.get("project"));
        JsonArray assets = new JsonArray();
        for (JsonElement a : video.getAsJsonArray("assets")) {
            JsonObject asset = a.getAsJsonObject().deepCopy();
            String type = BackendUtil.str(asset, "type");
            String ext = Map.of("video/quicktime", ".mov", "image/jpeg", ".jpg").getOrDefault(BackendUtil.str(asset, "contentType"), ".mp4");
            asset.addProperty("url", "http://" + host + "/deliveries/" + hash + "/" + type + ext);
            assets.add(asset);
            if (type.equals("StillImageFile")) m.add("thumbnail", asset);
        }
        m.add("assets", assets);
        return m;
    }
}
