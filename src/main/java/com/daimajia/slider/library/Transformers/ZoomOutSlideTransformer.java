/*
 * Shrinks pages toward 85% and fades them toward half opacity as they leave the centre, nudging
 * them sideways against the shrink.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomOutSlideTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        // holds for every position except NaN
        if(position>= -1.0f || position<=1.0f) {
            final float height = view.getHeight();
            final float width = view.getWidth();
            // Height 800 and width 600 at position -0.5 give scale 0.85, vertMargin 60, horzMargin
            // 45, translationX 15 and alpha 0.5.
            final float scale = Math.max(0.85f, 1 - Math.abs(position));

            final float vertMargin = height * (1 - scale) / 2;
            final float horzMargin = width * (1 - scale) / 2;

            ViewHelper.setPivotY(view, height * (0.5f));
            if (position < 0) {
                ViewHelper.setTranslationX(view, (horzMargin - vertMargin / 2));
            } else {
                ViewHelper.setTranslationX(view, (-horzMargin + vertMargin / 2));
            }

            ViewHelper.setScaleX(view, scale);
            ViewHelper.setScaleY(view, scale);
            ViewHelper.setAlpha(view, 0.5f + (scale - 0.85f) / 0.14999998f * 0.5f);
        }
    }
}
