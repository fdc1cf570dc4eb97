// Stand-in for the content SDK's servers, on this machine: the session server (GET /session), the
// recommendation server (GET /recommendations), the error log server (POST /log) and the image
// host (GET /image?w=&h=, a PNG of that size). Every answer is built from the request it gets.
// The tests start it on a free port and point the SDK's setting at it (SdkTestServer).
package com.taboola.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentStubServer {

    /** Each request received, as "METHOD /path?query". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The bodies of the error events received. */
    public final List<String> errorLog = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ContentStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to point the SDK's server setting at. */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        try {
            if (path.equals("/session")) {
                reply(exchange, 200, "application/json", new JSONObject().put("session", UUID.randomUUID().toString()).toString());
            } else if (path.equals("/recommendations") && !isEmpty(params.get("placement")) && !isEmpty(params.get("session"))) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                JSONArray list = new JSONArray();
                for (int i = 1; i <= 4; i++) {
                    list.put(new JSONObject().put("name", params.get("placement") + " story " + i + " (" + params.get("mode") + ")")
                            .put("url", base + "/item?page=" + params.get("page_url") + "&i=" + i)
                            .put("thumbnail", base + "/image?w=300&h=200&i=" + i));
                }
                reply(exchange, 200, "application/json", new JSONObject().put("list", list).toString());
            } else if (path.equals("/log") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String eventType = new JSONObject(body).getString("event_type");
                errorLog.add(body);
                System.out.println("error log: " + eventType + " " + new JSONObject(body).optString("message"));
                reply(exchange, 200, "application/json", "{\"status\":\"ok\"}");
            } else if (path.equals("/image") && params.containsKey("w") && params.containsKey("h")) {
                BufferedImage image = new BufferedImage(Integer.parseInt(params.get("w")), Integer.parseInt(params.get("h")), BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics graphics = image.getGraphics();
                graphics.setColor(Color.ORANGE);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                reply(exchange, 200, "image/png", png.toByteArray());
            } else {
                reply(exchange, 404, "text/plain", "Not found: " + path);
            }
        } catch (Exception e) {
            reply(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        reply(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
