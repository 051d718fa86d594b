/*
 * Abstract row-click callback. Subclasses must handle clicks, while long clicks do nothing by
 * default.
 */
package com.selberix.callback;

import android.view.View;

public abstract class ItemClickListener<T> {

    public abstract void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position) {

    }
}
