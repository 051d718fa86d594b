/*
 * Runs the app's startup as a Tinker application delegate. When the base context attaches, it
 * records the application globals and the main thread id, installs MultiDex and sets up Tinker. In
 * onCreate it fills the static context and main-thread handler, starts the push, messaging,
 * sharing, payment, analytics and emoji SDKs, and reloads saved config keys. The static getters
 * return values only after the matching lifecycle callback has run. Xiaomi push is set up only on
 * MIUI with a version below 24, and its registration call runs only in the main process.
 */
package com.selberix.fspackage;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.ShareSDK;

import com.selberix.activity.MainActivity;
import com.selberix.helper.AppHelper;
import com.selberix.helper.RxBus;
import com.selberix.helper.WxPayHelper;
import com.selberix.tinker.TinkerManager;
import com.selberix.utils.ConfigUtils;
import com.selberix.utils.RomUtils;
import com.selberix.utils.ToastUtils;
import com.selberix.utils.VersionUtils;
import com.melink.bqmmsdk.sdk.BQMM;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.c_2;

import java.util.List;

public class JXBApplicatonLike extends DefaultApplicationLike {

    /**
     * Set in initBaseApplication, so it is null until onCreate has run; getInstance returns it.
     */
    public static Context _context;
    // 主线程Handler
    public static Handler mHandler;
    private static MainActivity sMainActivity = null;

    protected RxBus rxBus;
    /**
     * Thread id taken in onBaseContextAttached on the thread that attaches the application; it
     * stays 0 until then.
     */
    private static int sMainThreadId;

    public static Context getInstance() {
        return _context;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public JXBApplicatonLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static int getMainThreadId() {
        return sMainThreadId;
    }

    @TargetApi(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        AppHolder.application = getApplication();
        AppHolder.context = getApplication();
        // Captured here, before onCreate, so getMainThreadId has a value as early in startup as
        // possible.
        sMainThreadId = Process.myTid();
        // MultiDex is installed before the Tinker setup calls below, so classes outside the
        // primary dex can be loaded by the code that follows.
        MultiDex.install(base);
        TinkerManager.setApplicationLike(this);
        TinkerManager.initTinker();
        TinkerManager.setDebug(true);
        TinkerManager.setApplicationLikeContext(this);

        com.tencent.tinker.lib.d.a_2.a(getApplication());
    }

    private void initJIm() {
        JMessageClient.setDebugMode(false);
        JMessageClient.init(getApplication(), true);
    }

    /**
     * Forwards to the real Application, because this delegate is not itself an Application.
     */
    @TargetApi(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBaseApplication();

    }

    private void initBaseApplication() {
        _context = getApplication();
        // new Handler() binds to the looper of the calling thread, here the thread running
        // onCreate; getHandler hands it out for posting work back to that thread.
        mHandler = new Handler();
        ToastUtils.init();

        ShareSDK.initSDK(getApplication());
        AppHelper.init(getApplication());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplication());

        initJIm();

        // Each call loads one saved key through ConfigUtils: recent emoji, apps, phrases, unread
        // messages, parents and the last parent message.
        ConfigUtils.load(AppConstants.KEY_RECENT_EMOJI);
        ConfigUtils.load(AppConstants.KEY_RECENT_APPS);
        ConfigUtils.load(AppConstants.KEY_RECENT_PHRASES);
        ConfigUtils.load(AppConstants.KEY_UNREAD_MESSAGES);
        ConfigUtils.load(AppConstants.KEY_PARENTS);
        ConfigUtils.load(AppConstants.KEY_PARENT_LAST_MESSAGE);

        MobclickAgent.openActivityDurationTrack(false);

        WxPayHelper.INSTANCE.initWxPay(); //微信支付初始化
        initBQMM(); //表情
        // On a MIUI ROM, a VersionUtils value of 23 starts Xiaomi push, while 24 or more skips it;
        // non-MIUI ROMs always skip it.
        int tmpVcode = VersionUtils.getVersion();
        if (RomUtils.isMiui() && tmpVcode < 24) {
            initXiaomipush();
        }
    }

    //初始化小米推送
    private static final String XM_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XM_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private void initXiaomipush() {
        // Registration runs only in the main process, but the logger below is installed in every
        // process that reaches this method.
        if (shouldInit()) {
            c_2.a(getApplication(), XM_APP_ID, XM_APP_KEY);
        }
        // Both overrides have empty bodies, so any message or throwable passed to this logger is
        // dropped.
        com.xiaomi.a.a.c.a_2 newLogger = new com.xiaomi.a.a.c.a_2() {
            @Override
            public void a(String content, Throwable t) {
            }

            @Override
            public void a(String content) {
            }
        };
        com.xiaomi.mipush.sdk.b_2.a(getApplication(), newLogger);
    }

    private void initBQMM() {
        BQMM.getInstance().initConfig(getApplication(), "YOUR_BQMM_APP_ID", "YOUR_BQMM_APP_SECRET");
    }

    /**
     * Looks for a running process whose pid is ours and whose name equals the package name, the
     * default main process. An empty list, or a process with a suffixed name such as pkg:push,
     * gives false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication().getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置主activity
     */
    public static void setMainActivity(MainActivity mainActivity) {
        // The static field keeps the activity reachable until it is replaced.
        sMainActivity = mainActivity;
    }
}
