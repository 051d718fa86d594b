/*
 * Makes a RelativeLayout as tall as it is wide.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局：高度等于测量得到的宽度
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the width spec in both directions; an exact width of 300 pixels therefore
        // also fixes the height at 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
