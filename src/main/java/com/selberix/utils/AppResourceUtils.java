/*
 * Static helpers that resolve app resources through the context held in GlobalContext.context,
 * plus a lazily created main-thread Handler that moves work onto the UI thread. Every resource
 * lookup goes through getContext, so GlobalContext.context must be set before any of them is
 * called. The drawable getters differ in whether bounds are set: getDrawable2 returns the drawable
 * as loaded, while getDrawable and the methods built on it size it to its intrinsic width and
 * height. The last three methods build per-user storage keys by appending a fixed suffix to the
 * user id.
 */
package com.selberix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;

/**
 * 应用资源、主线程 Handler 和按用户区分的本地存储键
 */
public class AppResourceUtils {
    /**
     * Created on the first getHandler call and reused afterwards; because getHandler is
     * synchronized on the class, concurrent first calls still create only one.
     */
    private static Handler handler;

    public static Context getContext() {
        return GlobalContext.context;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 主线程 Handler
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later, so callers can't assume it has already run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getColor2(int resId) {
        return getColor(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static String[] getStringArray2(int resId) {
        return getResources().getStringArray(resId);
    }

    public static float getDimension2(int resId) {
        return getResources().getDimension(resId);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // plus 0.5 is 5.0, cast to 5; 10dp gives 15.0 + 0.5, cast to 15.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 未设置边界的图片
     */
    public static Drawable getDrawable2(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * 已按原始尺寸设置边界，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = getDrawable2(resId);
        // A null result from ContextCompat is passed back unchanged, so callers of this and the
        // praise getters must allow for null.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static Drawable getScaledDrawable(int resId) {
        return getDrawable(resId);
    }

    public static Drawable getPraisePressedDrawable() {
        return getDrawable(R.mipmap.ic_praise_pressed);
    }

    public static Drawable getPraiseNormalDrawable() {
        return getDrawable(R.mipmap.ic_praise_normal);
    }

    /**
     * 观点页红点的本地存储键（按用户）
     */
    public static String getViewPotKey(String userId) {
        // Plain concatenation with no separator: user id "42" gives "42viewpoint", and a null id
        // gives "nullviewpoint".
        return userId + "viewpoint";
    }

    /**
     * 班级圈头部轮播数据的本地存储键（按用户）
     */
    public static String getSlidingKey(String userId) {
        return userId + "sliding";
    }

    /**
     * 班级圈红点的本地存储键（按用户）
     */
    public static String getRedPointKey(String userId) {
        return userId + "redpoint";
    }
}
