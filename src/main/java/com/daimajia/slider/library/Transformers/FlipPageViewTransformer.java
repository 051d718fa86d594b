/*
 * Turns the page about its vertical axis as it nears the centre, shrinking it with distance and
 * showing it only while it is within 0.5 of centre. It replaces the base class's translation with
 * one pinned to the pager's scroll, so the page stays put while it turns.
 */
package com.daimajia.slider.library.Transformers;

import android.os.Build;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

public class FlipPageViewTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        final float scale = 1.0f - Math.abs(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            view.setCameraDistance(12000);
        }

        setVisibility(view, position);
        setTranslation(view);
        setSize(view, position, scale);
        setRotation(view, position, scale);
    }

    private void setVisibility(View view, float position) {
        if( position < 0.5d && position > -0.5d) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    // keeps the page at the pager's scroll position
    private void setTranslation(View view) {
        // Requires the page's parent to be a ViewPagerEx; any other parent throws
        // ClassCastException.
        ViewHelper.setTranslationX(view, ((ViewPagerEx)view.getParent()).getScrollX() - view.getLeft());
    }

    private void setSize(View view, float position, float scale) {
        ViewHelper.setScaleX(view, (position == 0 || position == 1) ? 1f : scale);
        ViewHelper.setScaleY(view, (position == 0 || position == 1) ? 1f : scale);
    }

    private void setRotation(View view, float position, float scale) {
        if (position > 0) {
            // Position 0.3 gives scale 0.7 and rotationY -306; position -0.3 gives 306.
            ViewHelper.setRotationY(view, -180 * (1f + scale));
        } else {
            ViewHelper.setRotationY(view, 180 * (1f + scale));
        }
    }
}
