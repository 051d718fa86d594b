/*
 * Reads and writes single values in the preference file named by SharedPrefs.PREFS_NAME, so these
 * entries are visible through SharedPrefs too.
 */
package com.selberix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单配置项的读写，与 SharedPrefs 共用同一个配置文件
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 取出保存的值，没有时返回 defValue
     */
    public static Object get(Context context, String key, Object defValue) {
        // The value comes back as whatever type was stored, so callers must cast it. defValue is
        // used only when the key is absent.
        Object value = prefs(context).getAll().get(key);
        return value == null ? defValue : value;
    }
}
