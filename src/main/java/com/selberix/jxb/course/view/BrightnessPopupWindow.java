/*
 * A popup that shows brightness as blocks in a GraduationBar. It inflates its layout, fixes its
 * size at 128 by 96 dp and clears its background. increase stops at the bar's total and decrease
 * stops at 1, so stepping never empties the bar. setBrightness passes any value through without a
 * range check.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.utils.PixelUtils;

/**
 * <p> 亮度调节器 </p>
 *
 */
public class BrightnessPopupWindow  extends PopupWindow {

    private GraduationBar graduationBar;
    public BrightnessPopupWindow(Context context){
        super(context);

        View content = LayoutInflater.from(context).inflate(R.layout.xd_course_brightness_popup_window,null);
        graduationBar = (GraduationBar) content.findViewById(R.id.graduation_bar);

        setContentView(content);
        setWidth(PixelUtils.dp2px(128));
        setHeight(PixelUtils.dp2px(96));
        // Passing null removes the window background, so only the inflated layout is drawn.
        setBackgroundDrawable(null);
    }

    /**
     * 亮度加
     */
    public void increase(){
        if(graduationBar != null && graduationBar.getCount() != graduationBar.getTotal()) {
            graduationBar.increase();
        }
    }

    /**
     * 亮度减
     */
    public void decrease(){
        // The floor is 1, not 0: at count 1, decrease does nothing.
        if(graduationBar != null && graduationBar.getCount() > 1){
            graduationBar.decrease();
        }
    }

    /**
     * 设置当前亮度
     * @param count
     */
    public void setBrightness(int count){
        if(graduationBar != null) {
            graduationBar.setCount(count);
        }
    }

    public int getBrightness(){
        return graduationBar.getCount();
    }

}
