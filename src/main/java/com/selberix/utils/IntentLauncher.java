/*
 * Static helpers that build explicit Intents with named extras and start Activities from the given
 * Context. The URL helpers check the address with StringUtils2.isValidUrl before opening
 * QQWebViewActivity. buildInstallIntent prepares an ACTION_VIEW intent for an APK file, and
 * getLaunchIntent asks the PackageManager for a package's launcher intent.
 */
package com.selberix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.MyShareActivity;
import com.selberix.activity.QQWebViewActivity;
import com.selberix.activity.sms.SMSChargeActivity;
import com.selberix.service2.DataRepository;

import java.io.File;

/**
 * Intent启动器，统一管理各种Activity跳转逻辑
 */
public class IntentLauncher {

    /**
     * The extra keys are what the receiving Activity has to read back, so renaming one here breaks
     * that hand-off.
     */
    public static void startShareActivity(Context ctx, String userid, String schoolid, String title) {
        Intent intent = new Intent(ctx, MyShareActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("schoolid", schoolid);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    public static void startSmsCharge(Context ctx, int typeno) {
        Intent intent = new Intent(ctx, SMSChargeActivity.class);
        intent.putExtra("typeno", typeno);
        ctx.startActivity(intent);
    }

    public static void startActivitiesDetail(Context ctx, String url, String title, boolean showShare) {
        Intent intent = new Intent(ctx, ActivitiesDetailActivity.class);
        intent.putExtra("activitiesUrl", url);
        intent.putExtra("intentTitle", title);
        intent.putExtra("isShowShared", showShare);
        ctx.startActivity(intent);
    }

    /**
     * The boolean is sent under the key "isWallet".
     */
    public static void startQQWebView(Context ctx, String url, boolean isModalPresent) {
        Intent intent = new Intent(ctx, QQWebViewActivity.class);
        intent.putExtra("activitiesUrl", url);
        intent.putExtra("isWallet", isModalPresent);
        ctx.startActivity(intent);
    }

    /**
     * setFlags replaces any existing flags. NEW_TASK is needed when ctx is not an Activity, and
     * CLEAR_TOP reuses an existing instance of the target in that task by clearing the activities
     * above it.
     */
    public static void startQQWebViewWithFlags(Context ctx, String url, boolean isModalPresent, boolean newTask) {
        DataRepository.INSTANCE.getLoginUser();
        Intent intent = new Intent(ctx, QQWebViewActivity.class);
        intent.putExtra("activitiesUrl", url);
        intent.putExtra("isWallet", isModalPresent);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(intent);
    }

    /**
     * Clears the stored value under the password key and opens the fixed store login page in modal
     * mode.
     */
    public static void startStore(Context ctx) {
        DataRepository.INSTANCE.getLoginUser().getLogincode();
        String loginjx = "https://store.example/store_login.html?";
        SharedPrefs.getInstance().putString("com.selberix.jxb.password","");
        startQQWebView(ctx,loginjx,true);
    }

    /**
     * The stored value is cleared before validation, so it is emptied even when the URL is
     * rejected and false is returned.
     */
    public static boolean startUrlIfValid(Context ctx, String url) {
        DataRepository.INSTANCE.getLoginUser().getLogincode();
        SharedPrefs.getInstance().putString("com.selberix.jxb.password","");
        if (StringUtils2.isValidUrl(url)) {
            startQQWebView(ctx, url, true);
            return true;
        }
        return false;
    }

    public static boolean startUrlIfValidWithWallet(Context ctx, String url, boolean isModalPresent) {
        if (StringUtils2.isValidUrl(url)) {
            // The modal flag is always true here, and the caller's isModalPresent is passed on as
            // the newTask argument.
            startQQWebViewWithFlags(ctx, url, true, isModalPresent);
            return true;
        }
        return false;
    }

    public static Intent buildInstallIntent(File apkFile) {
        // A null file yields a null intent, so callers must check before starting it.
        if (apkFile == null) return null;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        String mime = "application/vnd.android.package-archive";
        // From M on, the MIME type comes from MimeTypeMap for the file's extension instead of the
        // fixed APK type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String ext = FileUtil.getFileExtension(apkFile);
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        // 处理7.0+ FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags must come before the addFlags below, because it would otherwise wipe
            // NEW_TASK.
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // authority 与清单中 FileProvider 的配置一致
            Uri apkUri = FileProvider.getUriForFile(AppResourceUtils.getContext(), "com.selberix.fspackage.fileprovider", apkFile);
            installIntent.setDataAndType(apkUri, mime);
        } else {
            installIntent.setDataAndType(Uri.fromFile(apkFile), mime);
        }
        // NEW_TASK lets the intent be started from a non-Activity context.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return installIntent;
    }

    public static Intent getLaunchIntent(Context ctx, String packageName) {
        // PackageManager returns null when the package is not installed or has no launcher
        // activity.
        return ctx.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
