package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the church site, which can't be had here: a small HTTP server on this machine.
 * It answers the app's JSON feeds from a data file that maps each app guid to its "home" items
 * ({title, type, url, imageSmall, imageLarge}) and its drawer items under "navigation"
 * ({title, type, url}); it records and prints each page view sent to track.aspx; any other path
 * serves the image of that name from stubs/images. What it doesn't hold answers 404.
 */
public class SiteServer {
    private static final Path IMAGES = Paths.get("stubs", "images");
    public final List<Map<String, String>> pageViews = new CopyOnWriteArrayList<>();
    private final JSONObject apps;
    private final HttpServer server;

    public SiteServer(Path data, int port) throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        if (path.equals("/rss/json/apphomenavigation.aspx") || path.equals("/rss/json/appnavigation.aspx")) {
            JSONObject app = apps.optJSONObject(String.valueOf(query.get("appguid")));
            JSONArray items = app == null ? null : app.optJSONArray(path.contains("home") ? "home" : "navigation");
            if (items != null) {
                body = items.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
        } else if (path.equals("/rss/json/track.aspx")) {
            pageViews.add(query);
            System.out.println("site: page view " + query);
            body = new byte[0];
        } else {
            Path image = IMAGES.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new TreeMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
