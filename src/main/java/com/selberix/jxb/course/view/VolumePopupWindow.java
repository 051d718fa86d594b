/*
 * A popup of fixed 128 by 96 dp that shows a GraduationBar and steps its count up or down within
 * bounds.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.utils.PixelUtils;

public class VolumePopupWindow extends PopupWindow {

    private GraduationBar graduationBar;

    public VolumePopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.xd_course_volume_popup_window, null);
        graduationBar = (GraduationBar) contentView.findViewById(R.id.graduation_bar);
        setContentView(contentView);
        setWidth(PixelUtils.dp2px(128));
        setHeight(PixelUtils.dp2px(96));
        // No background drawable is set, so only the inflated content is painted.
        setBackgroundDrawable(null);
    }

    public void increase() {
        // Stops at the bar's total, so repeated presses never step past the top.
        if (graduationBar == null || graduationBar.getCount() == graduationBar.getTotal())
            return;
        graduationBar.increase();
    }

    public void decrease() {
        // Stops at 1, so stepping down never reaches zero; setVolume below applies any value
        // without these limits.
        if (graduationBar == null || graduationBar.getCount() <= 1)
            return;
        graduationBar.decrease();
    }

    public void setVolume(int volume) {
        if (graduationBar != null) {
            graduationBar.setCount(volume);
        }
    }

    public int getVolume() {
        return graduationBar.getCount();
    }

}
