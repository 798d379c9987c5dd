/*
 * Stands in for the app's sync server: the five endpoints of app.sync.SyncApi (register, sync,
 * fetch and upload transactions, upload messages), served over HTTP on the loopback address and
 * kept in memory. Banks, categories, plans and configs come from the classpath resource
 * /seed.json. Point the app at it with the system property sync.base.url = baseUrl().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every handler is synchronized on the instance, so the shared maps change one request at a time.
 * All handlers except register first look up the bearer token among the tokens register has
 * issued, so register must come first. Each transactions call records its phone against the
 * token's user key, and sync reports the earliest and latest transaction date over those phones
 * only, so until a transactions call has been made, sync returns no first_synced or last_synced.
 */
public class SyncServerStub {

    private final JsonObject seed;
    /** Access token -> user key (the email token and phone token it registered with). */
    private final Map<String, String> users = new HashMap<>();
    /** User key -> the phone numbers it has fetched or uploaded for. */
    private final Map<String, Set<String>> userPhones = new HashMap<>();
    /** Phone -> transaction uuid -> transaction as received. */
    private final Map<String, Map<String, JsonObject>> transactions = new HashMap<>();
    /** User key -> message uuid -> message as received. */
    private final Map<String, Map<String, JsonObject>> messages = new HashMap<>();
    private HttpServer server;

    public SyncServerStub() {
        try (InputStream in = SyncServerStub.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    /** Starts on the loopback address; port 0 takes any free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/register", this::register);
        server.createContext("/api/sync", this::sync);
        server.createContext("/api/transactions", this::transactions);
        server.createContext("/api/messages", this::messages);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The transactions held for a phone, in the order first received. */
    public synchronized List<JsonObject> transactionsFor(String phone) {
        return new ArrayList<>(transactions.getOrDefault(phone, new LinkedHashMap<>()).values());
    }

    /** Every message held, over all users. */
    public synchronized List<JsonObject> allMessages() {
        List<JsonObject> all = new ArrayList<>();
        for (Map<String, JsonObject> byUuid : messages.values()) all.addAll(byUuid.values());
        return all;
    }

    /** POST form app_id, email_token, phone_token: issues a fresh access token. */
    private synchronized void register(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "Method Not Allowed");
            return;
        }
        Map<String, String> form = parseParams(readBody(exchange));
        String emailToken = form.getOrDefault("email_token", "");
        String phoneToken = form.getOrDefault("phone_token", "");
        if (emailToken.isEmpty() || phoneToken.isEmpty()) {
            error(exchange, 401, "Email and phone tokens are required");
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        users.put(accessToken, emailToken + "\n" + phoneToken);

        JsonObject response = seedPayload(200, "Registered");
        response.addProperty("access_token", accessToken);
        send(exchange, 200, response);
    }

    /** GET ?last_updated: the seed lists, the token, and the date range of the user's transactions. */
    private synchronized void sync(HttpExchange exchange) throws IOException {
        String user = authorise(exchange);
        if (user == null) return;
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "Method Not Allowed");
            return;
        }
        JsonObject response = seedPayload(200, "Synced");
        response.addProperty("access_token", bearerToken(exchange));

        Long first = null, last = null;
        for (String phone : userPhones.getOrDefault(user, new HashSet<>())) {
            for (JsonObject transaction : transactions.getOrDefault(phone, new LinkedHashMap<>()).values()) {
                if (!transaction.has("date") || transaction.get("date").isJsonNull()) continue;
                long date = transaction.get("date").getAsLong();
                if (first == null || date < first) first = date;
                if (last == null || date > last) last = date;
            }
        }
        if (first != null) {
            response.addProperty("first_synced", first);
            response.addProperty("last_synced", last);
        }
        send(exchange, 200, response);
    }

    /** GET ?phone&first_loaded&last_loaded fetches; POST {phone, transactions} stores by uuid. */
    private synchronized void transactions(HttpExchange exchange) throws IOException {
        String user = authorise(exchange);
        if (user == null) return;
        if ("GET".equals(exchange.getRequestMethod())) {
            Map<String, String> query = parseParams(exchange.getRequestURI().getRawQuery());
            String phone = query.getOrDefault("phone", "");
            long from, to;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                from = format.parse(query.getOrDefault("first_loaded", "")).getTime();
                // The bounds are whole seconds, so the upper one takes in the rest of its second.
                to = format.parse(query.getOrDefault("last_loaded", "")).getTime() + 999;
            } catch (ParseException e) {
                error(exchange, 400, "first_loaded and last_loaded must be yyyy-MM-dd HH:mm:ss");
                return;
            }
            userPhones.computeIfAbsent(user, k -> new HashSet<>()).add(phone);

            JsonArray found = new JsonArray();
            for (JsonObject transaction : transactions.getOrDefault(phone, new LinkedHashMap<>()).values()) {
                if (!transaction.has("date") || transaction.get("date").isJsonNull()) continue;
                long date = transaction.get("date").getAsLong();
                if (date >= from && date <= to) found.add(transaction);
            }
            JsonObject response = status(200, found.size() + " Transactions Found");
            response.add("transactions", found);
            send(exchange, 200, response);
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
            String phone = body.has("phone") && !body.get("phone").isJsonNull() ? body.get("phone").getAsString() : "";
            userPhones.computeIfAbsent(user, k -> new HashSet<>()).add(phone);

            Map<String, JsonObject> byUuid = transactions.computeIfAbsent(phone, k -> new LinkedHashMap<>());
            int count = 0;
            if (body.has("transactions") && body.get("transactions").isJsonArray()) {
                for (JsonElement element : body.getAsJsonArray("transactions")) {
                    JsonObject transaction = element.getAsJsonObject();
                    byUuid.put(transaction.get("uuid").getAsString(), transaction);
                    count++;
                }
            }
            send(exchange, 200, status(200, count + " Transactions Saved"));
        } else {
            error(exchange, 405, "Method Not Allowed");
        }
    }

    /** POST {messages}: stores the messages by uuid for the token's user. */
    private synchronized void messages(HttpExchange exchange) throws IOException {
        String user = authorise(exchange);
        if (user == null) return;
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "Method Not Allowed");
            return;
        }
        JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        Map<String, JsonObject> byUuid = messages.computeIfAbsent(user, k -> new LinkedHashMap<>());
        int count = 0;
        if (body.has("messages") && body.get("messages").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                byUuid.put(message.get("uuid").getAsString(), message);
                count++;
            }
        }
        send(exchange, 200, status(200, count + " Messages Saved"));
    }

    /** Returns the user of the bearer token, or answers 401 and returns null. */
    private String authorise(HttpExchange exchange) throws IOException {
        String user = users.get(bearerToken(exchange));
        if (user == null) error(exchange, 401, "Unauthorized");
        return user;
    }

    private static String bearerToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return "";
        return header.substring("Bearer ".length()).trim();
    }

    private JsonObject seedPayload(int code, String message) {
        JsonObject response = status(code, message);
        for (String key : new String[]{"banks", "categories", "plans", "configs"}) {
            response.add(key, seed.get(key).deepCopy());
        }
        return response;
    }

    private static JsonObject status(int code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        return response;
    }

    private static void error(HttpExchange exchange, int httpCode, String message) throws IOException {
        send(exchange, httpCode, status(httpCode, message));
    }

    private static void send(HttpExchange exchange, int httpCode, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Parses "a=1&b=2" as sent in a query string or a form body. */
    private static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
