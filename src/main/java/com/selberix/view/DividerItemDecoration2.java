/*
 * Fixes two of RecyclerDividerDecoration's constructor arguments, to 1 and the color #E0E0E0, and
 * passes context and orientation through.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Color;

/**
 * 1像素的浅灰分割线（#E0E0E0）
 */
public class DividerItemDecoration2 extends RecyclerDividerDecoration {

    public DividerItemDecoration2(Context context, int orientation) {
        super(context, orientation, 1, Color.parseColor("#E0E0E0"));
    }
}
