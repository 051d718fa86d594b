/*
 * Builds a match-parent FrameLayout that holds a content view and a Toolbar. Both constructors run
 * the same steps in order: create the container, then add the content (inflated from a layout id
 * or passed in) with a top margin equal to the theme's action bar size, or no margin when the
 * theme sets action bar overlay, then inflate the toolbar layout into the same container. The
 * toolbar is added last, so FrameLayout draws it above the content.
 */
package com.selberix.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selberix.fspackage.R;

public class ToolbarContainer {

    private FrameLayout container;
    private Toolbar toolbar;
    private View contentView;
    private LayoutInflater inflater;
    private Context context;

    public ToolbarContainer(Context context, int contentViewId) {

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        createContainer();
        inflateContent(contentViewId);
        initToolbar();
    }

    public ToolbarContainer(Context context, View contentView) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        createContainer();
        attachContent(contentView);
        initToolbar();
    }

    private void createContainer() {
        container = new FrameLayout(this.context);
        ViewGroup.LayoutParams params = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
    }

    private void initToolbar() {
        // Inflating with the container as root attaches the toolbar and returns the container
        // itself, so findViewById searches the whole container.
        View v = this.inflater.inflate(R.layout.toolbar, this.container);
        toolbar = (Toolbar)v.findViewById(R.id.id_tool_bar);
    }

    /**
     * 第一个属性表示Action Bar是否覆盖在内容之上，
     * 第二个属性表示Action Bar的高度。
     */
    private static int[] styleAttrs =new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    private void inflateContent(int contentViewId) {
        // The content is inflated without a parent, so the root layout params in its XML are
        // replaced by the match-parent params below.
        this.contentView = this.inflater.inflate(contentViewId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Values come back in styleAttrs order: index 0 is the overlay flag and index 1 the bar
        // size. The TypedArray must be recycled after reading.
        TypedArray a = this.context.getTheme().obtainStyledAttributes(styleAttrs);
        boolean windowActionBarOverlay = a.getBoolean(0, false);
        // Falls back to the support library's default action bar height when the theme sets none.
        // getDimension returns pixels, so a 56dp bar at 3x density gives a 168 px top margin.
        int h = (int)a.getDimension(1, (int)this.context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        a.recycle();

        params.topMargin = windowActionBarOverlay ? 0 : h;
        container.addView(this.contentView, params);
    }

    private void attachContent(View contentView) {
        // Applies the same margin logic as inflateContent to a view supplied by the caller. The
        // view must not already have a parent, or addView throws IllegalStateException.
        this.contentView = contentView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray a = this.context.getTheme().obtainStyledAttributes(styleAttrs);
        boolean windowActionBarOverlay = a.getBoolean(0, false);
        int h = (int)a.getDimension(1, (int)this.context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        a.recycle();
        params.topMargin = windowActionBarOverlay ? 0 : h;
        container.addView(this.contentView, params);
    }


    public FrameLayout getContainer() {
        return this.container;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }
}
