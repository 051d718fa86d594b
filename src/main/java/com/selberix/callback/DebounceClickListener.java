/*
 * Forwards a click to onSingleClick only when more than 1000 ms have passed since the last
 * accepted click. Rejected clicks leave lastClickTime alone, and its start value of 0 lets the
 * first click through.
 */
package com.selberix.callback;

import android.view.View;

import java.util.Calendar;

public abstract class DebounceClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            System.out.println("nodouble");
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
