/*
 * Returns the app's version name, obtained through ClipboardUtils, as the app info string.
 */
package com.selberix.utils;

import android.content.Context;

/**
 * 上报给客服消息的应用信息：当前版本名
 */
public class AppInfoUtils {

    public static String getAppInfo(Context context) {
        return ClipboardUtils.getVersionName(context);
    }
}
