/*
 * Filters AdapterView item clicks: onSingleItemClick runs only when more than 1000 ms separate a
 * click from the last accepted one. A click at 0 ms and one at 900 ms therefore yield one call,
 * and a single timestamp covers every item.
 */
package com.selberix.callback;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class DebounceItemClickListener implements AdapterView.OnItemClickListener {
    private long lastItemClickTime = 0L;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastItemClickTime > 1000) {
            lastItemClickTime = currentTimeMillis;
            onSingleItemClick(parent, view, position, id);
        }
    }

    protected abstract void onSingleItemClick(AdapterView<?> parent, View view, int position, long id);
}
