/*
 * Reports the active network's connectivity either as one of four int codes or as a Wi-Fi yes/no,
 * reading ConnectivityManager.getActiveNetworkInfo on each call. The no-argument Wi-Fi check uses
 * GlobalContext.context, so that must be set before it is called.
 */
package com.selberix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selberix.fspackage.GlobalContext;

/**
 * 网络状态（ConnectivityManager）
 */
public class NetworkUtils {
    /** 已连接 */
    public static final int NETWORK_OK = 0;
    /** 没有可用网络 */
    public static final int NETWORK_NOT_READY = 1;
    /** 网络正在连接或被挂起，请求会超时 */
    public static final int NETWORK_TIMEOUT = 2;
    /** 网络已断开或状态未知 */
    public static final int NETWORK_ERROR = 3;

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no manager or no active network at all counts as not ready rather than as an
        // error.
        if (info == null) {
            return NETWORK_NOT_READY;
        }
        switch (info.getState()) {
            case CONNECTED:
                return NETWORK_OK;
            case CONNECTING:
            case SUSPENDED:
                return NETWORK_TIMEOUT;
            // DISCONNECTING, DISCONNECTED and UNKNOWN all land here.
            default:
                return NETWORK_ERROR;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A connected mobile network gives false, and Wi-Fi that is still connecting also gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(GlobalContext.context);
    }
}
