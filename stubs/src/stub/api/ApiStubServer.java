package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shopping API server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * loads its catalogue (goods, categories, hot words, ...) from the JSON data file named at its
 * start and answers each route the app calls (the "r" parameter) by computing from that data.
 * A route answers a JSON object {"status":0,"data":...}, an HTML page (a String) or a file
 * (bytes). A route or parameter it does not know gets {"status":1,"msg":...} with HTTP 400 or 404,
 * which the app's error paths handle. Picture paths "img/..." in answers become URLs of this server,
 * which serves one placeholder picture for them.
 */
public class ApiStubServer {

    /** One route: computes its answer from the request parameters. */
    public interface Route {
        Object answer(Map<String, String> params) throws ApiError;
    }

    /** A request the stand-in refuses: HTTP 400 with the message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    private final File catalogueFile;
    private final JsonObject catalogue;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private String baseUrl;

    public ApiStubServer(File catalogueFile) throws IOException {
        this.catalogueFile = catalogueFile;
        try (Reader reader = new InputStreamReader(Files.newInputStream(catalogueFile.toPath()), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        GoodsRoutes.register(this);
        HomeRoutes.register(this);
        PickRoutes.register(this);
        GoodsListRoutes.register(this);
        SuperCategoryRoutes.register(this);
        NineRoutes.register(this);
        EditorRoutes.register(this);
        FavoriteRoutes.register(this);
        PersonalRoutes.register(this);
        RankRoutes.register(this);
        SearchRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public JsonObject catalogue() {
        return catalogue;
    }

    public JsonArray array(String key) {
        JsonElement element = catalogue.get(key);
        return element == null ? new JsonArray() : element.getAsJsonArray();
    }

    /** The base URL the app is pointed at, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return baseUrl;
    }

    public File dataDir() {
        return catalogueFile.getAbsoluteFile().getParentFile();
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir(), "img/placeholder.png").toPath()));
            return;
        }
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        Route route = routes.get(params.get("r"));
        if (route == null) {
            sendJson(exchange, 404, error("unknown route: " + params.get("r")));
            return;
        }
        Object result;
        try {
            result = route.answer(params);
        } catch (ApiError e) {
            sendJson(exchange, 400, error(e.getMessage()));
            return;
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error("bad request: " + e));
            return;
        }
        if (result instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
        } else if (result instanceof byte[]) {
            send(exchange, 200, "application/octet-stream", (byte[]) result);
        } else {
            sendJson(exchange, 200, result);
        }
    }

    private JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", 1);
        error.addProperty("msg", message);
        return error;
    }

    private void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        String json = new Gson().toJson(body).replace("\"img/", "\"" + baseUrl + "img/");
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }
        return params;
    }

    // ---- helpers for the routes ----

    /** {"status":0,"data":data} */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }

    public static String required(Map<String, String> params, String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError("missing parameter: " + name);
        }
        return value;
    }

    public static int intParam(Map<String, String> params, String name, int defaultValue) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError("not a number: " + name + "=" + value);
        }
    }

    /** Page page (from 1) of size items. */
    public static List<JsonElement> page(List<JsonElement> items, int page, int size) throws ApiError {
        if (page < 1 || size < 1) {
            throw new ApiError("bad page: " + page + "/" + size);
        }
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The catalogue goods with this id, or an ApiError. */
    public JsonObject goods(String id) throws ApiError {
        for (JsonElement element : array("goods")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError("no goods " + id);
    }
}
