/*
 * Glide bitmap transformation that clips an image to a rounded rectangle with the given corner
 * radius. transform ignores the requested output size, so the result keeps the source's width and
 * height. It reuses a pooled ARGB_8888 bitmap of that size when the pool has one, and allocates a
 * new one otherwise.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends
        BitmapTransformation {
    private float radius;

    public RoundedCornersTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool,Bitmap mSource) {
        if (mSource == null) {
            return null;
        }
        Bitmap mCanvasBitmap = pool.get(mSource.getWidth(),mSource.getHeight(), Bitmap.Config.ARGB_8888);
        if (mCanvasBitmap == null) {
            mCanvasBitmap = Bitmap.createBitmap(mSource.getWidth(),mSource.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mCanvasBitmap);
        Paint paint = new Paint();
        // The shader paints source pixels only where the rounded rectangle is drawn, so the corner
        // areas outside the radius are left unpainted. CLAMP only matters at the edges, where it
        // repeats the edge pixels.
        BitmapShader shader = new BitmapShader(
                mSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        canvas.drawRoundRect(new RectF(0, 0, mSource.getWidth(),
                mSource.getHeight()), radius, radius, paint);

        return mCanvasBitmap;
    }


    @Override
    public String getId() {
        // The radius is part of the id, so Glide keeps results for different radii apart in its
        // cache.
        return getClass().getName() + "(radius=" + radius + ")";
    }
}
