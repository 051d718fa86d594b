/*
 * Reports a view's new checked state together with its position.
 */
package com.selberix.callback;

import android.view.View;

public interface ItemCheckedListener {
    void onItemChecked(View view, int position, boolean isChecked);
}
