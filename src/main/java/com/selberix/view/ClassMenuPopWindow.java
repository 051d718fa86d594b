/*
 * Builds five menu entries in a fixed order inside a PopupWindowHelper panel and shows it under
 * the right end of a toolbar. Every entry is created even when hidden, so all ten public fields
 * are non-null. Each pair, such as deleteClassItem and deleteClassView, refers to the same
 * TextView, so a click handler set through either name applies to the one item.
 */
package com.selberix.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 班级管理菜单（工具栏右上角下拉）：删除班级、删除学生、添加学生、班级相册授权、班级新闻授权。
 * 删除班级只给班主任（班级创建者）；相册、新闻授权只在学校未开通官方号时出现（开通时不显示菜单）。
 * 点击由调用者给各项设置；两套字段名（xxxView / xxxItem）指向同一项
 */
public class ClassMenuPopWindow extends PopupWindow {

    public TextView deleteClassView;
    public TextView deleteStudentView;
    public TextView addStudentView;
    public TextView albumView;
    public TextView newsView;

    public TextView deleteClassItem;
    public TextView selectItem;
    public TextView addStudentItem;
    public TextView authorizeAlbumItem;
    public TextView authorizeNewsItem;

    public ClassMenuPopWindow(Context context, boolean schoolOfficialEnabled, boolean classOwner) {
        super(context);
        LinearLayout layout = PopupWindowHelper.panel(context);
        // Delete class shows only for the class owner, and the two authorization items show only
        // when schoolOfficialEnabled is false. The other entries always show.
        deleteClassItem = deleteClassView = addItem(layout, "删除班级", classOwner);
        selectItem = deleteStudentView = addItem(layout, "删除学生", true);
        addStudentItem = addStudentView = addItem(layout, "添加学生", true);
        authorizeAlbumItem = albumView = addItem(layout, "班级相册授权", !schoolOfficialEnabled);
        authorizeNewsItem = newsView = addItem(layout, "班级新闻授权", !schoolOfficialEnabled);
        PopupWindowHelper.setup(this, layout, ConfirmDialog.dp(context, 140));
    }

    private TextView addItem(LinearLayout layout, String text, boolean visible) {
        TextView item = PopupWindowHelper.item(layout.getContext(), text);
        // GONE is used rather than INVISIBLE, so a hidden entry takes no space in the panel.
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        layout.addView(item);
        return item;
    }

    /**
     * Drops the menu down at the right end of the toolbar.
     */
    public void show(Toolbar toolbar) {
        showAsDropDown(toolbar, toolbar.getWidth() - getWidth(), 0);
    }

    public void showMenu(Toolbar toolbar) {
        show(toolbar);
    }
}
