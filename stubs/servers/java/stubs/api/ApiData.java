/*
 * Data loader of the stand-in for the app's REST API (the real server can't be had here): reads
 * stubs/servers/data/api.json (or the file named by -Dstubs.api.data) and offers the look-ups and
 * sums that ApiStub computes its answers from.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ApiData {
    final List<JsonObject> quarters = new ArrayList<>();
    final JsonObject territories, root;

    ApiData(JsonObject root) {
        this.root = root;
        for (JsonElement q : root.getAsJsonArray("quarters")) quarters.add(q.getAsJsonObject());
        territories = root.getAsJsonObject("territories");
    }

    static ApiData load() throws IOException {
        String name = System.getProperty("stubs.api.data");
        File file = name != null ? new File(name) : null;
        // Walk up from the working directory, so it is found from the project root or below it.
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/servers/data/api.json");
            if (f.isFile()) file = f;
        }
        if (file == null) throw new IOException("stubs/servers/data/api.json not found; set -Dstubs.api.data");
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new ApiData(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    List<JsonObject> list(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || o.has(field) && value.equals(o.get(field).getAsString())) out.add(o);
        }
        return out;
    }

    JsonObject find(String key, String field, String value) {
        List<JsonObject> l = list(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's account with this id, or null when it is not one of the user's. */
    JsonObject account(JsonObject user, String id) {
        for (JsonElement a : user.getAsJsonArray("accounts")) if (a.getAsString().equals(id)) return find("accounts", "id", id);
        return null;
    }

    /** A quarter by its code; spaces are ignored, so "Q1 2025" and "Q12025" are the same. */
    JsonObject quarter(String code) {
        String c = code.replace(" ", "");
        for (JsonObject q : quarters) if (q.get("code").getAsString().equalsIgnoreCase(c)) return q;
        return null;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** An item's amounts for a quarter: "rt" (right type -> amount) or "tr" (territory -> weight); null when none. */
    static JsonObject amounts(JsonObject item, String quarterCode, String kind) {
        JsonObject st = item.getAsJsonObject("statements");
        return st.has(quarterCode) ? st.getAsJsonObject(quarterCode).getAsJsonObject(kind) : null;
    }

    static double sum(JsonObject map) {
        double t = 0;
        if (map != null) for (Map.Entry<String, JsonElement> e : map.entrySet()) t += e.getValue().getAsDouble();
        return t;
    }

    /** The item's total for a quarter (the sum of its right types), 0 when it has none. */
    static double total(JsonObject item, String quarterCode) {
        return sum(amounts(item, quarterCode, "rt"));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Sum over the item's quarters: sent ones (last = how many of the newest to take) or the unsent ones. */
    double sumQuarters(JsonObject item, boolean sent, int last) {
        double t = 0;
        int taken = 0;
        for (int i = quarters.size() - 1; i >= 0 && taken < last; i--) {
            JsonObject q = quarters.get(i);
            if (q.get("sent").getAsBoolean() != sent) continue;
            t += total(item, q.get("code").getAsString());
            taken++;
        }
        return round(t);
    }

    JsonArray userAccounts(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("accounts")) out.add(find("accounts", "id", id.getAsString()));
        return out;
    }
}
