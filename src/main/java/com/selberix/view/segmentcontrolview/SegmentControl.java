/*
 * Splits android:text on "|" into equal-width TextView segments in one row. A click on a segment
 * calls setCurrentIndex and then the listener. currentIndex is the shared state, and each change
 * restyles every child: the selected one is filled with the accent colour and the others are white
 * with an accent outline. The first segment is selected in the constructor, before any listener
 * can be attached, so that first selection is never reported.
 */
package com.selberix.view.segmentcontrolview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段选择控件：一排等宽的分段（文字取自android:text，用“|”分隔，如“手机|本地”），
 * 选中的一段高亮，点击某段时回调其序号
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int COLOR = Color.parseColor("#1DA1F2");
    private OnSegmentControlClickListener listener;
    /**
     * -1 means nothing is selected yet, which also lets the constructor's setCurrentIndex(0) pass
     * the equality check.
     */
    private int currentIndex = -1;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        // With missing or empty text no segments are added and currentIndex stays -1.
        if (!TextUtils.isEmpty(text)) {
            // split takes a regex, so the pipe is escaped; "手机|本地" gives two segments. Trailing
            // empty pieces are dropped, so "a|" gives one.
            String[] segments = text.toString().split("\\|");
            // The padding is 6 times the display density, truncated to int; e.g. at density 2.75,
            // 16.5 becomes 16px.
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < segments.length; i++) {
                // Copied into a final local so each click listener captures its own segment's
                // position.
                final int index = i;
                TextView segment = new TextView(context);
                segment.setText(segments[i]);
                segment.setGravity(Gravity.CENTER);
                segment.setPadding(padding, padding, padding, padding);
                segment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener fires even when the segment was already selected; in that
                        // case setCurrentIndex returns early without restyling.
                        setCurrentIndex(index);
                        if (listener != null) {
                            listener.onSegmentControlClick(index);
                        }
                    }
                });
                addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            setCurrentIndex(0);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights segment index (filled), the others outlined.
     */
    public void setCurrentIndex(int index) {
        // Ignores a repeat of the current index and any index outside the children. Programmatic
        // calls never reach the listener.
        if (index == currentIndex || index < 0 || index >= getChildCount()) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because the constructor adds only TextViews.
            TextView segment = (TextView) getChildAt(i);
            // Each child gets its own drawable, because setColor on one shared instance would
            // paint every segment alike.
            GradientDrawable background = new GradientDrawable();
            background.setStroke(1, COLOR);
            background.setColor(i == index ? COLOR : Color.WHITE);
            segment.setBackgroundDrawable(background);
            segment.setTextColor(i == index ? Color.WHITE : COLOR);
        }
    }
}
