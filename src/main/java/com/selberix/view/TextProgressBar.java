/*
 * Draws the current progress and the maximum as "progress/max" centred over a horizontal progress
 * bar, after the bar itself has been drawn.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，中间写着“进度/最大值”（如经验值 120/300）
 */
public class TextProgressBar extends ProgressBar {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Uses the horizontal bar style as the default, also for the one-argument constructor,
        // which delegates here.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() + "/" + getMax();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the measured text: with a height of 40 and a text height of 12, the baseline is
        // at (40 + 12) / 2 = 26.
        canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, paint);
    }
}
