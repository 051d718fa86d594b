/*
 * Starts the app in two stages. attachBaseContext installs MultiDex, points GlobalContext at this
 * Application and records the main thread id. onCreate then stores the static context, creates a
 * Handler, initialises the sharing, push, IM, analytics, payment and emoji SDKs, and creates the
 * storage directories from AppConstants. On MIUI with a reported SDK version below 24, it also
 * registers Xiaomi push. The static getters return null or 0 until the matching callback has run.
 */
package com.selberix.fspackage;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.ShareSDK;

import com.selberix.activity.MainActivity;
import com.selberix.helper.ActivityManager2;
import com.selberix.helper.RxBus;
import com.selberix.helper.WxPayHelper;
import com.selberix.jxb.init.JxbInitializer;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.FileDirUtils;
import com.selberix.utils.MiuiUtils;
import com.melink.bqmmsdk.sdk.BQMM;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class JXBApplication extends Application {

    private static MainActivity sMainActivity;

    public static Context _context;
    public static Handler mHandler;
    /**
     * Returns the context set in initBaseApplication, which is null before onCreate.
     */
    public static Context getInstance() {
        return _context;
    }

    private static int sMainThreadId;

    public static Handler getHandler() { return mHandler; }

    /**
     * 获取主线程id
     */
    public static int getMainThreadId() {
        // Taken from Process.myTid() in attachBaseContext, which runs on the thread that creates
        // the Application.
        return sMainThreadId;
    }

    protected RxBus rxBus;

    @Override
    public void onCreate() {
        super.onCreate();
        initBaseApplication();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed straight after the super call, before any later line can load classes from
        // secondary dex files.
        MultiDex.install(this);

        // getApplication() returns this, so both GlobalContext fields hold this Application
        // instance.
        GlobalContext.application = getApplication();
        GlobalContext.context = getApplication();
        sMainThreadId = android.os.Process.myTid();
    }

    //初始化所有功能性sdk
    private void initBaseApplication(){
        _context = getApplication();
        // Created inside onCreate, so the no-argument Handler attaches to the main thread's
        // looper.
        mHandler = new Handler();
        //初始化Initializer
        JxbInitializer.initialize(this);

        //初始化第三方分享SDK
        ShareSDK.initSDK(getApplication());
        //初始化界面管理
        ActivityManager2.init(getApplication());
        //初始化极光推送
        JPushInterface.setDebugMode(false);
        // Debug logging for push is turned off just above, before init.
        JPushInterface.init(getApplication());
        //极光IM初始化
        initJIm();
        //初始化文件夹
        FileDirUtils.createDirectory(AppConstants.audioDir);
        // The paths come from AppConstants, whose static fields are computed when that class first
        // loads.
        FileDirUtils.createDirectory(AppConstants.imagesDir);
        FileDirUtils.createDirectory(AppConstants.fileDir);
        FileDirUtils.createDirectory(AppConstants.cacheDir);
        FileDirUtils.createDirectory(AppConstants.imageDir);
        FileDirUtils.createDirectory(AppConstants.patchDir);// 创建文件夹
        //页面统计（友盟）
        MobclickAgent.openActivityDurationTrack(false);

        WxPayHelper.INSTANCE.initWxPay();
        initBQMM();

        int version = ClipboardUtils.getSdkVersion();
        // Xiaomi push is registered only when both checks pass: the device runs MIUI and the
        // reported version is below 24.
        if(MiuiUtils.isMiui() && version < 24){
            initXiaomipush();
        }
    }

    private void initXiaomipush(){
        // Registration happens only in the main process, while the logger below is installed in
        // every process that reaches this method.
        if (shouldInit()) {
            MiPushClient.registerPush(getApplication(), XM_APP_ID, XM_APP_KEY);//添加小米推送appId和appKey
        }
        // Both log methods are empty, so Xiaomi push log output is discarded.
        com.xiaomi.channel.commonutils.logger.LoggerInterface newLogger = new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        };
        com.xiaomi.mipush.sdk.Logger.setLogger(getApplication(), newLogger);//设置log
    }

    private void initBQMM(){
        BQMM.getInstance().initConfig(getApplication(), "YOUR_BQMM_APP_ID",
                "YOUR_BQMM_APP_SECRET");
    }

    private static final String XM_APP_ID = "YOUR_XIAOMI_APP_ID";

    private static final String XM_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name. A secondary process named with a suffix, such as the package name plus
     * ":remote", gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initProvider() {
    }

    private void initJIm(){
        JMessageClient.setDebugMode(false);
        JMessageClient.init(getApplication(),true);
        JMessageClient.setNotificationFlag(2);
    }

    public static void setMainActivity(MainActivity mainActivity){
        sMainActivity = mainActivity;
    }

    /**
     * Returns this, so every getApplication() call in this class passes the current Application
     * instance.
     */
    private Application getApplication() {
        return this;
    }
}
