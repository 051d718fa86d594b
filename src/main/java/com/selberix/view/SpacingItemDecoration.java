/*
 * Looks up a dimension resource in pixels and hands it to the parent decoration as its spacing.
 */
package com.selberix.view;

import android.content.Context;

/**
 * 每项四周留一半间距，间距取自尺寸资源（如R.dimen.marginBottom）
 */
public class SpacingItemDecoration extends SpacingItemDecoration2 {

    public SpacingItemDecoration(Context context, int spacingDimenId) {
        super(context.getResources().getDimensionPixelSize(spacingDimenId));
    }
}
