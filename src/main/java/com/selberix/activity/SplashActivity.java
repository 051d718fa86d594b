/*
 * Launch screen that shows a layout and then, 2 s after each resume, sends the user to the guide
 * pages, the main screen (auto-login) or the login screen. onResume starts a new Timer for that
 * jump and onPause cancels it, so leaving before it fires starts the full wait again on return.
 * Push and analytics hooks are called on resume and pause. A helper registers Xiaomi push only in
 * the app's main process and installs a logger that drops SDK output.
 */
package com.selberix.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    private final static String XM_APP_ID = "YOUR_XIAOMI_APP_ID";
    private final static String XM_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Non-null only between onResume and onPause.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    private void initXiaomipush() {
        // Registration happens only when shouldInit finds this process to be the main one.
        if (shouldInit()) {
            MiPushClient.registerPush(getApplication(), XM_APP_ID, XM_APP_KEY);
        }

        // Both log methods have empty bodies, so the SDK's log output is discarded.
        com.xiaomi.channel.commonutils.logger.LoggerInterface logger = new com.xiaomi.channel.commonutils.logger.LoggerInterface(){
            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        };

        DebugLog.logError("X4");
        com.xiaomi.mipush.sdk.Logger.setLogger(getApplication(), logger);
        DebugLog.logError("X5");

    }

    /**
     * Searches the running processes for the entry with this pid; a match only counts if its name
     * equals the package name, so a separate process such as "package:name" returns false.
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

    private void gotoLoginActivity() {
        // Defaults to true, so the guide pages show until this flag is stored as false.
        if (SharedPrefs.getInstance().getBoolean("show_guide130", true)) {
            //引导页
            startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
            finish();
        }else {
            // Auto-login needs both the login flag set to true and a stored login user that is not
            // null; otherwise the login screen opens.
            if (SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus", false) && SharedPrefs.getInstance().get("com.selberix.jxb.loginuser") != null) {
                //自动登陆

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        AnalyticsHelper.onEvent(this,"app_start_page");

        // Runs on the Timer's own background thread, not on the main thread.
        TimerTask startTimerTask = new TimerTask() {
            @Override
            public void run() {
                gotoLoginActivity();
            }
        };

        // A cancelled java.util.Timer cannot take new tasks, so each resume creates a new one.
        timer = new Timer();
        timer.schedule(startTimerTask, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Cancelling drops the pending jump, so a splash screen that is paused within 2 s does not
        // navigate.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
