/*
 * Stand-in for the app's REST API (the real server can't be had here): a small HTTP server on
 * 127.0.0.1:8480 (-Dstubs.api.port) that serves the 21 endpoints of com.cyrivik.rallero.api.RalleroApiCalls
 * from stubs/servers/data/api.json, computing each answer from the request, and generated PNGs under /images/.
 *
 * Token rule (shared with the Okta stand-in, without shared state): every call but POST /login,
 * POST /refresh_token, GET /version and /images needs "Authorization: Bearer <token>", and the token is accepted
 * when this server issued it on /login or /refresh_token (and it isn't revoked), or when it has the form
 * "okta-at.<e-mail>.<random>" (random without dots; the e-mail is what stands between the prefix and the last
 * dot) and that e-mail is a user in api.json. Anything else gets 403 with a RestError body. Every call but
 * /images must also carry the Version header (400 without it).
 *
 * GET /version answers {"androidVersion": N}; N is -Dstubs.androidVersion (default 1, the app's versionCode, so
 * no update) or setAndroidVersion(int): raise it above 1 to force the app's update dialog.
 *
 * setDown("/home", true): that path (any method) answers 500, as the real server does while the service behind it
 * is down; setDown(path, false) brings it back.
 *
 * expireAccessTokens(): every access token this server has issued or accepted so far gets 403 from then on, as when
 * tokens expire; tokens issued later (a refresh here or at the Okta stand-in) are accepted.
 *
 * setPassword(email, password): the user's password changes here, so POST /login with the old one gets 403.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiStub {
    public static final int DEFAULT_PORT = 8480;
    public static final String OKTA_TOKEN_PREFIX = "okta-at.";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile int androidVersion = Integer.getInteger("stubs.androidVersion", 1);
    private static HttpServer server;
    private static ExecutorService pool;
    private static ApiData data;
    private static String baseUrl;
    /** access token -> e-mail, refresh token -> e-mail, refresh token -> the access token issued with it. */
    private static final Map<String, String> accessTokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>(),
            accessOfRefresh = new ConcurrentHashMap<>();
    /** Access tokens accepted so far, and those expired by expireAccessTokens(). */
    private static final Set<String> seenTokens = ConcurrentHashMap.newKeySet(), expiredTokens = ConcurrentHashMap.newKeySet();
    /** "accountId|synchId|id" of each favourite synch. */
    private static final Set<String> favourites = ConcurrentHashMap.newKeySet();
    /** Paths that answer 500 (setDown). */
    private static final Set<String> downPaths = ConcurrentHashMap.newKeySet();
    /** device token (deviceId) -> the notification settings posted for it, oldest first, each with its user's e-mail. */
    private static final Map<String, JsonArray> notifications = new ConcurrentHashMap<>();

    private ApiStub() {}

    public static synchronized void start() throws IOException {
        start(Integer.getInteger("stubs.api.port", DEFAULT_PORT));
    }

    /** Starts on the port (0 = any free one) with fresh state: tokens, favourites and settings as the data file gives them. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = ApiData.load();
        androidVersion = Integer.getInteger("stubs.androidVersion", 1);
        accessTokens.clear(); refreshTokens.clear(); accessOfRefresh.clear(); notifications.clear(); favourites.clear(); downPaths.clear();
        seenTokens.clear(); expiredTokens.clear();
        for (JsonObject s : data.list("synchs", null, null))
            if (s.get("favourite").getAsBoolean()) favourites.add(favKey(ApiData.s(s, "account"), ApiData.s(s, "synchId"), ApiData.s(s, "id")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiStub::handle);
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static void setAndroidVersion(int version) {
        androidVersion = version;
    }

    public static void expireAccessTokens() {
        expiredTokens.addAll(seenTokens);
        expiredTokens.addAll(accessTokens.keySet());
    }

    /** The user changed the password (e.g. on the website): POST /login takes the new one from now on. */
    public static void setPassword(String email, String password) {
        user(email).addProperty("password", password);
    }

    /** Whether the account's synch (synchId and work or recording id) is a favourite now. */
    public static boolean isFavourite(String accountId, String synchId, String id) {
        return favourites.contains(favKey(accountId, synchId, id));
    }

    public static void setDown(String path, boolean down) {
        if (down) downPaths.add(path); else downPaths.remove(path);
    }

    /** The settings POST /users/notifications stored, by device token (JSON text: tests run in another class loader). */
    public static String notificationSettings() {
        return GSON.toJson(notifications);
    }

    // ---------------------------------------------------------------- HTTP

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String description;

        ApiError(int status, String description, String message) {
            super(message);
            this.status = status;
            this.description = description;
        }
    }

    private static ApiError notFound(String message) { return new ApiError(404, "Not found", message); }
    private static ApiError badRequest(String message) { return new ApiError(400, "Bad request", message); }
    private static ApiError forbidden(String message) { return new ApiError(403, "Access denied", message); }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String[] seg = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], "UTF-8");
            if (seg.length == 2 && seg[0].equals("images") && seg[1].matches("[A-Za-z0-9_]+-(large|medium|small)\\.png")) {
                body = png(seg[1]);
                type = "image/png";
            } else {
                String version = ex.getRequestHeaders().getFirst("Version");
                if (version == null || version.isEmpty()) throw badRequest("The Version header is missing.");
                if (downPaths.contains(ex.getRequestURI().getPath())) throw new ApiError(500, "Service unavailable", "The service is down.");
                JsonElement answer = route(ex.getRequestMethod(), seg, query(ex.getRequestURI().getRawQuery()), ex);
                body = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(status == 403 ? "KAE-403" : "KAE-" + status, e.description, e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = error("KAE-1", "Service unavailable", String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("stubs.log")) System.out.println("api-stub: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** The body of every failure: RestError { error: RestErrorDetails }. */
    private static String error(String code, String description, String message) {
        JsonObject details = new JsonObject();
        details.addProperty("code", code);
        details.addProperty("message", message);
        details.addProperty("description", description);
        details.addProperty("reason", description);
        JsonObject error = new JsonObject();
        error.add("error", details);
        return GSON.toJson(error);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) { }
        throw badRequest("The body must be a JSON object.");
    }

    private static boolean is(String[] seg, String... parts) {
        if (seg.length != parts.length) return false;
        for (int i = 0; i < parts.length; i++) if (!parts[i].equals("*") && !parts[i].equals(seg[i])) return false;
        return true;
    }

    private static JsonElement route(String m, String[] seg, Map<String, String> q, HttpExchange ex) {
        boolean get = m.equals("GET"), post = m.equals("POST");
        if (post && is(seg, "login")) return login(body(ex));
        if (post && is(seg, "refresh_token")) return refresh(body(ex));
        if (get && is(seg, "version")) return obj("androidVersion", androidVersion);

        JsonObject user = authorise(ex.getRequestHeaders().getFirst("Authorization"));
        if (post && is(seg, "logout")) return logout(user, body(ex));
        if (post && is(seg, "users", "notifications")) return setNotifications(user, body(ex));
        if ((post || m.equals("DELETE")) && is(seg, "synch", "favourites")) return favourite(user, body(ex), post);
        if (!get) throw new ApiError(405, "Method not allowed", m + " is not served on this path.");
        if (is(seg, "users")) return userJson(user);
        if (is(seg, "synchs")) return synchs(user, q);
        if (is(seg, "synch", "*")) return synchDetails(user, seg[1], q);
        if (is(seg, "home")) return feeds(user, q);
        if (is(seg, "videos")) return videos(user, q);
        if (is(seg, "finance", "graph")) return incomeOverPeriod(user, q);
        if (is(seg, "finance", "right_type_graph")) return rightTypeGraph(user, q);
        if (is(seg, "finance", "income", "*")) return incomeByQuarter(user, seg[2], q);
        if (is(seg, "finance", "territory_graph", "*")) return territoryGraph(user, seg[2], q);
        if (seg[0].equals("music") || seg[0].equals("recording")) {
            String key = seg[0].equals("music") ? "works" : "recordings";
            if (seg.length == 1) return music(user, key, q);
            if (is(seg, "*", "*", "statement")) return statement(user, key, seg[1], q);
            if (is(seg, "*", "*", "right_types", "*")) return rightTypes(user, key, seg[1], seg[3], q);
            if (is(seg, "*", "*", "territories", "*")) return territories(user, key, seg[1], seg[3], q);
        }
        throw notFound("No endpoint " + m + " /" + String.join("/", seg));
    }

    // ---------------------------------------------------------------- tokens

    private static String token(String prefix) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder(prefix);
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static JsonObject user(String email) {
        for (JsonObject u : data.list("users", null, null)) if (u.get("email").getAsString().equalsIgnoreCase(email)) return u;
        return null;
    }

    private static JsonObject authorise(String header) {
        if (header == null || !header.startsWith("Bearer ") || header.length() == 7) throw forbidden("No access token was sent.");
        String token = header.substring(7).trim();
        String email = accessTokens.get(token);
        // Okta itself issues signed JWT access tokens, but this stub takes the text between
        // "okta-at." and the token's last dot as the user's e-mail and checks no signature, issuer
        // or expiry; only a matching user in api.json and the expiredTokens set decide.
        if (email == null && token.startsWith(OKTA_TOKEN_PREFIX)) {
            int dot = token.lastIndexOf('.');
            if (dot > OKTA_TOKEN_PREFIX.length()) email = token.substring(OKTA_TOKEN_PREFIX.length(), dot);
        }
        JsonObject user = email == null || expiredTokens.contains(token) ? null : user(email);
        if (user == null) throw forbidden("The access token is unknown or has been revoked.");
        seenTokens.add(token);
        return user;
    }

    private static JsonElement login(JsonObject body) {
        JsonObject user = user(String.valueOf(ApiData.s(body, "username")));
        if (user == null || !user.get("password").getAsString().equals(ApiData.s(body, "password")))
            throw new ApiError(403, "Sign in failed", "The e-mail address or password is incorrect.");
        String email = user.get("email").getAsString(), access = token("api-at."), refresh = token("api-rt.");
        accessTokens.put(access, email);
        refreshTokens.put(refresh, email);
        accessOfRefresh.put(refresh, access);
        return obj("accessToken", access, "refreshToken", refresh);
    }

    private static JsonElement refresh(JsonObject body) {
        String refresh = ApiData.s(body, "refreshToken");
        String email = refresh == null ? null : refreshTokens.get(refresh);
        if (email == null) throw forbidden("The refresh token is unknown or has been revoked.");
        String access = token("api-at.");
        accessTokens.put(access, email);
        String old = accessOfRefresh.put(refresh, access);
        if (old != null) accessTokens.remove(old);
        return obj("accessToken", access);
    }

    private static JsonElement logout(JsonObject user, JsonObject body) {
        String refresh = ApiData.s(body, "refreshToken");
        String email = refresh == null ? null : refreshTokens.get(refresh);
        if (email != null) {
            if (!email.equals(user.get("email").getAsString())) throw forbidden("The refresh token belongs to another user.");
            refreshTokens.remove(refresh);
            String access = accessOfRefresh.remove(refresh);
            if (access != null) accessTokens.remove(access);
        }
        // An unknown or missing refresh token (e.g. a session signed in through Okta) leaves nothing to revoke.
        return null;
    }

    private static JsonElement setNotifications(JsonObject user, JsonObject body) {
        String active = ApiData.s(body, "activeNotifications");
        if (ApiData.s(body, "deviceId") == null || !("Y".equals(active) || "N".equals(active)))
            throw badRequest("deviceId and activeNotifications (Y or N) are required.");
        body.add("user", user.get("email"));
        notifications.computeIfAbsent(ApiData.s(body, "deviceId"), device -> new JsonArray()).add(body);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String now(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** A date of the data file ("yyyy-MM-dd") as the API sends dates, or null. */
    private static String date(JsonObject o, String key) {
        String d = ApiData.s(o, key);
        return d == null || d.length() != 10 ? d : d + "T00:00:00Z";
    }

    /** Adds sysdate (the given time) and an expiryDate 15 minutes later. */
    private static JsonObject dated(JsonObject o, long millis) {
        o.addProperty("sysdate", now(millis));
        o.addProperty("expiryDate", now(millis + 15 * 60 * 1000L));
        return o;
    }

    private static JsonObject images(String name, boolean small) {
        String u = baseUrl + "/images/" + name;
        return small ? obj("large", u + "-large.png", "medium", u + "-medium.png", "small", u + "-small.png")
                : obj("large", u + "-large.png", "medium", u + "-medium.png");
    }

    private static JsonObject account(JsonObject user, Map<String, String> q) {
        String id = q.get("accountId");
        if (id == null || id.isEmpty()) throw badRequest("accountId is missing.");
        JsonObject account = data.account(user, id);
        if (account == null) throw notFound("This user has no account " + id + ".");
        return account;
    }

    /** The works (rights PUB) or recordings (rights NR) of the account. */
    private static List<JsonObject> catalogue(JsonObject account, Map<String, String> q) {
        String rights = q.get("rights");
        if (!"PUB".equalsIgnoreCase(rights) && !"NR".equalsIgnoreCase(rights)) throw badRequest("rights must be PUB or NR.");
        return data.list("PUB".equalsIgnoreCase(rights) ? "works" : "recordings", "account", ApiData.s(account, "id"));
    }

    private static JsonObject quarter(String code) {
        JsonObject quarter = data.quarter(code);
        if (quarter == null) throw notFound("No statement period " + code + ".");
        return quarter;
    }

    private static String title(JsonObject item) {
        return item.has("primaryTitle") ? ApiData.s(item, "primaryTitle") : ApiData.s(item, "title");
    }

    private static String writers(JsonObject item) {
        return item.has("writers") ? ApiData.s(item, "writers") : ApiData.s(item, "artist");
    }

    private static String currency(JsonObject item) {
        return ApiData.s(data.find("accounts", "id", ApiData.s(item, "account")), "currency");
    }

    /** Sorts name -> amount largest first. */
    private static List<Map.Entry<String, Double>> ranked(Map<String, Double> amounts) {
        List<Map.Entry<String, Double>> l = new ArrayList<>(amounts.entrySet());
        l.sort(Map.Entry.<String, Double>comparingByValue().reversed());
        return l;
    }

    /** Right types (kind "rt", amounts) or territories (kind "tr", the quarter's total shared by weight) of items in a quarter. */
    private static Map<String, Double> split(List<JsonObject> items, String quarterCode, String kind) {
        Map<String, Double> out = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject a = ApiData.amounts(item, quarterCode, kind);
            if (a == null) continue;
            double scale = kind.equals("rt") ? 1 : ApiData.total(item, quarterCode) / ApiData.sum(a);
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                String name = kind.equals("rt") ? e.getKey() : ApiData.s(data.territories, e.getKey());
                out.merge(name, e.getValue().getAsDouble() * scale, Double::sum);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- users, music, videos, feeds

    private static JsonElement userJson(JsonObject user) {
        JsonArray accounts = new JsonArray();
        for (JsonElement e : data.userAccounts(user)) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.remove("currency");
            a.add("avatar", images(a.remove("avatar").getAsString(), true));
            accounts.add(a);
        }
        JsonObject u = obj("name", ApiData.s(user, "name"), "email", ApiData.s(user, "email"), "accounts", accounts);
        u.addProperty("sysdate", now(System.currentTimeMillis()));
        return u;
    }

    private static JsonObject musicJson(JsonObject item) {
        JsonObject m = obj("id", ApiData.s(item, "id"), "primaryTitle", ApiData.s(item, "primaryTitle"), "title", ApiData.s(item, "title"),
                "writers", ApiData.s(item, "writers"), "artist", ApiData.s(item, "artist"), "currency", currency(item),
                "royaltiesToDate", data.sumQuarters(item, false, Integer.MAX_VALUE),
                "lastTwelveMonthsStatements", data.sumQuarters(item, true, 4),
                "allTimeStatement", data.sumQuarters(item, true, Integer.MAX_VALUE));
        m.add("image", images(ApiData.s(item, "image"), false));
        return m;
    }

    /** GET /music or /recording: the account's works or recordings, those matching q (title, writers or artist) when given. */
    private static JsonElement music(JsonObject user, String key, Map<String, String> q) {
        JsonObject account = account(user, q);
        String text = q.get("q") == null ? null : q.get("q").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject item : data.list(key, "account", ApiData.s(account, "id")))
            if (text == null || (title(item) + " " + writers(item)).toLowerCase(Locale.ROOT).contains(text)) out.add(musicJson(item));
        if (out.size() == 0) throw notFound(text == null ? "This account has no " + key + "." : "Nothing matches \"" + q.get("q") + "\".");
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add(key, out);
        return o;
    }

    private static JsonObject item(JsonObject user, String key, String id, Map<String, String> q) {
        JsonObject account = account(user, q);
        for (JsonObject item : data.list(key, "account", ApiData.s(account, "id"))) if (id.equals(ApiData.s(item, "id"))) return item;
        throw notFound("The account has no " + key.substring(0, key.length() - 1) + " " + id + ".");
    }

    /** GET /music|recording/{id}/statement: the item's total per sent quarter, newest first (as /finance/graph). */
    private static JsonElement statement(JsonObject user, String key, String id, Map<String, String> q) {
        JsonObject item = item(user, key, id, q);
        JsonArray out = new JsonArray();
        for (int i = data.quarters.size() - 1; i >= 0; i--) {
            JsonObject quarter = data.quarters.get(i);
            String code = ApiData.s(quarter, "code");
            if (quarter.get("sent").getAsBoolean() && ApiData.amounts(item, code, "rt") != null)
                out.add(obj("totalCount", ApiData.round(ApiData.total(item, code)), "currency", currency(item), "quarterCode", code,
                        "quarterDescription", ApiData.s(quarter, "description")));
        }
        if (out.size() == 0) throw notFound("No statements yet for " + id + ".");
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("data", out);
        return o;
    }

    /** Ranked items of one item's quarter: right types ("description") or territories ("id", "name"). */
    private static JsonElement breakdown(JsonObject user, String key, String id, String quarterCode, Map<String, String> q, String kind) {
        JsonObject item = item(user, key, id, q);
        String code = ApiData.s(quarter(quarterCode), "code");
        JsonObject a = ApiData.amounts(item, code, kind);
        if (a == null) throw notFound("No data for " + id + " in " + quarterCode + ".");
        Map<String, String> ids = new HashMap<>();
        for (String t : a.keySet()) ids.put(ApiData.s(data.territories, t), t);
        JsonArray out = new JsonArray();
        int rank = 0;
        for (Map.Entry<String, Double> e : ranked(split(List.of(item), code, kind))) {
            JsonObject o = kind.equals("rt") ? obj("description", e.getKey()) : obj("id", ids.get(e.getKey()), "name", e.getKey());
            o.addProperty("totalCount", ApiData.round(e.getValue()));
            o.addProperty("currency", currency(item));
            o.addProperty("rank", ++rank);
            out.add(o);
        }
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add(kind.equals("rt") ? "topRightTypes" : "topTerritories", out);
        return o;
    }

    private static JsonElement rightTypes(JsonObject user, String key, String id, String quarter, Map<String, String> q) {
        return breakdown(user, key, id, quarter, q, "rt");
    }

    private static JsonElement territories(JsonObject user, String key, String id, String quarter, Map<String, String> q) {
        return breakdown(user, key, id, quarter, q, "tr");
    }

    /** GET /videos: the account's videos. */
    private static JsonElement videos(JsonObject user, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject v : data.list("videos", "account", ApiData.s(account(user, q), "id"))) {
            JsonObject o = obj("id", ApiData.s(v, "id"), "title", ApiData.s(v, "title"),
                    "url", "https://www.youtube.com/watch?v=" + ApiData.s(v, "id"), "views", v.get("views").getAsLong());
            o.add("image", images(ApiData.s(v, "image"), false));
            out.add(o);
        }
        if (out.size() == 0) throw notFound("This account has no videos.");
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("videos", out);
        return o;
    }

    private static final Map<String, String> STATUS_TEXT = Map.of("INITIAL", "New enquiry", "IN_PROGRESS", "In progress",
            "CLOSED_USED", "Closed (used)", "CLOSED_NOT_USED", "Closed (not used)");

    /** GET /home: the account's feed items, with one synch_single item per synch for publishing rights, newest first. */
    private static JsonElement feeds(JsonObject user, Map<String, String> q) {
        JsonObject account = account(user, q);
        String rights = q.get("rights");
        if (!"PUB".equalsIgnoreCase(rights) && !"NR".equalsIgnoreCase(rights)) throw badRequest("rights must be PUB or NR.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : data.list("feeds", "account", ApiData.s(account, "id"))) {
            JsonObject o = f.deepCopy();
            o.remove("account");
            o.addProperty("createdDate", date(f, "createdDate"));
            items.add(o);
        }
        if ("PUB".equalsIgnoreCase(rights)) for (JsonObject s : data.list("synchs", "account", ApiData.s(account, "id"))) {
            items.add(obj("id", ApiData.s(s, "id"), "feedType", "synch_single", "synchId", ApiData.s(s, "synchId"),
                    "projectTitle", ApiData.s(s, "projectTitle"), "workTitle", workTitle(s), "status", ApiData.s(s, "status"),
                    "title", "Synch update", "message", ApiData.s(s, "projectTitle") + ": " + STATUS_TEXT.get(ApiData.s(s, "status")),
                    "createdDate", date(s, "lastActionDate")));
        }
        if (items.isEmpty()) throw notFound("This account has no feed items.");
        items.sort(Comparator.comparing((JsonObject f) -> ApiData.s(f, "createdDate")).reversed());
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("feeds", out);
        return o;
    }

    // ---------------------------------------------------------------- synchs

    private static String favKey(String account, String synchId, String id) {
        return account + "|" + synchId + "|" + id;
    }

    private static String workTitle(JsonObject synch) {
        JsonObject work = data.find("works", "id", ApiData.s(synch, "id"));
        return work == null ? null : title(work);
    }

    private static long timestamp(Map<String, String> q) {
        try {
            return Long.parseLong(q.get("timestamp"));
        } catch (NumberFormatException e) {
            throw badRequest("timestamp (milliseconds) is missing.");
        }
    }

    private static JsonObject synchJson(JsonObject s) {
        return obj("synchId", ApiData.s(s, "synchId"), "id", ApiData.s(s, "id"), "type", ApiData.s(s, "type"),
                "isFavourite", favourites.contains(favKey(ApiData.s(s, "account"), ApiData.s(s, "synchId"), ApiData.s(s, "id"))),
                "workTitle", workTitle(s), "projectTitle", ApiData.s(s, "projectTitle"), "licenceType", ApiData.s(s, "licenceType"),
                "territory", ApiData.s(s, "territory"), "currency", "USD", "usdFee", s.get("usdFee").getAsDouble(), "status", ApiData.s(s, "status"));
    }

    /** GET /synchs: the account's synchs with their favourite flags, dated by the request's timestamp. */
    private static JsonElement synchs(JsonObject user, Map<String, String> q) {
        JsonObject account = account(user, q);
        long time = timestamp(q);
        JsonArray out = new JsonArray();
        for (JsonObject s : data.list("synchs", "account", ApiData.s(account, "id"))) out.add(synchJson(s));
        if (out.size() == 0) throw notFound("This account has no synchs.");
        JsonObject o = dated(new JsonObject(), time);
        o.add("synchs", out);
        o.addProperty("totSynchs", out.size());
        return o;
    }

    private static JsonObject synch(JsonObject account, String synchId, String id) {
        for (JsonObject s : data.list("synchs", "account", ApiData.s(account, "id")))
            if (synchId.equals(ApiData.s(s, "synchId")) && (id == null || id.equals(ApiData.s(s, "id")))) return s;
        throw notFound("The account has no synch " + synchId + (id == null ? "" : " for " + id) + ".");
    }

    /** GET /synch/{synchId}?id: one synch with its dates and writers (from the work), dated by the request's timestamp. */
    private static JsonElement synchDetails(JsonObject user, String synchId, Map<String, String> q) {
        JsonObject account = account(user, q);
        long time = timestamp(q);
        JsonObject s = synch(account, synchId, q.get("id"));
        JsonObject o = dated(synchJson(s), time);
        o.addProperty("procuredBy", ApiData.s(s, "procuredBy"));
        for (String k : new String[] {"paymentReceivedDate", "dataFileClose", "lastActionDate", "confirmationOfUseDate"})
            if (s.has(k)) o.addProperty(k, date(s, k));
        JsonArray writers = new JsonArray();
        JsonObject work = data.find("works", "id", ApiData.s(s, "id"));
        if (work != null) for (String w : ApiData.s(work, "writers").split(",\\s*")) {
            int sp = w.lastIndexOf(' ');
            writers.add(obj("firstName", sp < 0 ? null : w.substring(0, sp), "lastName", w.substring(sp + 1)));
        }
        o.add("writers", writers);
        return o;
    }

    /** POST / DELETE /synch/favourites {accountId, synchId, id}: adds or drops the favourite. */
    private static JsonElement favourite(JsonObject user, JsonObject body, boolean add) {
        JsonObject account = account(user, Map.of("accountId", String.valueOf(ApiData.s(body, "accountId"))));
        String synchId = ApiData.s(body, "synchId"), id = ApiData.s(body, "id");
        if (synchId == null || id == null) throw badRequest("synchId and id are required.");
        synch(account, synchId, id);
        String key = favKey(ApiData.s(account, "id"), synchId, id);
        if (add) favourites.add(key); else favourites.remove(key);
        return null;
    }

    // ---------------------------------------------------------------- finance

    /** The quarters (newest first) from the newest one back to the first in which the account's catalogue has statements. */
    private static List<JsonObject> periods(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        int first = data.quarters.size();
        for (int i = data.quarters.size() - 1; i >= 0; i--)
            for (JsonObject item : items) if (ApiData.amounts(item, ApiData.s(data.quarters.get(i), "code"), "rt") != null) first = i;
        for (int i = data.quarters.size() - 1; i >= first; i--) out.add(data.quarters.get(i));
        if (out.isEmpty()) throw notFound("No income for this account and rights.");
        return out;
    }

    private static double income(List<JsonObject> items, String code) {
        double t = 0;
        for (JsonObject item : items) t += ApiData.total(item, code);
        return ApiData.round(t);
    }

    /** GET /finance/graph: the catalogue's income per quarter, newest first. */
    private static JsonElement incomeOverPeriod(JsonObject user, Map<String, String> q) {
        List<JsonObject> items = catalogue(account(user, q), q);
        JsonArray out = new JsonArray();
        for (JsonObject quarter : periods(items))
            out.add(obj("period", ApiData.s(quarter, "period"), "income", income(items, ApiData.s(quarter, "code"))));
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("data", out);
        return o;
    }

    /** GET /finance/right_type_graph: one series per right type, its income per quarter ("Q1 2025" as /finance/graph names it). */
    private static JsonElement rightTypeGraph(JsonObject user, Map<String, String> q) {
        List<JsonObject> items = catalogue(account(user, q), q);
        Map<String, JsonArray> series = new LinkedHashMap<>();
        List<JsonObject> periods = periods(items);
        for (int i = periods.size() - 1; i >= 0; i--) {
            for (Map.Entry<String, Double> e : split(items, ApiData.s(periods.get(i), "code"), "rt").entrySet())
                series.computeIfAbsent(e.getKey(), k -> new JsonArray())
                        .add(obj("quarter", ApiData.s(periods.get(i), "period"), "income", ApiData.round(e.getValue())));
        }
        JsonArray out = new JsonArray();
        series.forEach((name, points) -> { JsonObject s = obj("groupName", name); s.add("data", points); out.add(s); });
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("series", out);
        return o;
    }

    /** GET /finance/income/{quarter}: totals, statement dates and the top five works or recordings of the quarter. */
    private static JsonElement incomeByQuarter(JsonObject user, String quarterCode, Map<String, String> q) {
        JsonObject account = account(user, q);
        List<JsonObject> items = catalogue(account, q);
        JsonObject quarter = quarter(quarterCode);
        String code = ApiData.s(quarter, "code");
        if (!periods(items).contains(quarter)) throw notFound("No income in " + quarterCode + ".");
        boolean sent = quarter.get("sent").getAsBoolean();
        double toDate = 0;
        for (JsonObject item : items) toDate += data.sumQuarters(item, false, Integer.MAX_VALUE);
        String next = null;
        for (JsonObject qq : data.quarters) if (next == null && !qq.get("sent").getAsBoolean()) next = date(qq, "statementDate");
        JsonObject d = obj("period", ApiData.s(quarter, "period"), "royaltiesToDate", ApiData.round(toDate),
                "lastStatementDate", sent ? date(quarter, "statementDate") : null, "nextStatement", sent ? next : date(quarter, "statementDate"),
                "lastStatement", sent ? income(items, code) : 0.0, "currency", ApiData.s(account, "currency"));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject item : items) if (ApiData.total(item, code) > 0) top.add(item);
        top.sort(Comparator.comparingDouble((JsonObject item) -> ApiData.total(item, code)).reversed());
        JsonArray topJson = new JsonArray();
        for (JsonObject item : top.subList(0, Math.min(5, top.size())))
            topJson.add(obj("name", title(item), "originalArtist", writers(item), "value", ApiData.round(ApiData.total(item, code))));
        d.add("PUB".equalsIgnoreCase(q.get("rights")) ? "topWorks" : "topRecordings", topJson);
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("data", d);
        return o;
    }

    /** GET /finance/territory_graph/{quarter}: income per territory in the quarter, the top four and "Other" for the rest. */
    private static JsonElement territoryGraph(JsonObject user, String quarterCode, Map<String, String> q) {
        List<JsonObject> items = catalogue(account(user, q), q);
        String code = ApiData.s(quarter(quarterCode), "code");
        List<Map.Entry<String, Double>> ranked = ranked(split(items, code, "tr"));
        if (ranked.isEmpty()) throw notFound("No territory income in " + quarterCode + ".");
        JsonArray out = new JsonArray();
        double other = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (i < 4) out.add(obj("territory", ranked.get(i).getKey(), "income", ApiData.round(ranked.get(i).getValue())));
            else other += ranked.get(i).getValue();
        }
        if (ranked.size() > 4) out.add(obj("territory", "Other", "income", ApiData.round(other)));
        JsonObject o = dated(new JsonObject(), System.currentTimeMillis());
        o.add("data", out);
        return o;
    }

    // ---------------------------------------------------------------- images

    /** A solid-colour PNG (colour from the name) for "name-large|medium|small.png". */
    private static byte[] png(String file) throws IOException {
        String size = file.substring(file.lastIndexOf('-') + 1, file.length() - 4);
        int w = size.equals("large") ? 480 : size.equals("medium") ? 240 : 64, h = size.equals("small") ? 64 : w * 2 / 3;
        int hash = file.substring(0, file.lastIndexOf('-')).hashCode();
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) for (int c = 0; c < 3; c++) row[1 + 3 * x + c] = (byte) (60 + ((hash >> (8 * c)) & 0x7f));
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) { for (int y = 0; y < h; y++) z.write(row); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        d.writeInt(content.length);
        d.write(t);
        d.write(content);
        d.writeInt((int) crc.getValue());
    }
}
