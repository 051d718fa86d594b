/*
 * Path helpers built on the external storage root, plus existence checks, deletion, extension and
 * type lookup, size formatting and opening a file in another app. Many public methods are aliases
 * returning another method's value; getDownloadPath and its aliases end with a slash while
 * getDownloadDir and its aliases do not. Extension handling flows getFileName, then
 * getFileExtension, then getFileTypeIndex, and openFile uses the extension to pick a MIME type.
 */
package com.selberix.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.selberix.model.FileModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 文件与应用目录工具。应用目录在外部存储根下的 jxb 文件夹，通知附件等下载文件放在其中的 File 文件夹，按用户 id 分子目录
 */
public class FileUtils {
    /**
     * 按图标顺序排列的文件类型（下标减 2 即 FileIcon 的图标下标）：文档、表格、演示、压缩包、PDF
     */
    private static final String[][] FILE_TYPES = {
            {"jpg", "jpeg", "png", "gif", "bmp"},
            {"mp3", "amr", "wav", "aac"},
            {"doc", "docx", "wps", "txt"},
            {"xls", "xlsx"},
            {"ppt", "pptx"},
            {"rar", "zip", "7z"},
            {"pdf"},
    };

    /**
     * 外部存储根目录
     */
    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getSdcardPath() {
        return getStorageRootPath();
    }

    public static String getSdcardRootPath() {
        return getStorageRootPath();
    }

    /**
     * 应用根目录
     */
    public static String getAppRootPath() {
        return getStorageRootPath() + "/jxb";
    }

    /**
     * 下载文件目录（以 / 结尾，后面可直接接用户 id）
     */
    public static String getDownloadPath() {
        return getAppRootPath() + "/File/";
    }

    public static String getBaseDir() {
        return getDownloadPath();
    }

    public static String getRootDir() {
        return getDownloadPath();
    }

    public static String getDownloadDir() {
        return getAppRootPath() + "/File";
    }

    public static String getStoreDir() {
        return getDownloadDir();
    }

    public static String getDataDir() {
        return getDownloadDir();
    }

    public static boolean exists(String path) {
        // Null or empty paths return false without touching the disk.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean delete(String path) {
        // False when the path is missing or names a non-empty directory.
        return exists(path) && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /**
     * 下载前建好上级目录，并删除已有的同名文件
     */
    public static void prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; a failure only shows when the file is written.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // An existing file is removed so the download starts fresh; a directory at this path
            // is removed only if empty.
            file.delete();
        }
    }

    /**
     * 路径或地址中的文件名（最后一个 / 之后的部分）
     */
    public static String getFileName(String path) {
        if (path == null) return "";
        int index = path.lastIndexOf('/');
        // "a/b/c.txt" gives "c.txt", a trailing slash gives "", and a path with no slash is
        // returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * 扩展名（不含点，小写），没有时为空串
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // Only the last dot of the name counts: "archive.tar.gz" gives "gz", while "a/b.c/file"
        // gives "" because the dot is searched in "file". Locale.US keeps lowercasing free of
        // locale rules, so "PHOTO.JPG" gives "jpg".
        return index < 0 ? "" : name.substring(index + 1).toLowerCase(Locale.US);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /**
     * 扩展名在 FILE_TYPES 中的下标，未知类型为 -1
     */
    public static int getFileTypeIndex(String extension) {
        for (int i = 0; i < FILE_TYPES.length; i++) {
            for (String type : FILE_TYPES[i]) {
                // Case-insensitive, and the first group containing the extension wins: "PDF" gives
                // 6, "png" gives 0.
                if (type.equalsIgnoreCase(extension)) return i;
            }
        }
        return -1;
    }

    /**
     * 文件字节数，不存在时为 0
     */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * 本地文件大小的显示文字
     */
    public static String getFileSize(String path) {
        // A null path formats as "0B".
        return path == null ? formatFileSize(0) : formatFileSize(getFileSize(new File(path)));
    }

    public static long parseFileSize(String size) {
        try {
            // Decimal text is truncated, "1536.9" giving 1536; null, blank or non-numeric text
            // gives 0 through the catch.
            return (long) Double.parseDouble(size.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getTotalFileSize(List<FileModel> files) {
        long total = 0;
        if (files == null) return total;
        for (FileModel file : files) {
            // Null entries and entries without a size are skipped.
            if (file != null && file.getFilesize() != null) {
                total += parseFileSize(file.getFilesize());
            }
        }
        return total;
    }

    /**
     * 字节数显示为 B/KB/MB/GB
     */
    public static String formatFileSize(long size) {
        // "#.00" always prints two decimals: 512 gives "512B", 1536 gives "1.50KB", 1572864 gives
        // "1.50MB"; the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(File file, Context context) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()));
        if (mime == null) mime = "*/*";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // FileProvider throws IllegalArgumentException for files outside its configured
                // paths; those fall back to a file URI.
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to handle the intent, a toast is shown instead.
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }
}
