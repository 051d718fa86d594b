/*
 * Builds a clickable row of three children: a label from android:text, a grey right-aligned value
 * set through setEditText that fills the middle, and a trailing " >" marker. The static labelView
 * is also used by ViewEditInfo, so both row types share the same label styling.
 */
package com.selberix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 信息行：左边是名称（android:text），右边是内容和“>”，整行可点击
 */
public class ViewTextInfo extends LinearLayout {

    private TextView valueView;

    public ViewTextInfo(Context context) {
        this(context, null);
    }

    public ViewTextInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = ConfirmDialog.dp(context, 16);
        setPadding(padding, padding, padding, padding);
        // Only android:text is read, and the TypedArray is recycled once the label has been copied
        // out.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        addView(labelView(context, label), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#999999"));
        valueView.setGravity(Gravity.END);
        // A width of 0 with weight 1 lets the value take the space between label and arrow, and
        // END gravity puts its text next to the arrow.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.parseColor("#999999"));
        addView(arrow);
    }

    /**
     * Package-private so ViewEditInfo in the same package can reuse it. It gives the label 15sp
     * dark text and right padding that separates it from the next child.
     */
    static TextView labelView(Context context, CharSequence label) {
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(15);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setPadding(0, 0, ConfirmDialog.dp(context, 12), 0);
        return labelView;
    }

    /**
     * Shows the value on the right side of the row.
     */
    public void setEditText(String text) {
        valueView.setText(text);
    }
}
