/*
 * Handles the outcome of a Tinker patch run. onPatchResult logs the result, stops the separate
 * patch service process and posts a success or failure toast to the main looper. On success it
 * deletes the raw patch file. If the inherited checkIfNeedKill reports that a restart is needed,
 * it kills the current process at once when the app is in the background. Otherwise it waits,
 * through ScreenOffWaiter, for the screen to turn off. ScreenOffWaiter registers a one-shot
 * screen-off receiver that unregisters itself before calling back.
 */
package com.selberix.tinker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.selberix.tinker.utils.ForegroundHelper;
import com.selberix.utils.ToastUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class PatchResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged, so no file is deleted and no restart happens.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Posting to a main-looper Handler makes the toast run on the main thread, whatever thread
        // calls onPatchResult.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    ToastUtils.show("patch success, please restart process");
                } else {
                    ToastUtils.show("patch fail, please check reason");
                }
            }
        });
        if (result.isSuccess) {
            // The raw patch file is removed only after success, so a failed patch leaves it on
            // disk.
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                TinkerLog.i(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }

            if (checkIfNeedKill(result)) {
                // In the background the kill happens immediately; in the foreground it is deferred
                // until the screen turns off, so a visible session is not cut short.
                if (ForegroundHelper.isInBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    //wait until the screen is off, then restart
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.RestartCallback() {
                        @Override
                        public void onRestart() {
                            restartProcess();
                        }
                    });
                }

            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Kills only this process; whether the app comes back, and when, is left to the system.
        Process.killProcess(Process.myPid());
    }

    /**
     * Calls back once the screen turns off.
     */
    static class ScreenOffWaiter {
        /**
         * The constructor registers the receiver and returns at once; the callback fires later, on
         * the first screen-off broadcast.
         */
        ScreenOffWaiter(Context context, RestartCallback callback) {
            final RestartCallback waitCallback = callback;

            // Register our broadcast receiver
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent yields an empty action, which fails the screen-off check, so
                    // the receiver stays registered.
                    String action = intent == null ? "" : intent.getAction();//加了防止空指针异常保护
                    TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering before the callback makes the receiver one-shot, so a
                        // later screen-off does not trigger the restart again.
                        context.unregisterReceiver(this);
                        if (waitCallback != null) {
                            waitCallback.onRestart();
                        }
                    }
                }
            }, intentFilter);
        }

        interface RestartCallback {
            void onRestart();
        }
    }
}
