/*
 * Measures and empties directories recursively: sizeOf sums file lengths down the tree and
 * getCacheSize formats the total through FileUtils.formatFileSize. clearCache deletes everything
 * inside the app's internal and external cache directories but keeps those two directories
 * themselves.
 */
package com.selberix.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存的大小与清理
 */
public class CacheUtils {

    /**
     * 目录下所有文件的大小，如 1.25MB
     */
    public static String getCacheSize(File dir) {
        return FileUtils.formatFileSize(sizeOf(dir));
    }

    /**
     * 清空内部和外部缓存目录
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as 0 bytes, so a missing external cache directory adds
        // nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // the results of delete are not checked.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
