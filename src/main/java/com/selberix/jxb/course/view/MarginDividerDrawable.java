/*
 * Paints a divider in two colors: a strip in marginColor from the bounds' left edge to x = margin,
 * and the rest in solidColor. The two rectangles are recomputed whenever the bounds change. The
 * intrinsic height is the divider thickness that LinearDividerItemDecoration's Builder reads as
 * its gap size when this drawable is passed to it.
 */
package com.selberix.jxb.course.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;

public class MarginDividerDrawable extends Drawable {

    @Px private int margin;
    @ColorInt
    private int marginColor;
    @Px private int height;
    @ColorInt
    private int solidColor;

    private Paint mPaint;
    private RectF mMarginBounds = new RectF();
    private RectF mRestBounds = new RectF();

    public MarginDividerDrawable(@Px int margin, @Px int height,
                                 @ColorInt int marginColor, @ColorInt int solidColor) {
        this.margin = margin;
        this.height = height;
        this.marginColor = marginColor;
        this.solidColor = solidColor;
        mPaint = new Paint();
        mPaint.setColor(marginColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The solid part is drawn first, then the margin strip, switching the single shared
        // Paint's color between the two fills.
        mPaint.setColor(solidColor);
        canvas.drawRect(mRestBounds, mPaint);
        mPaint.setColor(marginColor);
        canvas.drawRect(mMarginBounds, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mMarginBounds.set(bounds);
        mRestBounds.set(bounds);
        // margin is an absolute x coordinate, not an offset from bounds.left: for bounds 0..1080
        // and margin 48 the strip covers 0..48 and the rest 48..1080.
        mMarginBounds.right = margin;
        mRestBounds.left = margin;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
