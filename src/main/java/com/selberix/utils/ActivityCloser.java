/*
 * Closes an Activity after a fixed delay by posting a runnable to the shared handler from
 * AppResourceUtils. The plain call waits 2500 ms. The callback variant waits 1500 ms and runs its
 * callback synchronously before posting. The runnable holds the Activity only through a
 * WeakReference, so a pending post does not keep it reachable.
 */
package com.selberix.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 统一处理Activity定时关闭，支持带回调
 */
public class ActivityCloser {
    public interface BeforeFinishCallback {
        void onBeforeFinish();
    }

    public static void scheduleFinish(Activity activity) {
        AppResourceUtils.getHandler().postDelayed(new FinishRunnable(new WeakReference<>(activity)), 2500);
    }

    public static void scheduleFinishWithCallback(Activity activity, BeforeFinishCallback cb) {
        if (cb != null) cb.onBeforeFinish();
        AppResourceUtils.getHandler().postDelayed(new FinishRunnable(new WeakReference<>(activity)), 1500);
    }

    private static class FinishRunnable implements Runnable {
        WeakReference<Activity> activityRef;

        FinishRunnable(WeakReference<Activity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void run() {
            // If the Activity was garbage-collected during the delay, nothing is finished.
            if (activityRef.get() == null) return;
            activityRef.get().finish();
        }
    }
}
