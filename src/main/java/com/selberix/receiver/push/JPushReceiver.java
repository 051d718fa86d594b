/*
 * Handles push broadcasts by action: a registration broadcast only logs the id; a received message
 * or notification passes its extras string to PushRouter and posts a timetable-update event on
 * RxBus; an opened notification is reported to the push SDK and then routed with its alert text
 * and extras. Any other action is only logged.
 */
package com.selberix.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.utils.DebugLog;

/**
 * 极光推送的广播：收到消息/通知时通知页面（文章公告、班级圈刷新），点开通知时交给 PushRouter 打开对应页面。
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts with no extras are dropped before any logging or routing.
        if (bundle == null) {
            return;
        }
        String action = intent.getAction();
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        DebugLog.logWithTag(TAG, action + " extras=" + extras);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            DebugLog.logWithTag(TAG, "registration id " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            PushRouter.getInstance().notifyArticleNotice(extras);
            //班级圈未读和消息刷新
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.JPUSH_UPDATE_TIME_TABLE, ""));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // Reporting comes before routing, so the open is recorded even if routing throws.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            PushRouter.getInstance().routeJpushMessage(context, bundle.getString(JPushInterface.EXTRA_ALERT), extras);
        }
    }
}
