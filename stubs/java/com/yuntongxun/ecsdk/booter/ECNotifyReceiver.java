// Stand-in for the Yuntongxun ECSDK (not served): the receiver the SDK would hand its IM messages
// and calls to; the SDK isn't here, so only the receiving context is kept.
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onReceivedMessage(Context context, ECMessage msg);

    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage msg);

    public abstract void onNotificationClicked(Context context, int model, String json);

    public abstract void onReceiveMessageNotify(Context context, ECMessageNotify msg);

    /** A new SDK version is out; nothing to do by default. */
    @Deprecated
    public void onSoftVersion(Context context, String version, String verDescriptionPath, boolean isForceUpdate) {
    }
}
