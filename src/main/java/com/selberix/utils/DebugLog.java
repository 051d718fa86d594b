/*
 * Thin wrappers over android.util.Log: the methods taking a tag log under it, the others use the
 * fixed TAG, at info, debug, error or verbose level.
 */
package com.selberix.utils;

import android.util.Log;

/**
 * 调试日志，统一走 android.util.Log
 */
public class DebugLog {
    private static final String TAG = "JXB";

    public static void logWithTag(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" so Log never receives null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
