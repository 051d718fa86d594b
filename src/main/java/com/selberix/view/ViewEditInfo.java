/*
 * Builds one form row from the layout's android:text, android:hint and android:inputType. The
 * label on the left comes from ViewTextInfo.labelView, and a single-line EditText fills the rest
 * of the row; getEditText returns its text.
 */
package com.selberix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入行：左边是名称（android:text），右边是输入框（提示为android:hint，类型为android:inputType）
 */
public class ViewEditInfo extends LinearLayout {

    private EditText editText;

    public ViewEditInfo(Context context) {
        this(context, null);
    }

    public ViewEditInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Vertical padding is half the side padding, and integer division drops an odd remainder.
        int padding = ConfirmDialog.dp(context, 16);
        setPadding(padding, padding / 2, padding, padding / 2);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        addView(ViewTextInfo.labelView(context, a.getText(0)),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setHint(a.getText(1));
        // The indices 0, 1 and 2 follow the order of the attribute array above. Without
        // android:inputType the field takes plain text.
        editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        editText.setSingleLine(true);
        // A null background removes the EditText's default background, so the field sits flush in
        // the row.
        editText.setBackgroundDrawable(null);
        // Recycled only after the last read, because the TypedArray must not be used after
        // recycle.
        a.recycle();
        // A width of 0 with weight 1 gives the field all the width left after the label.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The text typed so far.
     */
    public String getEditText() {
        return editText.getText().toString();
    }
}
