/*
 * Looks up the MediaStore mini thumbnail for an image id and returns its file path when that file
 * exists, otherwise the given original path.
 */
package com.selberix.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.selberix.fspackage.GlobalContext;

import java.io.File;

/**
 * 相册图片的显示路径：系统已生成的缩略图优先，没有时用原图路径
 */
public class PhotoPathUtils {

    public static String getImagePath(int imageId, String path) {
        Cursor cursor = null;
        try {
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(GlobalContext.context.getContentResolver(),
                    imageId, MediaStore.Images.Thumbnails.MINI_KIND, new String[]{MediaStore.Images.Thumbnails.DATA});
            if (cursor != null && cursor.moveToFirst()) {
                String thumbPath = cursor.getString(0);
                // A thumbnail row can point to a file that is gone, so the file must exist before
                // its path is returned.
                if (thumbPath != null && new File(thumbPath).exists()) {
                    return thumbPath;
                }
            }
        } catch (Exception e) {
            // Query failures are logged and fall through to the original path, and finally closes
            // the cursor on every exit.
            DebugLog.logError("查询缩略图失败: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
