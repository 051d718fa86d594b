/*
 * Cancels every notification this app has posted, using GlobalContext.context, which must be set
 * first.
 */
package com.selberix.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.selberix.fspackage.GlobalContext;

/**
 * 界面状态复位：收到并处理推送时清掉通知栏中本应用的通知
 */
public class UiUtils {

    public static void reset() {
        NotificationManager nm = (NotificationManager) GlobalContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
