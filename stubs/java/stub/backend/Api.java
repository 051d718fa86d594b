package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (not part of the app): the base of the route groups, with the
 * request, the reply envelope and small JSON helpers.
 */
abstract class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 10;

    final Db d;

    Api(Db d) {
        this.d = d;
    }

    /** Puts this group's handlers into the table, keyed by path (no leading '/', no '?'). */
    abstract void routes(Map<String, H> m);

    interface H {
        Res h(Req r);
    }

    /** The form fields of one call. */
    static final class Req {
        final Map<String, String> f;

        Req(Map<String, String> f) {
            this.f = f;
        }

        boolean has(String k) {
            return f.containsKey(k);
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            return toInt(s(k), 0);
        }

        /** The page number, 1 when missing. */
        int page() {
            return Math.max(1, i(has("curpage") ? "curpage" : "page"));
        }
    }

    /** The envelope: code, msg, and rows/params as JSON text (course replies carry only the one set). */
    static final class Res {
        int code = 1;
        String msg = "操作成功";
        JsonElement rows;
        JsonElement params;
        String rawParams;
    }

    static Res ok() {
        return new Res();
    }

    static Res ok(String msg) {
        Res r = new Res();
        r.msg = msg;
        return r;
    }

    static Res rows(Collection<JsonObject> list) {
        Res r = new Res();
        r.rows = arr(list);
        return r;
    }

    static Res params(JsonElement p) {
        Res r = new Res();
        r.params = p == null ? new JsonObject() : p;
        return r;
    }

    static Res both(JsonElement p, Collection<JsonObject> list) {
        Res r = rows(list);
        r.params = p;
        return r;
    }

    static Res fail(int code, String msg) {
        Res r = new Res();
        r.code = code;
        r.msg = msg;
        return r;
    }

    static Res fail(String msg) {
        return fail(-1, msg);
    }

    // ---- JSON helpers ----

    /** An object from key/value pairs; lists become arrays. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    @SuppressWarnings("unchecked")
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<JsonObject>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        if (list != null) for (JsonElement e : list) a.add(e);
        return a;
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return (int) dbl(o, k);
    }

    static double dbl(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static void inc(JsonObject o, String k, int by) {
        o.addProperty(k, n(o, k) + by);
    }

    static JsonArray jarr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            if (o != null) o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    /** True the first time the item is handed to this user, who from then on has it. */
    static boolean firstServed(JsonObject o, String uid) {
        if (jarr(o, "servedto").contains(el(uid))) return false;
        jarr(o, "servedto").add(uid);
        return true;
    }

    /** A copy holding only these keys (missing ones as ""). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src == null ? null : src.get(k);
            o.add(k, e == null ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    /** Parses JSON the app sent in a field; an array when the text is not one. */
    static JsonArray parseArr(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        return new JsonArray();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    /** Comma-separated ids, also accepting a JSON array of ids or of objects with idKey. */
    static List<String> ids(String text, String idKey) {
        List<String> l = new ArrayList<>();
        if (text.startsWith("[")) {
            for (JsonElement e : parseArr(text))
                l.add(e.isJsonObject() ? s(e.getAsJsonObject(), idKey) : e.getAsString());
        } else {
            for (String p : text.split(",")) if (!p.trim().isEmpty()) l.add(p.trim());
        }
        return l;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<JsonObject> page(List<JsonObject> all, int page) {
        return page(all, page, PAGE);
    }

    /** Newest first, by the given date key. */
    static List<JsonObject> newest(List<JsonObject> l, String dateKey) {
        List<JsonObject> c = new ArrayList<>(l);
        Collections.reverse(c); // the sort is stable: among equal dates the later-added row comes first
        Collections.sort(c, (a, b) -> s(b, dateKey).compareTo(s(a, dateKey)));
        return c;
    }
}
