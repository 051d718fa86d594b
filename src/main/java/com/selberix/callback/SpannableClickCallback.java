/*
 * Reports a tap on a span with its context, text, color and start and end offsets.
 */
package com.selberix.callback;

import android.content.Context;
import android.text.Spannable;

public interface SpannableClickCallback {
    void onSpanClick(Context focusContext, Spannable spannable, String content, int color, int start, int end);
}
