// Stand-in for the JMessage IM SDK (not served): an image message body kept as a local file.
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Records only the absolute path and the decoded pixel size; a file BitmapFactory cannot decode
 * leaves width and height at -1.
 */
public class ImageContent extends MessageContent {
    private final String localPath;
    private final int width;
    private final int height;

    public ImageContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        localPath = file.getAbsolutePath();
        // only the bounds are decoded
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
