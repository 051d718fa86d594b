/*
 * Adds bottom space to every item but the last, and draws nothing.
 */
package com.selberix.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的空白：除最后一项外，每项下方留space像素
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ListDividerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the space and 4 gets none. A view with no adapter
        // position gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
