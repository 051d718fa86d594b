/*
 * One personal menu entry: its title, enabled flag, drawable icon and the Activity class tied to
 * it.
 */
package com.selberix.jxb.course.model;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import lombok.Data;

@Data
public class PersonalMenuItem {
    private String title;
    private boolean enabled;
    @DrawableRes private int icon;
    private Class<? extends Activity> activity;
}
