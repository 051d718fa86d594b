/*
 * Only computes per-item offsets and draws nothing. The item's span index decides how the spacing
 * is split between its left and right so that all columns end up equally wide, and its span-group
 * index marks the first row. Items outside a grid, without an adapter position, or spanning the
 * whole row keep the zero offsets RecyclerView supplies.
 */
package com.selberix.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距：GridLayoutManager的各列之间、各行之间留spacing像素；includeEdge时四周也留。
 * 占满一整行的项（如头部）不加间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeEdge;
    private int spanCount;

    public GridSpacingDecoration(int spacing) {
        this(spacing, true, 0);
    }

    /**
     * @param spanCount columns; 0 takes them from the GridLayoutManager
     */
    GridSpacingDecoration(int spacing, boolean includeEdge, int spanCount) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // A spanCount of 0 or less takes the manager's count.
        int spans = spanCount > 0 ? spanCount : manager.getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || params.getSpanSize() >= spans) {
            return;
        }
        int column = params.getSpanIndex();
        boolean firstRow = manager.getSpanSizeLookup().getSpanGroupIndex(position, manager.getSpanCount()) == 0;
        if (includeEdge) {
            // With 3 spans and spacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30: each gap is 10 + 20 = 30, and each outer edge is 30. Integer division can
            // lose a pixel when spacing is not a multiple of spans.
            outRect.left = spacing - column * spacing / spans;
            outRect.right = (column + 1) * spacing / spans;
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Same example without edges: 0/20, 10/10, 20/0, so the inner gaps stay 30 and the
            // outer edges get none. Rows are parted by a top offset on all but the first row.
            outRect.left = column * spacing / spans;
            outRect.right = spacing - (column + 1) * spacing / spans;
            outRect.top = firstRow ? 0 : spacing;
        }
    }
}
