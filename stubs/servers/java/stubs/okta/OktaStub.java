/*
 * Stand-in for the Okta sign-in service (the real service can't be had here). It answers the calls that the real
 * okta-authn-sdk 2.0.8 and okta-oidc-android 1.3.2 make from this app, for the users in stubs/servers/data/okta-users.json
 * (or the file named by -Dstubs.okta.data): primary authentication POST /api/v1/authn (SUCCESS, MFA_REQUIRED,
 * MFA_ENROLL, LOCKED_OUT, 401 E0000004), factor challenge and verify POST /api/v1/authn/factors/{id}/verify, OIDC
 * discovery, the native authorize with a session token and PKCE, the token endpoint (authorization_code and
 * refresh_token grants), the signing keys and token revocation; and two plain forgotten-password pages.
 * Plain HTTP on 127.0.0.1:8481 (-Dstubs.okta.port) and the same over HTTPS on 127.0.0.1:8482 (-Dstubs.okta.httpsPort),
 * as okta-oidc-android sends nothing but https and wants an https issuer. The TLS key is the PKCS12 file keyStore()
 * (-Dstubs.okta.keystore, password "rallero-stub"), which the build makes (pom.xml, keytool-maven-plugin); a client trusts
 * it by naming that file as javax.net.ssl.trustStore. ID tokens are signed RS256 with a key made at start, published at jwks_uri.
 * Access tokens read "okta-at.<login>.<random>" (random without dots), the form that stubs/api/ApiStub.java accepts.
 */
package stubs.okta;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class OktaStub {
    static final String PASS = "rallero-stub", KID = "rallero-stub-key";
    static final long TOKEN_LIFE = 3600_000L, TRANSACTION_LIFE = 300_000L;

    /** One state token, session token, authorization code or refresh token, and what it was given for. */
    static final class Grant {
        final JsonObject user;
        final long expires = System.currentTimeMillis() + TRANSACTION_LIFE, authTime;
        Map<String, String> request; // the authorize request of a code
        String scope;

        Grant(JsonObject user, long authTime) {
            this.user = user;
            this.authTime = authTime;
        }

        boolean live() {
            return System.currentTimeMillis() < expires;
        }
    }

    static final Map<String, Grant> states = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>(),
            codes = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static JsonObject data;
    static KeyPair signing;
    static HttpServer http;
    static HttpsServer https;
    static ExecutorService pool;

    public static synchronized void start() throws IOException {
        if (http != null) return;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            signing = g.generateKeyPair();
            pool = Executors.newCachedThreadPool();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.okta.port", 8481)), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.okta.httpsPort", 8482)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", OktaStub::handle);
                s.setExecutor(pool);
                s.start();
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Okta stand-in on http://127.0.0.1:" + http.getAddress().getPort() + " and https://127.0.0.1:"
                + https.getAddress().getPort() + " (TLS key store " + keyStore() + ")");
    }

    /** The PKCS12 file of the TLS key (password "rallero-stub"); a client names it as javax.net.ssl.trustStore. */
    public static File keyStore() {
        return new File(System.getProperty("stubs.okta.keystore", "target/okta-stub.p12"));
    }

    static File dataFile() throws IOException {
        String name = System.getProperty("stubs.okta.data");
        if (name != null) return new File(name);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/servers/data/okta-users.json");
            if (f.isFile()) return f;
        }
        throw new IOException("stubs/servers/data/okta-users.json not found; set -Dstubs.okta.data");
    }

    static SSLContext tls() throws IOException, GeneralSecurityException {
        File file = keyStore();
        if (!file.isFile()) throw new IOException(file + " is missing: the build makes it (mvn test-compile), or set -Dstubs.okta.keystore");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), new TrustManager[0], null);
        return c;
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath(), m = x.getRequestMethod(), host = x.getRequestHeaders().getFirst("Host");
            String base = (x instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort());
            String iss = base + "/oauth2/default", body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (m.equals("POST") && p.equals("/api/v1/authn")) authn(x, base, JsonParser.parseString(body).getAsJsonObject());
            else if (m.equals("POST") && p.matches("/api/v1/authn/factors/[^/]+/verify")) verify(x, base, p.split("/")[5], JsonParser.parseString(body).getAsJsonObject());
            else if (m.equals("GET") && p.equals("/oauth2/default/.well-known/openid-configuration")) json(x, 200, discovery(base, iss));
            else if (m.equals("GET") && p.equals("/oauth2/default/v1/authorize")) authorize(x, form(x.getRequestURI().getRawQuery()));
            else if (m.equals("POST") && p.equals("/oauth2/default/v1/token")) token(x, iss, form(body));
            else if (m.equals("GET") && p.equals("/oauth2/default/v1/keys")) json(x, 200, keys());
            else if (m.equals("POST") && p.equals("/oauth2/default/v1/revoke")) revoke(x, form(body));
            else if (m.equals("GET") && p.equals("/signin/forgot-password")) html(x, 200, "Reset your password", "<p>Enter the e-mail address of your"
                    + " Rallero account and we will send you a link to choose a new password.</p><p><a href=\"/signin/help\">Need help signing in?</a></p>");
            else if (m.equals("GET") && p.equals("/signin/help")) html(x, 200, "Help signing in", "<p>Your Rallero account manager can unlock"
                    + " your account or reset your password. Press Back to return to the reset page.</p>");
            else json(x, 404, error("E0000007", "Not found: Resource not found: " + p + " (" + m + ")"));
        } catch (Exception e) {
            json(x, 400, error("E0000003", "The request body was not well-formed."));
        } finally {
            x.close();
        }
    }

    // ---- primary authentication and factors (the authn API) ----

    static void authn(HttpExchange x, String base, JsonObject b) throws IOException {
        JsonObject u = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("login").getAsString().equalsIgnoreCase(str(b, "username"))) u = e.getAsJsonObject();
        }
        // An account is locked here only when its status in the data file says LOCKED_OUT, and
        // failed passwords are never counted, whereas Okta locks an account after the number of
        // failed sign-ins its policy allows.
        if (u != null && "LOCKED_OUT".equals(str(u, "status"))) {
            JsonObject r = new JsonObject();
            r.addProperty("status", "LOCKED_OUT");
            json(x, 200, r);
        } else if (u == null || !str(u, "password").equals(str(b, "password"))) {
            json(x, 401, error("E0000004", "Authentication failed"));
        } else if (u.has("enroll")) {
            JsonObject r = transaction("MFA_ENROLL", u);
            r.addProperty("stateToken", keep(states, new Grant(u, now())));
            for (JsonElement e : u.getAsJsonArray("enroll")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("status", "NOT_SETUP");
                f.addProperty("enrollment", "REQUIRED");
                // The enroll link points at POST /api/v1/authn/factors, which handle does not
                // route, so that call gets the 404 E0000007 answer here, whereas Okta enrols the
                // factor at that address and moves the transaction on.
                f.add("_links", link("enroll", null, base + "/api/v1/authn/factors"));
                r.getAsJsonObject("_embedded").getAsJsonArray("factors").add(f);
            }
            json(x, 200, r);
        } else if (u.has("factors")) {
            JsonObject r = transaction("MFA_REQUIRED", u);
            r.addProperty("stateToken", keep(states, new Grant(u, now())));
            for (JsonElement e : u.getAsJsonArray("factors")) r.getAsJsonObject("_embedded").getAsJsonArray("factors").add(factor(e, base));
            json(x, 200, r);
        } else {
            JsonObject r = transaction("SUCCESS", u);
            r.addProperty("sessionToken", keep(sessions, new Grant(u, now())));
            json(x, 200, r);
        }
    }

    static void verify(HttpExchange x, String base, String factorId, JsonObject b) throws IOException {
        Grant g = states.get(String.valueOf(str(b, "stateToken")));
        JsonObject f = null;
        for (JsonElement e : g != null && g.live() && g.user.has("factors") ? g.user.getAsJsonArray("factors") : new JsonArray()) {
            if (str(e.getAsJsonObject(), "id").equals(factorId)) f = e.getAsJsonObject();
        }
        if (g == null || !g.live()) {
            json(x, 401, error("E0000011", "Invalid token provided"));
        } else if (f == null) {
            json(x, 404, error("E0000007", "Not found: Resource not found: " + factorId + " (UserFactor)"));
        } else if (str(b, "passCode") == null) {
            // The challenge: the code is "sent" (it is the fixed passCode of the data file) and the transaction waits for it.
            JsonObject r = transaction("MFA_CHALLENGE", g.user);
            r.addProperty("stateToken", str(b, "stateToken"));
            r.addProperty("factorType", str(f, "factorType"));
            r.addProperty("factorResult", "CHALLENGE");
            r.getAsJsonObject("_embedded").remove("factors");
            r.getAsJsonObject("_embedded").add("factor", factor(f, base));
            r.add("_links", link("next", "verify", base + "/api/v1/authn/factors/" + factorId + "/verify"));
            json(x, 200, r);
        } else if (!str(b, "passCode").equals(str(f, "passCode"))) {
            JsonObject r = error("E0000068", "Invalid Passcode/Answer");
            JsonObject cause = new JsonObject();
            cause.addProperty("errorSummary", "Your passcode doesn't match our records. Please try again.");
            r.getAsJsonArray("errorCauses").add(cause);
            json(x, 403, r);
        } else {
            states.values().remove(g);
            JsonObject r = transaction("SUCCESS", g.user);
            r.addProperty("sessionToken", keep(sessions, new Grant(g.user, now())));
            json(x, 200, r);
        }
    }

    /** A new state or session token for the grant, kept in the given map. */
    static String keep(Map<String, Grant> tokens, Grant grant) {
        String token = randomId(tokens == sessions ? "ss." : "st.");
        tokens.put(token, grant);
        return token;
    }

    /** A transaction answer with its user, without its token. */
    static JsonObject transaction(String status, JsonObject u) {
        JsonObject r = new JsonObject(), user = new JsonObject(), profile = new JsonObject(), embedded = new JsonObject();
        r.addProperty("expiresAt", iso(now() + TRANSACTION_LIFE));
        r.addProperty("status", status);
        user.addProperty("id", str(u, "id"));
        for (String k : new String[] {"login", "firstName", "lastName"}) profile.addProperty(k, str(u, k));
        profile.addProperty("locale", "en");
        // Locale and time zone are the same fixed values for every user here, whereas Okta returns
        // what is stored in each user's profile.
        profile.addProperty("timeZone", "Europe/London");
        user.add("profile", profile);
        embedded.add("user", user);
        if (!status.equals("SUCCESS")) embedded.add("factors", new JsonArray());
        r.add("_embedded", embedded);
        return r;
    }

    static JsonObject factor(JsonElement e, String base) {
        JsonObject f = e.getAsJsonObject().deepCopy();
        f.remove("passCode");
        f.add("_links", link("verify", null, base + "/api/v1/authn/factors/" + str(f, "id") + "/verify"));
        return f;
    }

    static JsonObject link(String rel, String name, String href) {
        JsonObject links = new JsonObject(), l = new JsonObject(), hints = new JsonObject();
        JsonArray allow = new JsonArray();
        allow.add("POST");
        hints.add("allow", allow);
        l.addProperty("href", href);
        l.add("hints", hints);
        if (name != null) l.addProperty("name", name);
        links.add(rel, l);
        return links;
    }

    static JsonObject error(String code, String summary) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorSummary", summary);
        r.addProperty("errorLink", code);
        r.addProperty("errorId", randomId("oae"));
        r.add("errorCauses", new JsonArray());
        return r;
    }

    // ---- OpenID Connect (the default authorization server) ----

    static JsonObject discovery(String base, String iss) {
        JsonObject r = new JsonObject();
        r.addProperty("issuer", iss);
        // The last four are not served: okta-oidc-android wants them in the document, and this app calls none of them.
        for (String[] e : new String[][] {{"authorization_endpoint", "/v1/authorize"}, {"token_endpoint", "/v1/token"},
                {"jwks_uri", "/v1/keys"}, {"revocation_endpoint", "/v1/revoke"}, {"userinfo_endpoint", "/v1/userinfo"},
                {"introspection_endpoint", "/v1/introspect"}, {"end_session_endpoint", "/v1/logout"}}) {
            r.addProperty(e[0], iss + e[1]);
        }
        r.addProperty("registration_endpoint", base + "/oauth2/v1/clients");
        for (String[] e : new String[][] {{"response_types_supported", "code"}, {"response_modes_supported", "query"},
                {"grant_types_supported", "authorization_code", "refresh_token"}, {"subject_types_supported", "public"},
                {"id_token_signing_alg_values_supported", "RS256"}, {"code_challenge_methods_supported", "S256"},
                {"scopes_supported", "openid", "profile", "email", "offline_access"},
                {"token_endpoint_auth_methods_supported", "none"}, {"revocation_endpoint_auth_methods_supported", "none"}}) {
            JsonArray a = new JsonArray();
            for (String v : Arrays.copyOfRange(e, 1, e.length)) a.add(v);
            r.add(e[0], a);
        }
        return r;
    }

    static void authorize(HttpExchange x, Map<String, String> q) throws IOException {
        String redirect = q.get("redirect_uri");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("redirectUris")) known |= e.getAsString().equals(redirect);
        if (!data.get("clientId").getAsString().equals(q.get("client_id")) || !known) {
            html(x, 400, "Bad request", "<p>The client_id or redirect_uri is not registered.</p>");
            return;
        }
        // A missing, spent or expired session token sends the browser back with
        // error=login_required here, whereas Okta shows its hosted sign-in page unless the request
        // asks for prompt=none.
        Grant session = q.get("sessionToken") == null ? null : sessions.remove(q.get("sessionToken"));
        String error = !"code".equals(q.get("response_type")) ? "unsupported_response_type"
                : !(" " + q.get("scope") + " ").contains(" openid ") ? "invalid_scope"
                : !"S256".equals(q.get("code_challenge_method")) || q.get("code_challenge") == null || q.get("state") == null
                        || q.get("nonce") == null ? "invalid_request"
                : session == null || !session.live() ? "login_required" : null;
        String location = redirect + "?";
        if (error == null) {
            Grant code = new Grant(session.user, session.authTime);
            code.request = q;
            code.scope = q.get("scope");
            String id = randomId("");
            codes.put(id, code);
            location += "code=" + id;
        } else {
            location += "error=" + error + "&error_description=" + enc(error.equals("login_required")
                    ? "The session token is invalid or has expired." : "The authorization request is incomplete or not supported.");
        }
        x.getResponseHeaders().set("Location", location + (q.get("state") != null ? "&state=" + enc(q.get("state")) : ""));
        x.sendResponseHeaders(302, -1);
    }

    static void token(HttpExchange x, String iss, Map<String, String> f) throws Exception {
        if (!data.get("clientId").getAsString().equals(f.get("client_id"))) {
            json(x, 401, oauthError("invalid_client", "Invalid value for 'client_id' parameter."));
        } else if ("authorization_code".equals(f.get("grant_type"))) {
            Grant c = f.get("code") == null ? null : codes.remove(f.get("code"));
            if (c == null || !c.live() || !c.request.get("redirect_uri").equals(f.get("redirect_uri"))) {
                json(x, 400, oauthError("invalid_grant", "The authorization code is invalid or has expired."));
            } else if (f.get("code_verifier") == null || !c.request.get("code_challenge").equals(Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(f.get("code_verifier").getBytes(StandardCharsets.US_ASCII))))) {
                json(x, 400, oauthError("invalid_grant", "PKCE verification failed."));
            } else {
                json(x, 200, tokens(c, iss, c.request.get("nonce"), null));
            }
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            // A refresh token is looked up without calling live() and without checking a requested
            // scope, so it keeps working until it is revoked or the process stops. Okta refresh
            // tokens run out after the lifetime its policy sets.
            Grant r = f.get("refresh_token") == null ? null : refreshTokens.get(f.get("refresh_token"));
            if (r == null) json(x, 400, oauthError("invalid_grant", "The refresh token is invalid or expired."));
            else json(x, 200, tokens(r, iss, null, f.get("refresh_token")));
        } else {
            json(x, 400, oauthError("unsupported_grant_type", "The authorization grant type is not supported by the authorization server."));
        }
    }

    /** Access, ID and (with offline_access) refresh token for a grant; a refresh keeps its refresh token. */
    static JsonObject tokens(Grant g, String iss, String nonce, String refreshToken) throws Exception {
        long now = now();
        // The access token here is an opaque string, whereas the tokens of an Okta custom
        // authorization server such as default are signed JWTs that a client can check against
        // jwks_uri.
        String login = str(g.user, "login"), access = "okta-at." + login + "." + randomId("");
        JsonObject r = new JsonObject(), header = new JsonObject(), claims = new JsonObject();
        r.addProperty("token_type", "Bearer");
        r.addProperty("expires_in", TOKEN_LIFE / 1000);
        r.addProperty("access_token", access);
        r.addProperty("scope", g.scope);
        if ((" " + g.scope + " ").contains(" offline_access ")) {
            if (refreshToken == null) {
                refreshToken = randomId("okta-rt.");
                Grant kept = new Grant(g.user, g.authTime);
                kept.scope = g.scope;
                refreshTokens.put(refreshToken, kept);
            }
            r.addProperty("refresh_token", refreshToken);
        }
        header.addProperty("kid", KID);
        header.addProperty("alg", "RS256");
        claims.addProperty("sub", str(g.user, "id"));
        claims.addProperty("name", str(g.user, "firstName") + " " + str(g.user, "lastName"));
        claims.addProperty("email", login);
        claims.addProperty("ver", 1);
        claims.addProperty("iss", iss);
        claims.addProperty("aud", data.get("clientId").getAsString());
        claims.addProperty("iat", now / 1000);
        claims.addProperty("exp", (now + TOKEN_LIFE) / 1000);
        claims.addProperty("jti", randomId("ID."));
        JsonArray amr = new JsonArray();
        amr.add("pwd");
        if (g.user.has("factors")) amr.add("mfa");
        claims.add("amr", amr);
        if (nonce != null) claims.addProperty("nonce", nonce);
        claims.addProperty("preferred_username", login);
        claims.addProperty("auth_time", g.authTime / 1000);
        String signed = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(signing.getPrivate());
        s.update(signed.getBytes(StandardCharsets.US_ASCII));
        r.addProperty("id_token", signed + "." + b64(s.sign()));
        return r;
    }

    static JsonObject keys() {
        RSAPublicKey k = (RSAPublicKey) signing.getPublic();
        JsonObject key = new JsonObject(), r = new JsonObject();
        JsonArray keys = new JsonArray();
        key.addProperty("kty", "RSA");
        key.addProperty("alg", "RS256");
        key.addProperty("kid", KID);
        key.addProperty("use", "sig");
        key.addProperty("e", b64(unsigned(k.getPublicExponent())));
        key.addProperty("n", b64(unsigned(k.getModulus())));
        keys.add(key);
        r.add("keys", keys);
        return r;
    }

    static void revoke(HttpExchange x, Map<String, String> f) throws IOException {
        if (!data.get("clientId").getAsString().equals(f.get("client_id"))) {
            json(x, 401, oauthError("invalid_client", "Invalid value for 'client_id' parameter."));
            return;
        }
        // An access token stays good until it expires (the API stand-in reads it by its form); a refresh token is dropped.
        if (f.get("token") != null) refreshTokens.remove(f.get("token"));
        x.sendResponseHeaders(200, -1);
    }

    static JsonObject oauthError(String error, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        r.addProperty("error_description", description);
        return r;
    }

    // ---- plumbing ----

    static void json(HttpExchange x, int status, JsonObject body) throws IOException {
        send(x, status, "application/json", body.toString());
    }

    static void html(HttpExchange x, int status, String title, String body) throws IOException {
        send(x, status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static void send(HttpExchange x, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            m.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static byte[] unsigned(BigInteger i) {
        byte[] b = i.toByteArray();
        return b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    static String randomId(String prefix) {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return prefix + b64(b).replace('-', 'x').replace('_', 'y');
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
