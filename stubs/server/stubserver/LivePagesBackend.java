// Stands in for the "live" editorial site at https://live.shop.example/{path} (LiveWebView_,
// read by LivePageLoader): one HTML page per path from content.json, with the elements the loader's
// jsoup filter looks for (overlay nav with menu items, "Mobile loaded" top bar, footers, site script).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.List;

final class LivePagesBackend implements HttpHandler {
    private final JsonObject site;
    private final List<JsonObject> pages = new ArrayList<>();

    LivePagesBackend() {
        site = BackendUtil.content(getClass()).getAsJsonObject("live");
        site.getAsJsonArray("pages").forEach(p -> pages.add(p.getAsJsonObject()));
    }

    @Override
    public void handle(HttpExchange ex) {
        BackendUtil.guard(ex, () -> {
            if (!BackendUtil.method(ex, "GET")) return;
            String path = String.join("/", BackendUtil.segments(ex));
            for (JsonObject page : pages)
                if (path.equals(BackendUtil.str(page, "path"))) {
                    BackendUtil.send(ex, 200, "text/html; charset=utf-8", render(page));
                    return;
                }
            BackendUtil.send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>Página não encontrada</h1><p>"
                    + esc(path) + "</p></body></html>");
        });
    }

    private String render(JsonObject page) {
        StringBuilder h = new StringBuilder();
        String siteName = BackendUtil.str(site, "siteName");
        h.append("<!DOCTYPE html>\n<html lang=\"pt-BR\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(BackendUtil.str(page, "title"))).append(" | ").append(esc(siteName)).append("</title></head>\n<body>\n");
        // The loader takes its tabs from the first nav (every item but SHOP, href URL-decoded) after
        // its own HOME tab, so the home page ("") is not listed.
        h.append("<nav><div class=\"Mobile-overlay-nav Mobile-overlay-nav--primary\">\n");
        for (JsonObject p : pages)
            if (!BackendUtil.str(p, "path").isEmpty())
                h.append("  <a class=\"Mobile-overlay-nav-item\" href=\"/").append(esc(BackendUtil.str(p, "path"))).append("\">")
                        .append(esc(BackendUtil.str(p, "title"))).append("</a>\n");
        h.append("  <a class=\"Mobile-overlay-nav-item\" href=\"").append(esc(BackendUtil.str(site, "shopLink"))).append("\">SHOP</a>\n");
        h.append("</div></nav>\n");
        h.append("<div class=\"Mobile loaded\"><div class=\"Mobile-bar Mobile-bar--top\">").append(esc(siteName)).append("</div></div>\n");
        h.append("<main><article class=\"Main-content\">\n<h1>").append(esc(BackendUtil.str(page, "heading"))).append("</h1>\n");
        for (JsonElement para : page.getAsJsonArray("paragraphs")) h.append("<p>").append(esc(para.getAsString())).append("</p>\n");
        // The footer shows the site name and the count of pages in content.json, home included,
        // e.g. three pages give "3 seções".
        h.append("</article></main>\n<footer>\n<div class=\"Footer-middle\">").append(esc(siteName)).append(" · ").append(pages.size())
                .append(" seções</div>\n");
        h.append("<div class=\"sqs-layout sqs-grid-12 columns-12 Footer-blocks Footer-blocks--bottom sqs-alternate-block-style-container\">© ")
                .append(esc(siteName)).append("</div>\n</footer>\n");
        h.append("<script src=\"").append(esc(BackendUtil.str(site, "siteScript"))).append("\"></script>\n</body></html>\n");
        return h.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
