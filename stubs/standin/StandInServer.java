/*
 * Stand-in for the servers the app names, which cannot be had: products.example (the other-products
 * list), keyboard-app.example (the privacy page and the Parse server the dictionaries sync from) and
 * api.example (the push registration). One small HTTP server on 127.0.0.1 serves them all from the
 * data files beside this class (stubs/standin/, read from the working directory, the project root).
 * The app reaches it through the URL settings products_base_url, privacy_policy_url,
 * registration_url and parse_server_url.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Routes every request through one handler by method and path: fixed files from the data folder, a
 * product list whose relative image paths are rewritten to point back at this server, a
 * registration form that is recorded in memory, and a Parse-style find over rows read again from a
 * file on each request. Any RuntimeException raised while answering becomes a 400 response whose
 * JSON body carries code 102 and the exception message. The server listens on the loopback address
 * only.
 */
public final class StandInServer {
    private static final File DATA = new File("stubs/standin");

    private final HttpServer http;
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on an ephemeral port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The registration forms posted so far, oldest first, each field name to its value. */
    public List<Map<String, String>> registrations() {
        return Collections.unmodifiableList(registrations);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.equals("/OtherProducts.json")) {
                send(ex, 200, "application/json", products().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/images/")) {
                sendFile(ex, new File(DATA, path.substring(1)), "image/png");
            } else if (method.equals("GET") && path.equals("/keyboard/policies/privacy")) {
                sendFile(ex, new File(DATA, "privacy.html"), "text/html; charset=utf-8");
            } else if (method.equals("POST") && path.equals("/keyboard/register")) {
                registrations.add(Collections.unmodifiableMap(form(body(ex))));
                send(ex, 200, "text/plain", "registered".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/parse/classes/")) {
                find(ex, path.substring("/parse/classes/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", parseError(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /** The product list, with each image path given relative to this server made absolute. */
    private String products() throws IOException {
        JsonObject list = JsonParser.parseString(read(new File(DATA, "OtherProducts.json"))).getAsJsonObject();
        for (JsonElement product : list.getAsJsonArray("products")) {
            JsonObject p = product.getAsJsonObject();
            String image = p.get("imageUrl").getAsString();
            if (!image.startsWith("http"))
                p.addProperty("imageUrl", baseUrl() + "/" + image);
        }
        return new Gson().toJson(list);
    }

    /**
     * A Parse REST find on a class: the rows of that class in parse-rows.json that match the
     * query's where, in its order, cut to its limit (Parse's default of 100 without one).
     */
    private void find(HttpExchange ex, String className) throws IOException {
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) {
            // A long query goes as a POST whose JSON body carries _method GET and the parameters.
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body(ex)).getAsJsonObject().entrySet())
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        JsonObject where = params.containsKey("where")
                ? JsonParser.parseString(params.get("where")).getAsJsonObject() : new JsonObject();
        JsonObject all = JsonParser.parseString(read(new File(DATA, "parse-rows.json"))).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        if (all.has(className)) {
            for (JsonElement row : all.getAsJsonArray(className)) {
                if (matches(row.getAsJsonObject(), where))
                    rows.add(row.getAsJsonObject());
            }
        }
        if (params.containsKey("order"))
            rows.sort(order(params.get("order")));
        // Of Parse's find parameters, only where, order and limit are read here. Skip, keys and
        // count are ignored, so a paged query gets its first page again.
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 100;
        JsonArray results = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(limit, rows.size())))
            results.add(row);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(JsonObject row, JsonObject where) {
        for (Map.Entry<String, JsonElement> clause : where.entrySet()) {
            JsonElement value = row.get(clause.getKey());
            JsonElement condition = clause.getValue();
            if (!condition.isJsonObject() || isDate(condition)) {
                if (value == null || compare(value, condition) != 0)
                    return false;
                continue;
            }
            for (Map.Entry<String, JsonElement> op : condition.getAsJsonObject().entrySet()) {
                if (value == null)
                    return false;
                switch (op.getKey()) {
                    case "$gt":
                        if (compare(value, op.getValue()) <= 0) return false;
                        break;
                    case "$regex":
                        if (!Pattern.compile(op.getValue().getAsString()).matcher(value.getAsString()).find()) return false;
                        break;
                    default:
                        // Unlike a Parse server, which also applies operators such as $lt, $in and
                        // $exists, this find knows only plain equality, $gt and $regex. Any other
                        // operator ends the request with the 400 error set up in handle.
                        throw new IllegalArgumentException("unsupported query operator " + op.getKey());
                }
            }
        }
        return true;
    }

    /** Orders by the comma-separated keys, a leading '-' for descending. */
    private static Comparator<JsonObject> order(String keys) {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String key : keys.split(",")) {
            boolean descending = key.startsWith("-");
            String name = descending ? key.substring(1) : key;
            Comparator<JsonObject> byKey = (a, b) -> compare(a.get(name), b.get(name));
            result = result.thenComparing(descending ? byKey.reversed() : byKey);
        }
        return result;
    }

    /** Compares dates (an ISO string or Parse's {"__type":"Date","iso":...}) by instant, numbers by value, else text. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (isDate(a) || isDate(b))
            return instant(a).compareTo(instant(b));
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber())
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.getAsString().compareTo(b.getAsString());
    }

    private static boolean isDate(JsonElement e) {
        return e.isJsonObject() && e.getAsJsonObject().has("__type")
                && e.getAsJsonObject().get("__type").getAsString().equals("Date");
    }

    private static Instant instant(JsonElement e) {
        return Instant.parse(isDate(e) ? e.getAsJsonObject().get("iso").getAsString() : e.getAsString());
    }

    private static byte[] parseError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", 102);
        error.addProperty("error", String.valueOf(message));
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty())
            return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (file.isFile())
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        else
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
