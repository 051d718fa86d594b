/*
 * Keeps a one-way flag that marks the SDK as set up, and forwards each non-null incoming message
 * to RxBus as an IM_RECIVER_MSG event; the notify and offline flags are only logged.
 */
package com.selberix.helper;

import com.selberix.utils.DebugLog;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 云通讯 SDK 的状态，以及把收到的消息转给界面（RxBus 的 IM_RECIVER_MSG 事件）
 */
public enum YtxSdkManager {
    INSTANCE;

    private volatile boolean sdkInit = false;

    public boolean isSDKInit() {
        return sdkInit;
    }

    public synchronized void initYTXSDK() {
        // Repeat calls return at once, so the flag is set and logged only one time.
        if (sdkInit) return;
        sdkInit = true;
        DebugLog.logWithTag("YtxSdkManager", "云通讯 SDK 已初始化");
    }

    /**
     * @param notify  是否提示新消息
     * @param offline 是否为离线消息
     */
    public void handleMessage(ECMessage message, boolean notify, boolean offline) {
        if (message == null) return;
        DebugLog.logWithTag("YtxSdkManager", "收到消息 notify=" + notify + " offline=" + offline);
        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_RECIVER_MSG, message));
    }
}
