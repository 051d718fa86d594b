/*
 * Gives an ItemClickListener an 800 ms debounce: onItemClick forwards to onSingleClick only after
 * that gap since the last forwarded click. One timestamp covers all positions, and long clicks
 * keep the inherited empty handler.
 */
package com.selberix.callback;

import android.view.View;

import java.util.Calendar;

public abstract class DebounceViewClickListener extends ItemClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onItemClick(View view, int position) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 800) {
            lastClickTime = currentTimeMillis;
            onSingleClick(view, position);
        }
    }

    protected abstract void onSingleClick(View view, int position);
}
