// Stand-in for BubbleView (not served): a TextView drawn on a rounded speech bubble with a small arrow on its left.
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextVew extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private final float corner;

    public BubbleTextVew(Context context) {
        this(context, null);
    }

    public BubbleTextVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        corner = 6 * density;
        paint.setColor(Color.WHITE);
        setPadding(getPaddingLeft() + (int) arrowWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w > arrowWidth && h > 0) {
            path.reset();
            rect.set(arrowWidth, 0, w, h);
            path.addRoundRect(rect, corner, corner, Path.Direction.CW);
            float mid = Math.min(h / 2f, 20 * getResources().getDisplayMetrics().density);
            path.moveTo(arrowWidth, mid - arrowWidth);
            path.lineTo(0, mid);
            path.lineTo(arrowWidth, mid + arrowWidth);
            path.close();
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
