/*
 * Static wrappers over Android system services and build or package metadata: clipboard, soft
 * keyboard, device fields from Build, version name and code from PackageManager, and a foreground
 * check. Each service lookup tests for a null manager and then does nothing, or reports the app as
 * in the background, instead of failing. The device id comes from DeviceIdentity and the top
 * activity from the ActivityManager2 singleton.
 */
package com.selberix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selberix.helper.ActivityManager2;

import java.util.List;

/**
 * 剪贴板、软键盘、设备与应用信息
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or a null view makes this a no-op; flag 0 asks for no special hide
        // behaviour.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftKeyboard(activity, view);
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view is focused first so the keyboard has a focused target to attach to;
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Same rounding as AppResourceUtils.dpToPx but with density multiplied directly: 2dp at
        // density 2.75 gives 5.5, plus 0.5 is 6.0, so 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return DeviceIdentity.getIdentity();
    }

    /**
     * 版本名，如 2.1.0
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string rather than null when package info or its version name is
        // missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * 版本号（versionCode），检查更新时上报
     */
    public static int getVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        // 0 stands for a failed package lookup.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用进程不在前台时为 true
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as background.
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked; any importance other
            // than IMPORTANCE_FOREGROUND, such as merely visible, counts as background, and no
            // match also returns true.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * 最近打开且未结束的界面，没有时为 null
     */
    public static Activity getTopActivity() {
        ActivityManager2 manager = ActivityManager2.getInstance();
        return manager == null ? null : manager.getTopActivity();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
