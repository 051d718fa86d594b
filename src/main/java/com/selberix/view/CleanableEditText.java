/*
 * An EditText that uses its right compound drawable as a clear button, removing the text when a
 * touch is released over it. initListeners keeps that drawable and then hides it. A focus listener
 * and a text watcher show it again by putting it back in the right slot, or hide it by removing
 * it. On focus the icon appears only if there is text, on blur it is hidden, and after every edit
 * it is shown exactly when the text is not empty.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CleanableEditText extends AppCompatEditText {

    private Drawable clearIcon;
    private boolean hasFocus;
    /**
     * 初始化构造函数
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CleanableEditText(Context context) {
        super(context);
        initListeners();
    }

    /**
     * To set TextChange listener and Focus listener.
     */
    private void initListeners() {
        // Index 2 is the right drawable. It must be saved before setClearDrawableVisible(false)
        // removes it from the view, or it could never be shown again.
        clearIcon = getCompoundDrawables()[2];
        setOnFocusChangeListener(new FocusChangeWatcher());
        addTextChangedListener(new ClearTextWatcher());
        setClearDrawableVisible(false);
    }

    /**
     * 抬起手指的位置落在右侧清除图标上时清空输入内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // True when the release x falls between the inner edge of the drawable area and the
            // plain right padding. With width 300, total right padding 60 and padding 10, any x
            // from 241 to 289 clears. When the icon is hidden the two bounds meet, so no tap
            // clears.
            boolean clearEnable = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
            if (clearEnable) {
                this.setText("");
            }
        }
        // The event still reaches the superclass, so cursor placement and focus behave as usual.
        return super.onTouchEvent(event);
    }

    protected void setClearDrawableVisible(boolean isVisible) {
        Drawable compoundDrawables = isVisible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], compoundDrawables,
                         getCompoundDrawables()[3]);
    }

    private class FocusChangeWatcher implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean isFocused) {
            hasFocus = isFocused;
            if (hasFocus) {
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    private class ClearTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also runs after the setText("") from a tap, which hides the icon again. It does
            // not check focus, so text set on an unfocused field also shows the icon.
            boolean isVisible = getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
        }
    }
}
