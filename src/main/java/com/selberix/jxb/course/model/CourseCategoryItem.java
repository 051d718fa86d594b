/*
 * Holds one selectable category entry with a school type, an order type, a display name and a
 * drawable icon, plus a checked flag for Android's Checkable interface.
 */
package com.selberix.jxb.course.model;

import android.support.annotation.DrawableRes;
import android.widget.Checkable;

import lombok.Data;

@Data
public class CourseCategoryItem implements Checkable {
    private Integer schoolType;

    private CourseOrderType orderType;

    private String name;

    @DrawableRes
    private int icon;

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    //以下为实现 Checkable 接口内容

    private boolean checked;

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
