/*
 * Detects the soft keyboard opening and closing from size changes of this layout: a large drop in
 * height means the keyboard appeared, and a large rise means it left. onSizeChanged compares the
 * change with a quarter of the screen height and keeps keyboardShown so each change is reported
 * once. notifyListeners then calls every listener added with addSoftKeyboardListener in order,
 * followed by the single listener from setKeyboardListener.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 能监听软键盘弹出/收起的RelativeLayout（窗口为adjustResize时，键盘弹出会使根布局变矮）
 */
public class SoftKeyboardLsnedRelativeLayout extends RelativeLayout {

    public interface SoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Same two callbacks; any KeyboardListener can be passed where a SoftKeyboardListener is
     * expected.
     */
    public interface KeyboardListener extends SoftKeyboardListener {
    }

    private final List<SoftKeyboardListener> listeners = new ArrayList<>();
    private SoftKeyboardListener keyboardListener;
    private boolean keyboardShown = false;

    public SoftKeyboardLsnedRelativeLayout(Context context) {
        super(context);
    }

    public SoftKeyboardLsnedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardLsnedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSoftKeyboardListener(SoftKeyboardListener listener) {
        // Null and an already added listener are ignored; the single listener set separately is
        // not checked against this list, so one registered both ways is called twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Replaces the single listener; the ones added with addSoftKeyboardListener stay.
     */
    public void setKeyboardListener(SoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * A height loss of more than a quarter of the screen counts as the keyboard opening, and the
     * matching gain as it closing.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, with an old height of 0, and any change of width, such as a rotation,
        // are not treated as keyboard events.
        if (oldh == 0 || w != oldw) {
            return;
        }
        // E.g. on a 1920-pixel-high screen the threshold is 480, so shrinking from 1800 to 1100
        // (700 lost) reports the keyboard as shown.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold && !keyboardShown) {
            keyboardShown = true;
            notifyListeners(true);
        } else if (h - oldh > threshold && keyboardShown) {
            keyboardShown = false;
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean shown) {
        // Iterates a copy, so a callback that adds a listener does not disturb the loop.
        List<SoftKeyboardListener> all = new ArrayList<>(listeners);
        if (keyboardListener != null) {
            all.add(keyboardListener);
        }
        for (SoftKeyboardListener listener : all) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
