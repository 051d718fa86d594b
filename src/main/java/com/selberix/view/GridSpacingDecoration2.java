/*
 * Converts the dimension resource to whole pixels with getDimensionPixelSize and passes it, with
 * includeEdge and spanCount, to GridSpacingDecoration.
 */
package com.selberix.view;

import android.content.Context;

/**
 * 网格等间距，间距取自尺寸资源（如R.dimen.marginBottom），列数由调用者给出
 */
public class GridSpacingDecoration2 extends GridSpacingDecoration {

    public GridSpacingDecoration2(Context context, int spacingDimenId, boolean includeEdge, int spanCount) {
        super(context.getResources().getDimensionPixelSize(spacingDimenId), includeEdge, spanCount);
    }
}
