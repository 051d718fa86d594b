package com.selberix.jxb.course.factory;

import android.graphics.Color;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;
import com.selberix.jxb.course.view.GridDividerItemDecoration;
import com.selberix.jxb.course.view.LinearDividerItemDecoration;
import com.selberix.jxb.course.view.MarginDividerDrawable;

public class DividerFactory {

    /**
     * size is in dp. It is converted to pixels with the app's display metrics.
     */
    public static RecyclerView.ItemDecoration createVertical(float size) {
        return LinearDividerItemDecoration.Builder.newInstance(Utils.getApp())
                .setSize(dpToPx(size))
                .create();
    }

    public static RecyclerView.ItemDecoration createMarginVertical() {
        // Relies on the application registered by Utils.init in CoreFactory.init.
        return LinearDividerItemDecoration.Builder.newInstance(Utils.getApp())
                .setDrawable(new MarginDividerDrawable(dpToPx(16), dpToPx(1), Color.WHITE,
                        Color.parseColor("#eff4f5")))
                .setHasLast(false)
                .create();
    }

    public static RecyclerView.ItemDecoration createGrid(float size) {
        return new GridDividerItemDecoration(dpToPx(size), true, false, false);
    }

    /**
     * 将dp转换为像素
     */
    @Px
    private static int dpToPx(float dpValue) {
        // The cast truncates toward zero. For example, 0.5 dp at density 1.5 gives 0.75, which
        // becomes 0 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Utils.getApp().getResources().getDisplayMetrics());
    }
}
