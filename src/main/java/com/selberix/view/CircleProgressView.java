/*
 * Draws a clockwise arc from 12 o'clock whose sweep is progress times 360 degrees, but only when
 * style is 0. The setters store a value and invalidate, except setProgress, which can defer the
 * redraw.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：在背景图上画一段圆弧表示进度（0到1）。样式0画进度，样式-1只显示背景图
 */
public class CircleProgressView extends View {

    private static final int STYLE_NONE = -1;
    private static final int STYLE_PROGRESS = 0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private int arcDiameter;
    private int style = STYLE_NONE;
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted by hand from density, for example 4 px at density 2.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1DA1F2"));
    }

    /**
     * Diameter of the arc in pixels; 0 fits it to the view.
     */
    public void setArcDiameter(int arcDiameter) {
        this.arcDiameter = arcDiameter;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    /**
     * @param progress fraction done, clamped to 0..1
     * @param redraw   whether to redraw now
     */
    public void setProgress(float progress, boolean redraw) {
        // Out-of-range input is clamped: 1.3 is stored as 1 and -0.2 as 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any style other than 0, including -1, draws nothing in onDraw.
        if (style != STYLE_PROGRESS) {
            return;
        }
        float stroke = paint.getStrokeWidth();
        // Subtracting the stroke keeps the outer half of the stroke inside the view. Example: a
        // 100×80 view with stroke 4 gives diameter 76, left 12 and top 2, and progress 0.25 sweeps
        // 90 degrees to 3 o'clock.
        float diameter = arcDiameter > 0 ? arcDiameter : Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        arcRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(arcRect, -90, 360 * progress, false, paint);
    }
}
