/*
 * A ListView that measures itself with an AT_MOST height of Integer.MAX_VALUE >> 2, so it reports
 * the full height of all its rows instead of scrolling, and an enclosing ScrollView scrolls it
 * with the rest of the content.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决listview和scrollView的冲突重写
 *
 */
public class ListViewForScrollView extends ListView {


    public ListViewForScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by 2 keeps the size inside the bits a MeasureSpec can hold, and AT_MOST
        // lets the list answer with its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
