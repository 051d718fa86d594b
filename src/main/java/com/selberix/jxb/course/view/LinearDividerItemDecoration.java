/*
 * Draws a divider after each item of a RecyclerView and reserves room for it through item offsets.
 * The Builder picks a drawable, or turns a bare color into a solid GradientDrawable, and fixes the
 * divider size from it. getItemOffsets then opens a gap of that size below each item in vertical
 * mode, or to the right in horizontal mode. onDraw paints the drawable into that gap, ending at
 * the item's decorated bottom or right edge.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItem";

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Scratch rect reused for every child's decorated bounds, so drawing allocates nothing per
     * child.
     */
    private final Rect mBounds = new Rect();

    @ColorInt
    private int mDividerColor;
    @Px
    private int mDividerSize;
    private int mOrientation;
    private Drawable mDividerDrawable;

    private LinearDividerItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
    }

    /**
     * 设置分割线的方向
     *
     * @param orientation {@link #VERTICAL} or {@link #HORIZONTAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a layout manager or when neither a drawable nor a color was
        // given; a nonzero color alone is enough because the Builder has already wrapped it in a
        // drawable.
        if (parent.getLayoutManager() == null || (mDividerDrawable == null && mDividerColor == 0)) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the padded width, and the canvas is clipped to
        // the padded area so dividers of items scrolled into the padding stay hidden; save and
        // restore undo the clip afterwards.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Decorated bounds include the offset added in getItemOffsets, so for a child ending
            // at y=100 with a 2 px offset the bounds end at 102 and the divider covers 100 to 102.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation keeps the divider attached to an item that is being animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDividerDrawable.getIntrinsicHeight();
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDividerDrawable.getIntrinsicWidth();
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        if (mOrientation == VERTICAL) {
            // The last adapter position gets no bottom gap, so no divider space follows the final
            // row; horizontal mode below reserves space after every item.
            if (itemPosition < parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, mDividerSize);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    /**
     * Collects size, color, drawable and orientation; orientation defaults to VERTICAL and is
     * validated only when create builds the decoration.
     */
    public static class Builder {

        private Context mContext;
        private int mOrientation = VERTICAL;
        @Px
        private int mSize;
        @ColorInt
        private int mColor;
        private Drawable mDrawable;
        private boolean mHasLast;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setSize(int size) {
            mSize = size;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }

        public void setOrientation(int orientation) {
            mOrientation = orientation;
        }

        public Builder setHasLast(boolean hasLast) {
            mHasLast = hasLast;
            return this;
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public LinearDividerItemDecoration create() {
            LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(mContext, mOrientation);
            // With a drawable, its intrinsic height decides the gap and mSize is ignored; with
            // only a color, mSize is used.
            itemDecoration.mDividerSize = mDrawable == null ? mSize : mDrawable.getIntrinsicHeight();
            itemDecoration.mDividerColor = mColor;
            if (mDrawable == null && mColor != 0) {
                // A color alone is drawn as a solid divider of the given size.
                GradientDrawable colorDrawable = new GradientDrawable();
                colorDrawable.setColor(mColor);
                // Setting both dimensions to the size gives the drawable an intrinsic height and
                // width equal to mSize, e.g. setSize(2) yields a 2 px line in either orientation.
                colorDrawable.setSize(mSize, mSize);
                itemDecoration.mDividerDrawable = colorDrawable;
            } else {
                itemDecoration.mDividerDrawable = mDrawable;
            }
            return itemDecoration;
        }
    }
}
