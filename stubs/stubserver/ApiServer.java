package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the app's API server (which cannot be had): serves on 127.0.0.1
 * GET /servers (the server list of the data file), GET /config/{id} (an OpenVPN config built from
 * that server's fields) and the /terms and /privacy pages. The data file is stubs/data/servers.json
 * under the working directory, or the path in the system property stub.api.data.
 */
public final class ApiServer {
    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ApiServer start(int port) throws IOException {
        String path = System.getProperty("stub.api.data", "stubs/data/servers.json");
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer api = new ApiServer(http, data);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "method not allowed");
        } else if (path.equals("/servers")) {
            send(exchange, 200, "application/json", data.getAsJsonArray("servers").toString());
        } else if (path.startsWith("/config/")) {
            JsonObject found = findServer(path.substring("/config/".length()));
            if (found == null) send(exchange, 404, "text/plain", "no such server");
            else send(exchange, 200, "text/plain", config(found));
        } else if (path.equals("/terms")) {
            send(exchange, 200, "text/html", page("Terms of use", "Use of this VPN service is subject to these terms."));
        } else if (path.equals("/privacy")) {
            send(exchange, 200, "text/html", page("Privacy policy", "We keep no logs of the traffic that passes the tunnel."));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private JsonObject findServer(String id) {
        for (JsonElement element : data.getAsJsonArray("servers")) {
            JsonObject s = element.getAsJsonObject();
            if (s.get("id").getAsString().equals(id)) return s;
        }
        return null;
    }

    private String config(JsonObject s) {
        StringBuilder sb = new StringBuilder()
                .append("# ").append(s.get("profile_name").getAsString()).append('\n')
                .append("client\n")
                .append("dev tun\n")
                .append("proto ").append(s.get("protocol").getAsString().toLowerCase()).append('\n')
                .append("remote ").append(s.get("ip").getAsString()).append(' ').append(s.get("port").getAsInt()).append('\n')
                .append("auth-user-pass\n");
        JsonArray dns = data.getAsJsonArray("dns");
        if (dns != null) {
            for (JsonElement d : dns) sb.append("dhcp-option DNS ").append(d.getAsString()).append('\n');
        }
        return sb.toString();
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
