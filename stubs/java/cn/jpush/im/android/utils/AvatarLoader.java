// Stand-in for the JMessage IM SDK (not served): its avatar loader (shrunk name
// cn.jpush.im.android.e.b_2.a): decodes the avatar at a local path and answers through the callback.
package cn.jpush.im.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.LocalIm;

public final class AvatarLoader {

    private AvatarLoader() {
    }

    /**
     * Answers 0 with the bitmap, or ERR_FILE_NOT_FOUND with null when the path holds no image.
     */
    public static void loadAvatar(String path, final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        final int code = bitmap != null ? LocalIm.OK : LocalIm.ERR_FILE_NOT_FOUND;
        if (callback != null) {
            LocalIm.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, LocalIm.describe(code), bitmap);
                }
            });
        }
    }
}
