/*
 * Measures at the height of all visible rows, including the children of expanded groups, so an
 * enclosing ScrollView does the scrolling.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不能滚动的ExpandableListView：在ScrollView中按展开后的全部高度显示
 */
public class NotScrollExpandListView extends ExpandableListView {

    public NotScrollExpandListView(Context context) {
        super(context);
    }

    public NotScrollExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec can hold.
        // With AT_MOST, the list measures every row, whatever height its parent offered.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
