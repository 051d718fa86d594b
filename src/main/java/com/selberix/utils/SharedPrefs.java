/*
 * Singleton over one SharedPreferences file, reached through GlobalContext.context, which must be
 * set before first use. Primitive values are stored natively. Any other object is written as Gson
 * JSON plus its class name under key + "#class", and get reads that marker to rebuild the object.
 * The typed getters read from getAll(), so a value of the wrong type yields the default instead of
 * throwing.
 */
package com.selberix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selberix.fspackage.GlobalContext;

/**
 * 本地配置存储（SharedPreferences）。对象以 JSON 保存，类名另存在 key + "#class" 下，取出时还原为原类型
 */
public class SharedPrefs {
    static final String PREFS_NAME = "jxb_prefs";
    private static final String CLASS_SUFFIX = "#class";
    private static SharedPrefs instance;

    private final Gson gson = new Gson();

    private SharedPrefs() {
    }

    /**
     * synchronized keeps two threads from creating two instances on the first call.
     */
    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // Dropping the class marker stops a plain string that overwrites an object from later
        // being parsed as JSON by get.
        prefs().edit().putString(key, value).remove(key + CLASS_SUFFIX).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = prefs().getAll().get(key);
        // Any stored type is turned into text: an int 5 gives "5", and a stored object gives its
        // JSON.
        return value == null ? defValue : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = prefs().getAll().get(key);
        // A key holding the String "true" is not a Boolean here, so defValue comes back.
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    /**
     * 按值的类型保存；null 时删除该键
     */
    public void put(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).remove(key + CLASS_SUFFIX).apply();
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            prefs().edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            prefs().edit().putFloat(key, (Float) value).apply();
        } else {
            // Example: storing a user object under "user" writes its JSON to "user" and its class
            // name to "user#class". get needs that class to be loadable to rebuild the object.
            prefs().edit()
                    .putString(key, gson.toJson(value))
                    .putString(key + CLASS_SUFFIX, value.getClass().getName())
                    .apply();
        }
    }

    /**
     * 取出保存的值；对象还原为保存时的类型，取不到时为 null
     */
    public Object get(String key) {
        SharedPreferences prefs = prefs();
        Object value = prefs.getAll().get(key);
        String className = prefs.getString(key + CLASS_SUFFIX, null);
        if (value instanceof String && className != null) {
            try {
                // A missing class, or JSON that no longer fits the class, is logged and yields
                // null instead of throwing.
                return gson.fromJson((String) value, Class.forName(className));
            } catch (Exception e) {
                DebugLog.logError("SharedPrefs: 读取对象失败 " + key + ": " + e.getMessage());
                return null;
            }
        }
        return value;
    }

    public Object getObject(String key) {
        return get(key);
    }
}
