/*
 * Helpers for turning a photo upright and writing it out: getExifRotation reads the EXIF
 * orientation as degrees, rotateBitmap applies a rotation and recycles its input when a new bitmap
 * results, and saveBitmapAsJpeg writes a bitmap as JPEG after creating the parent directories.
 */
package com.selberix.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片旋转与保存
 */
public class ImageUtils {

    /**
     * 照片 EXIF 中记录的旋转角度（0/90/180/270）
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations map to degrees; mirrored orientations, a missing tag
            // and unreadable files all give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Null or a multiple of 360, such as 0 or -360, returns the input untouched and not
        // recycled.
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself when nothing changes, so the source is
        // recycled only when a distinct bitmap came back; afterwards callers must use only the
        // returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 以 JPEG（质量 80）保存到 destPath；srcPath 为原图，仅用于日志
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String srcPath, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            // Quality 80 on the 0–100 scale; the boolean result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            DebugLog.logError("保存图片失败: " + srcPath + " -> " + destPath + " " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    // Closed in finally so the stream is released even after a write error; errors
                    // from close are ignored.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
