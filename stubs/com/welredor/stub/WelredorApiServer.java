// Stand-in for the welredor identify and metrics API server, which can't be had here: a small HTTP
// server on localhost. POST /identify answers the user id of the aliases sent (the id an alias was first
// identified with, else the sent userId) and keeps the aliases; PUT /identify/{id}/properties stores
// the properties of a known id; POST /metrics accepts a context and metric items with valid names.
// GET /received returns every request it received, for a run to read back.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=com.welredor.stub.WelredorApiServer -Dexec.args=PORT
package com.welredor.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class WelredorApiServer {

    private static final Pattern METRIC_NAME = Pattern.compile("[a-zA-Z_:][a-zA-Z0-9_:]*");
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final HttpServer server;
    /** "tag:identity" -> user id */
    private final Map<String, String> aliases = new LinkedHashMap<>();
    /** user id -> properties */
    private final Map<String, Map<String, Object>> properties = new LinkedHashMap<>();
    private final List<Object> received = Collections.synchronizedList(new ArrayList<>());

    public WelredorApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        WelredorApiServer server = new WelredorApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Welredor API stand-in on " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every request received so far: method, path, userAgent and the parsed body. */
    public List<Object> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Object body = null;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? null : json.fromJson(text);
        } catch (IOException e) {
            respond(exchange, 400, error("body is not JSON"));
            return;
        }
        if (method.equals("GET") && path.equals("/received")) {
            respond(exchange, 200, received());
            return;
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("method", method);
        entry.put("path", path);
        entry.put("userAgent", exchange.getRequestHeaders().getFirst("User-Agent"));
        entry.put("body", body);
        received.add(entry);

        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("/identify")) {
            identify(exchange, body);
        } else if (method.equals("PUT") && parts.length == 4 && parts[1].equals("identify") && parts[3].equals("properties")) {
            setProperties(exchange, parts[2], body);
        } else if (method.equals("POST") && path.equals("/metrics")) {
            metrics(exchange, body);
        } else {
            respond(exchange, 404, error("no such endpoint: " + method + " " + path));
        }
    }

    private void identify(HttpExchange exchange, Object body) throws IOException {
        Object userId = body instanceof Map ? ((Map<?, ?>) body).get("userId") : null;
        Object sent = body instanceof Map ? ((Map<?, ?>) body).get("aliases") : null;
        if (!(userId instanceof String) || !(sent instanceof List) || ((List<?>) sent).isEmpty()) {
            respond(exchange, 400, error("userId and aliases are required"));
            return;
        }
        List<String> keys = new ArrayList<>();
        String id = (String) userId;
        for (Object alias : (List<?>) sent) {
            Map<?, ?> fields = alias instanceof Map ? (Map<?, ?>) alias : Collections.emptyMap();
            keys.add(fields.get("tag") + ":" + fields.get("identity"));
        }
        for (String key : keys) {
            if (aliases.containsKey(key)) {
                id = aliases.get(key);
                break;
            }
        }
        for (String key : keys) {
            aliases.putIfAbsent(key, id);
        }
        properties.putIfAbsent(id, new LinkedHashMap<>());
        respond(exchange, 200, Collections.singletonMap("id", id));
    }

    private void setProperties(HttpExchange exchange, String id, Object body) throws IOException {
        Object sent = body instanceof Map ? ((Map<?, ?>) body).get("properties") : null;
        if (!properties.containsKey(id)) {
            respond(exchange, 404, error("unknown id " + id));
            return;
        }
        if (!(sent instanceof Map)) {
            respond(exchange, 400, error("properties are required"));
            return;
        }
        for (Map.Entry<?, ?> property : ((Map<?, ?>) sent).entrySet()) {
            properties.get(id).put(String.valueOf(property.getKey()), property.getValue());
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("id", id);
        response.put("properties", properties.get(id));
        respond(exchange, 200, response);
    }

    private void metrics(HttpExchange exchange, Object body) throws IOException {
        Object context = body instanceof Map ? ((Map<?, ?>) body).get("context") : null;
        Object data = body instanceof Map ? ((Map<?, ?>) body).get("data") : null;
        if (!(context instanceof Map) || !(data instanceof List)) {
            respond(exchange, 400, error("context and data are required"));
            return;
        }
        for (Object item : (List<?>) data) {
            Object name = item instanceof Map ? ((Map<?, ?>) item).get("name") : null;
            if (!(name instanceof String) || !METRIC_NAME.matcher((String) name).matches()) {
                respond(exchange, 400, error("invalid metric name: " + name));
                return;
            }
        }
        respond(exchange, 202, Collections.singletonMap("accepted", ((List<?>) data).size()));
    }

    private static Map<String, Object> error(String message) {
        return Collections.singletonMap("message", message);
    }

    private void respond(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
