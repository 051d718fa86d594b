/*
 * Creates the directory and any missing parents if the path does not exist, logging whether mkdirs
 * succeeded; an existing path is left alone without logging.
 */
package com.selberix.utils;

import java.io.File;

public class FileDirUtils {

    public static String basePath = "";
    private static int logIndex = 1;

    public static void createDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            boolean ret = file.mkdirs();
            DebugLog.logWithTag("CreatePath", "文件目录" + filePath + "创建" + (ret ? "成功" : "失败"));
        }
    }
}
