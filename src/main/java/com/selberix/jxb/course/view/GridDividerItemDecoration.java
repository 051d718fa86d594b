/*
 * Spaces a RecyclerView grid so that every column gets the same width and every inner gap is
 * mSize. With includeSide, the outer edges also get full gaps. In that mode the first row gets a
 * top gap only if includeTop is set, every row but the last gets a bottom gap, and the last row
 * gets one only if includeBottom is set. Without includeSide, only rows after the first get a top
 * gap, and includeTop and includeBottom are not read. The span count is read again from the
 * GridLayoutManager on each call.
 */
package com.selberix.jxb.course.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mSize;
    private boolean mIncludeSide;
    private boolean mIncludeTop;
    private boolean mIncludeBottom;
    private int mSpanCount;

    public GridDividerItemDecoration(int size, boolean includeSide, boolean includeTop,boolean includeBottom) {
        this.mSize = size;
        this.mIncludeSide = includeSide;
        this.mIncludeTop = includeTop;
        this.mIncludeBottom = includeBottom;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            mSpanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        //位置
        int position = parent.getChildAdapterPosition(view);

        //第几列
        int column = position % mSpanCount;
        //总数
        int size = parent.getAdapter().getItemCount();
        
        if(mIncludeSide){
            

            // Example with 3 spans and mSize 30: the left/right insets for columns 0, 1 and 2 are
            // 30/10, 20/20 and 10/30. Each cell gives up 40 px, and every inner gap is 10+20 = 30.
            outRect.left = mSize - column * mSize / mSpanCount;
            outRect.right = (column +1) * mSize / mSpanCount;

            if(mIncludeTop){
                if(position < mSpanCount){
                    outRect.top = mSize;
                }
            }

            // The row index is compared with (size - 1) / spanCount; e.g. 7 items in 3 spans treat
            // position 6 (row 2) as the last row.
            if(position / mSpanCount != (size - 1) / mSpanCount){
                outRect.bottom = mSize;
            } else {
                if(mIncludeBottom) {
                    outRect.bottom = mSize;
                }
            }

        } else {

            // The same split without outer edges: with 3 spans and mSize 30, the insets are 0/20,
            // 10/10 and 20/0, so each cell gives up 20 px and every inner gap is 30.
            outRect.left = column * mSize / mSpanCount;
            outRect.right = mSize - (column + 1) * mSize / mSpanCount;
            if(position >= mSpanCount){
                outRect.top = mSize;
            }
        }
        
    }
}
