// Stand-in for the app's backend (api/... and the collect host): a small HTTP server on 127.0.0.1 that answers the
// endpoints of network/ApiService.kt the jobs call, for real, over in-memory state seeded from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public final class Backend {
    /** One endpoint: answers the call's data, or throws Failure for an error answer. */
    public interface Route {
        Object handle(Call call) throws Failure;
    }

    /** An error answer: status false with the server's code and message. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its fields (JSON body or form), and the user its token belongs to. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        public final String token;
        public final Backend backend;

        Call(Backend backend, String path, JsonObject body, String token) {
            this.backend = backend;
            this.path = path;
            this.body = body;
            this.token = token;
        }

        public String string(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The signed-in user of this call's token, or a 900 failure when there is none. */
        public JsonObject user() throws Failure {
            JsonObject user = backend.userOf(token);
            if (user == null) {
                throw new Failure(900, "Please sign in");
            }
            return user;
        }
    }

    public static final Gson GSON = new Gson();

    public final JsonObject data;
    /** access token -> user email ("" for a guest token). */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** access token -> the push token the app uploaded with it. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Paths of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Behaviour events received on the collect host. */
    public final List<JsonElement> collected = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    /** Chosen at the first start and kept, since the app's clients keep the base URL they were built with. */
    private static int port;

    public Backend() {
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        InitRoutes.register(this);
        UserRoutes.register(this);
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        WebRoutes.register(this);
        AccountRoutes.register(this);
        WatchedRoutes.register(this);
        MapRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JsonObject userOf(String token) {
        String email = token == null ? null : tokens.get(token);
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (email.equals(u.getAsJsonObject().get("email").getAsString()) || email.equals(AuthRoutes.phoneKey(u.getAsJsonObject()))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Starts on 127.0.0.1 at a free port and points the app at it (NetClient reads these properties). */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.start();
        String base = "http://127.0.0.1:" + port;
        System.setProperty("garterel.api.url", base + "/bkv2/");
        System.setProperty("garterel.collect.url", base + "/v1/");
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(bkv2|v1)/", "");
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    if (key.endsWith("[]")) {
                        // Repeated array fields (list_type[]=1&list_type[]=3) are kept together.
                        if (!body.has(key)) {
                            body.add(key, new com.google.gson.JsonArray());
                        }
                        body.getAsJsonArray(key).add(value);
                    } else {
                        body.addProperty(key, value);
                    }
                }
            }
        } else if (!raw.isBlank()) {
            JsonElement parsed = JsonParser.parseString(raw);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            } else {
                body.add("items", parsed);
            }
        }
        requests.add(path);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Route route = routes.get(path);
        JsonObject answer = new JsonObject();
        JsonObject error = new JsonObject();
        int httpStatus = 200;
        if (route == null) {
            httpStatus = 404;
            error.addProperty("code", 404);
            error.addProperty("message", "Not found: " + path);
            answer.addProperty("status", false);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = route.handle(new Call(this, path, body, token));
                }
                answer.addProperty("status", true);
                answer.add("data", AuthRoutes.unmaskAccepted(this, token, GSON.toJsonTree(result)));
                error.addProperty("code", 0);
                error.addProperty("message", "");
            } catch (Failure f) {
                answer.addProperty("status", false);
                error.addProperty("code", f.code);
                error.addProperty("message", f.getMessage());
            }
        }
        answer.add("error", error);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
