/*
 * Downscales an image file so its longer side is at most 1680 px, keeping the aspect ratio. It
 * reads only the bounds first, decodes with an integer subsample, scales to the exact target size
 * and applies the EXIF rotation. It saves a JPEG only when a destination path is given.
 */
package com.selberix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompressor {

    /**
     * @brief 按照分辨率大小处理bitmap
     */
    public static void compressImage(final String filePath, final String destPath) {
        int maxSide = 1680; // 默认最大边长
        int targetWidth, targetHeight, sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 按比例计算宽高与采样率
        if (options.outWidth >= options.outHeight && options.outWidth > 1680) {
            // For 4000x3000, the target height is 3000*1680/4000 = 1260, the width is 1680 and the
            // sample size is 4000/1680 = 2, so the decode gives about 2000x1500 before scaling to
            // 1680x1260. A square image takes this branch.
            targetHeight = options.outHeight * maxSide / options.outWidth;
            targetWidth = maxSide;
            sampleSize = options.outWidth / maxSide;
        } else if (options.outWidth < options.outHeight && options.outHeight > 1680) {
            targetHeight = maxSide;
            targetWidth = options.outWidth * maxSide / options.outHeight;
            sampleSize = options.outHeight / maxSide;
        } else {
            targetWidth = options.outWidth;
            // Images whose longer side is at most 1680 keep their size and are decoded with sample
            // size 1.
            targetHeight = options.outHeight;
        }
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;

        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An undecodable file ends here with nothing written.
        if (bitmap == null) return;

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        int rotate = ImageUtils.getExifRotation(filePath);
        scaled = ImageUtils.rotateBitmap(scaled, rotate);
        if (destPath != null && destPath.length() > 0) {
            ImageUtils.saveBitmapAsJpeg(scaled, filePath, destPath);
        }
    }
}
