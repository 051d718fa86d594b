/*
 * Passes chat-image compression and saving from srcPath to destPath straight to ImageCompressor.
 */
package com.selberix.utils;

/**
 * 聊天图片发送前压缩（最长边不超过 1680，按 EXIF 转正）后保存
 */
public class BitmapLoader {

    public static void compressAndSave(String srcPath, String destPath) {
        ImageCompressor.compressImage(srcPath, destPath);
    }
}
