/*
 * An ImageView that draws its content clipped to a rounded rectangle. The radius comes from the
 * corners attribute in pixels and defaults to 16 dp. The clip path is rebuilt whenever the size
 * changes, and onDraw applies it before the image is drawn.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Px;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.selberix.jxb.course.R;

/**
 * <p> 圆角 </p>
 *
 */
public class CornerImageView extends AppCompatImageView {

    @Px
    private int mCorners;

    /**
     * 16dp
     */
    private static final int DP_DEFAULT_CORNERS = 16;

    private Path clipPath = new Path();

    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.CornerImageView);
        // getDimensionPixelSize already returns pixels, so only the fallback needs dp2px; at
        // density 3.0 the default becomes 48 px.
        mCorners = ta.getDimensionPixelSize(R.styleable.CornerImageView_corners, dp2px(DP_DEFAULT_CORNERS));
        ta.recycle();
    }

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Px
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = new Path();
        // Both radii use mCorners, so the corners are circular arcs. The path spans the full
        // bounds from 0,0 to w,h and does not account for padding.
        clipPath.addRoundRect(new RectF(0, 0, w, h), mCorners, mCorners, Path.Direction.CCW);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip has to come before super.onDraw, or image pixels outside the rounded path would
        // already be painted.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
