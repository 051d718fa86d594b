// Stand-in for AndroidUtilCode (served only with AndroidX and Kotlin): short toasts from any thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        final CharSequence message = text == null ? "null" : text;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Unlike AndroidUtilCode, a toast still showing is not cancelled first.
                Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
