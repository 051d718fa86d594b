/*
 * Builds a two-entry popup of text items inside a panel from PopupWindowHelper. Callers attach
 * click handlers to the two public fields and show the popup under a toolbar.
 */
package com.selberix.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 班级管理页右上角的下拉菜单：创建班级、班级列表。点击由调用者给两项设置
 */
public class ClassManagePopWindow extends PopupWindow {

    public TextView addClassItem;
    public TextView classListItem;

    public ClassManagePopWindow(Context context) {
        super(context);
        LinearLayout layout = PopupWindowHelper.panel(context);
        addClassItem = PopupWindowHelper.item(context, "创建班级");
        layout.addView(addClassItem);
        classListItem = PopupWindowHelper.item(context, "班级列表");
        layout.addView(classListItem);
        PopupWindowHelper.setup(this, layout, ConfirmDialog.dp(context, 140));
    }

    /**
     * Drops the menu down at the right end of the toolbar.
     */
    public void show(Toolbar toolbar) {
        // An x offset of toolbar width minus window width lines up the right edges, provided the
        // window width has been set in pixels.
        showAsDropDown(toolbar, toolbar.getWidth() - getWidth(), 0);
    }
}
