/*
 * Gives every item the same inset on all four sides, so two neighbours end up separated by both of
 * their insets.
 */
package com.selberix.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周各留space/2像素，相邻两项之间共space像素
 */
public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int space;

    public SpacingItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a space of 15 gives 7 per side, so neighbours are 14 pixels apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
