package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test access to the backend stand-in's in-memory store (same JVM): the verify code it would have
 * sent by SMS, the rows a job left behind, and its settings.
 */
public final class BackendState {
    private BackendState() {
    }

    /** The verify code last issued to this phone, or null. */
    public static String verifyCode(BackendServer b, String phone) {
        synchronized (b.db) {
            JsonObject v = b.db.get("verifycodes", "phone", phone);
            return v == null ? null : Api.s(v, "code");
        }
    }

    /** Copies of the rows of a table whose key has this value. */
    public static List<JsonObject> rows(BackendServer b, String table, String key, String value) {
        synchronized (b.db) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : b.db.all(table, key, value)) l.add(new com.google.gson.JsonParser().parse(o.toString()).getAsJsonObject());
            return l;
        }
    }

    /** Runs the task while the backend stand-in answers nothing: its calls wait until the task is done. */
    public static void held(BackendServer b, Runnable task) {
        synchronized (b.db) {
            task.run();
        }
    }

    /** Publishes a row (an activity, a theme, ...) to a table, as the back office does; withdraw it after the test. */
    public static void publish(BackendServer b, String table, JsonObject row) {
        synchronized (b.db) {
            b.db.add(table, row);
        }
    }

    /** Takes back what publish put in the table. */
    public static void withdraw(BackendServer b, String table, String key, String value) {
        synchronized (b.db) {
            b.db.remove(table, key, value);
        }
    }

    /** The settings object (e.g. "appversion"), to change for a test and restore after. */
    public static JsonObject setting(BackendServer b, String name) {
        return b.db.conf.getAsJsonObject(name);
    }
}
