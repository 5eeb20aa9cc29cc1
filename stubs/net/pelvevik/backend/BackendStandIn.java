// Stand-in for the location SDK's backend server (the real one can't be had here): a small HTTP server on
// localhost. It serves what it was given (GET answers the JSON last PUT at that path, or loaded from a file
// under the data directory: <dir>/<app key>/settings.json is served at /<app key>/settings) and keeps what is
// sent (POST bodies are kept per path and printed; it answers the "id"s found in the body as {"ids":[...]},
// or a new {"id":"<uuid>"} when the body has none). Requests other than PUT need an "Authorization: Bearer"
// token. Start: java stubs/net/pelvevik/backend/BackendStandIn.java [port, default 8089] [data directory]
package net.pelvevik.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class BackendStandIn {

    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(-?\\d+)");

    private final HttpServer server;
    private final Map<String, String> given = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kept = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 1) {
            backend.giveFiles(Paths.get(args[1]));
        }
        backend.start();
        System.out.println("Backend stand-in on " + backend.getUrl() + ", serving " + backend.given.keySet());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void give(String path, String json) {
        given.put(path, json);
    }

    public void giveFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String path = "/" + dir.relativize(file).toString().replace('\\', '/');
                give(path.substring(0, path.length() - ".json".length()), Files.readString(file));
            }
        }
    }

    public List<String> kept(String path) {
        return kept.getOrDefault(path, Collections.emptyList());
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(method + " " + path);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!method.equals("PUT") && (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7)) {
            answer(exchange, 401, null);
        } else if (method.equals("PUT")) {
            given.put(path, body);
            answer(exchange, 204, null);
        } else if (method.equals("GET")) {
            String json = given.get(path);
            answer(exchange, json == null ? 404 : 200, json);
        } else if (method.equals("POST")) {
            kept.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>())).add(body);
            System.out.println("kept " + path + " " + body);
            List<String> ids = new ArrayList<>();
            Matcher matcher = ID.matcher(body);
            while (matcher.find()) {
                ids.add(matcher.group(1));
            }
            answer(exchange, 200, ids.isEmpty() ? "{\"id\":\"" + UUID.randomUUID() + "\"}" : "{\"ids\":" + ids + "}");
        } else {
            answer(exchange, 405, null);
        }
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
