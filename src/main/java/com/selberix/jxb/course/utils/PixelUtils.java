/*
 * Converts a dp count to whole pixels with the application's display metrics and truncates the
 * result; at density 2.0, dp2px(8) gives 16.
 */
package com.selberix.jxb.course.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;

public class PixelUtils {
    public static int dp2px(int num){
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,num,metrics);
    }
}
