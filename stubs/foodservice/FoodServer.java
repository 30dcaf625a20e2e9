// Stand-in for the remote recipe API (and the switch service) the app calls through Retrofit, which
// cannot be reached here: a small loopback HTTP server answering from food.json next to this class.
package foodservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints (relative to the path of System property "food.url", default http://localhost:8089/):
 * switch, category, index?cid&pn&rn, query?menu&pn&rn, queryid?id. pn is a zero-based page index,
 * rn the page size. Unknown category / recipe id and bad or missing parameters answer resultcode 202.
 */
public class FoodServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static JsonArray categories;
    private static final List<JsonObject> recipes = new ArrayList<>();      //as sent, without "cids"
    private static final List<JsonArray> recipeCids = new ArrayList<>();

    /** Starts the server once; a port already bound is taken as the server already running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI url = URI.create(System.getProperty("food.url", "http://localhost:8089/"));
        String base = url.getPath() == null || url.getPath().isEmpty() ? "/" : url.getPath();
        HttpServer s;
        try {
            load();
            s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext(base + "switch", handler("switch"));
        s.createContext(base + "category", handler("category"));
        s.createContext(base + "index", handler("index"));
        s.createContext(base + "query", handler("query"));
        s.createContext(base + "queryid", handler("queryid"));
        s.start();
        server = s;
    }

    public static void main(String[] args) {
        start();
        System.out.println("food service on " + System.getProperty("food.url", "http://localhost:8089/"));
    }

    private static void load() throws IOException {
        InputStreamReader reader = new InputStreamReader(
                FoodServer.class.getResourceAsStream("food.json"), StandardCharsets.UTF_8);
        try {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            categories = root.getAsJsonArray("categories");
            recipes.clear();
            recipeCids.clear();
            for (JsonElement e : root.getAsJsonArray("recipes")) {
                JsonObject recipe = e.getAsJsonObject().deepCopy();
                recipeCids.add(recipe.remove("cids").getAsJsonArray());
                recipes.add(recipe);
            }
        } finally {
            reader.close();
        }
    }

    private static HttpHandler handler(final String endpoint) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                Object answer;
                try {
                    answer = answer(endpoint, params);
                } catch (NumberFormatException e) {
                    answer = failure("bad parameters");
                }
                byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        };
    }

    private static Object answer(String endpoint, Map<String, String> params) {
        switch (endpoint) {
            case "switch":
                return map("status", 0, "result", map(
                        "vs", System.getProperty("switch.vs", "1"),
                        "url", System.getProperty("switch.url", "http://localhost:8089/page"),
                        "ud", System.getProperty("switch.ud", "http://localhost:8089/app.apk")));
            case "category":
                return success(categories);
            case "index": {
                int cid = Integer.parseInt(params.get("cid"));
                List<JsonObject> found = new ArrayList<>();
                for (int i = 0; i < recipes.size(); i++) {
                    for (JsonElement c : recipeCids.get(i)) {
                        if (c.getAsInt() == cid) {
                            found.add(recipes.get(i));
                        }
                    }
                }
                return found.isEmpty() ? failure("no such category") : page(found, params);
            }
            case "query": {
                String menu = params.get("menu");
                if (menu == null) {
                    return failure("bad parameters");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject recipe : recipes) {
                    if (recipe.get("title").getAsString().contains(menu)) {
                        found.add(recipe);
                    }
                }
                return page(found, params);
            }
            default: { //queryid
                String id = params.get("id");
                for (JsonObject recipe : recipes) {
                    if (recipe.get("id").getAsString().equals(id)) {
                        return success(map("data", Collections.singletonList(recipe)));
                    }
                }
                return failure("no such recipe");
            }
        }
    }

    private static Object page(List<JsonObject> found, Map<String, String> params) {
        int pn = Integer.parseInt(params.get("pn"));
        int rn = Integer.parseInt(params.get("rn"));
        if (pn < 0 || rn <= 0) {
            return failure("bad parameters");
        }
        long from = Math.min((long) pn * rn, found.size());
        long to = Math.min(from + rn, found.size());
        return success(map("data", found.subList((int) from, (int) to), "totalNum", found.size(), "pn", pn, "rn", rn));
    }

    private static Map<String, Object> success(Object result) {
        return map("resultcode", 200, "reason", "success", "result", result);
    }

    private static Map<String, Object> failure(String reason) {
        return map("resultcode", 202, "reason", reason, "result", null);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException | IllegalArgumentException e) {
                        //skip a malformed pair
                    }
                }
            }
        }
        return params;
    }
}
