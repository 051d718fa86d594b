/*
 * Checks, starts and installs external apps. canLaunch and launch both resolve a launch intent for
 * a package through IntentLauncher, and a null intent means the app can't be started. isValidApk
 * checks a file on disk, and launchFromPath passes a path to installApk, which builds an install
 * intent and shows a toast if no activity can handle it.
 */
package com.selberix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 游戏等外部应用的安装与启动
 */
public class AppLauncher {

    /**
     * 该包已安装且有启动界面
     */
    public static boolean canLaunch(Activity activity, String packageName) {
        // An empty package name returns false without consulting the package manager.
        if (StringUtils2.isEmpty(packageName)) return false;
        return IntentLauncher.getLaunchIntent(activity, packageName) != null;
    }

    /**
     * 文件存在且能解析出安装包信息
     */
    public static boolean isValidApk(String path) {
        if (!FileUtils.exists(path)) return false;
        // Parses the archive with flags 0; a file that can't be parsed yields null and so false.
        return AppResourceUtils.getContext().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    public static void launch(Activity activity, String packageName) {
        Intent intent = IntentLauncher.getLaunchIntent(activity, packageName);
        if (intent == null) {
            ToastUtil.showToast("应用未安装");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 已下载未安装的安装包：打开安装界面
     */
    public static void launchFromPath(Activity activity, String path) {
        installApk(activity, new File(path));
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = IntentLauncher.buildInstallIntent(apkFile);
        // A null install intent returns silently, unlike launch, which shows a toast.
        if (intent == null) return;
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("无法安装该应用");
        }
    }
}
