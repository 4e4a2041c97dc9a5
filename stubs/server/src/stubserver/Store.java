/* Backend stand-in: the in-memory state, seeded from stubs/server/seed.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class Store {
    /** The whole state: the seed file's top-level object, changed in place by the scripts. */
    public final JsonObject data;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store seeded() throws Exception {
        String file = System.getProperty("stub.seed", "stubs/server/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** A top-level array of objects (made empty when absent). */
    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The rows of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The first such row, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next numeric id of a table's "id" field, as text. */
    public String nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) max = Math.max(max, o.get("id").getAsLong());
        }
        return String.valueOf(max + 1);
    }

    // ---- the helpers the scripts share: the store, replies, fields, numbers and dates ----

    static Store st() {
        return StubServer.store;
    }

    /** A JSON object from key, value pairs; a value is a JsonElement, a Number or text. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    /** A reply with status "1", its message and further key, value pairs. */
    static JsonObject ok(String msg, Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", "1");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        return obj("status", "0", "msg", msg);
    }

    /** A field as text; "" when it is absent or null. */
    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    /** A number from text; 0 when the text is none. */
    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Text made safe inside the HTML pages the stand-in serves. */
    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The account with this id, or null. */
    static JsonObject account(String id) {
        return id.isEmpty() ? null : st().find("accounts", "manage_id", id);
    }

    static String today(String pattern) {
        return LocalDate.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
