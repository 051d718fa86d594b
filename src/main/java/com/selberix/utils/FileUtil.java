/*
 * Gets a File's lowercase extension by passing its name to FileUtils.getFileExtension; a null file
 * gives "".
 */
package com.selberix.utils;

import java.io.File;

public class FileUtil {

    /**
     * 扩展名（不含点，小写）
     */
    public static String getFileExtension(File file) {
        return file == null ? "" : FileUtils.getFileExtension(file.getName());
    }
}
