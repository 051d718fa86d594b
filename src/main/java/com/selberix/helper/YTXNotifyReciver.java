/*
 * Receives callbacks from the Yuntongxun SDK and forwards IM messages, group notices, message
 * notifies and incoming calls as intents to the nested NotifyService. Each of these intents holds
 * an operation code under service_opt_code: 1 for a call and 2 for a message. A message intent
 * also holds a subtype under message_type (17, 19 or 20) and the payload under sdk_im_message.
 * NotifyService initialises the SDK when needed and passes only subtype 17 on to YtxSdkManager.
 * Notification clicks skip the service and open MainActivity directly.
 */
package com.selberix.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selberix.activity.MainActivity;
import com.selberix.utils.DebugLog;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

/**
 * 云通讯广播接收器，把收到的消息和呼叫转交给 NotifyService 处理。
 */
public class YTXNotifyReciver extends ECNotifyReceiver {


    /**
     * The type becomes the opcode read back by NotifyService.handleIntent, which treats 0 as
     * invalid. Callers must therefore pass a nonzero value.
     */
    public Intent buildServiceAction(int type) {
        DebugLog.log("--------------", "buildServiceAction");
        Intent intent = new Intent(getContext(), NotifyService.class);
        intent.putExtra("service_opt_code", type);
        return intent;
    }

    /**
     * Every message intent uses opcode 2, the only opcode handleIntent dispatches. The subtype
     * tells dispatchReceivedMessage which class to read the sdk_im_message extra as.
     */
    public Intent buildMessageServiceAction(int messagetype) {
        DebugLog.log("--------------", "buildMessageServiceAction");
        Intent intent = buildServiceAction(2);
        intent.putExtra("message_type", messagetype);
        return intent;
    }

    @Override
    public void onReceivedMessage(Context context, ECMessage msg) {
        DebugLog.log("--------------", "----------------onReceivedMessage");
        // Subtype 17 is the only one that dispatchReceivedMessage hands to
        // YtxSdkManager.handleMessage.
        Intent onReceivedMessageIntent = buildMessageServiceAction(17);
        onReceivedMessageIntent.putExtra("sdk_im_message", msg);
        context.startService(onReceivedMessageIntent);

    }

    @Override
    public void onCallArrived(Context context, Intent intent) {
        DebugLog.log("--------------", "onCallArrived");
        Intent callArrivedIntent = buildServiceAction(1);
        // All extras from the SDK intent are copied over. handleIntent makes sure the SDK is
        // initialised for opcode 1 but then takes its default branch, so nothing further happens
        // with the call.
        callArrivedIntent.putExtras(intent);
        context.startService(callArrivedIntent);
    }

    @Override
    public void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage msgs) {
        DebugLog.log("--------------", "onReceiveGroupNoticeMessage");
        Intent receiveGroupNoticeMessageIntent = buildMessageServiceAction(19);
        receiveGroupNoticeMessageIntent.putExtra("sdk_im_message", msgs);
        context.startService(receiveGroupNoticeMessageIntent);

    }

    @Override
    public void onNotificationClicked(Context context, int model, String json) {
        DebugLog.log("--------------", "onNotificationClicked");
        Intent notificationClickedIntent = new Intent(context, MainActivity.class);
        notificationClickedIntent.putExtra("Main_Session", json);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
        // SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity, clearing what is
        // above it, and hands it the json through onNewIntent instead of creating a second copy.
        notificationClickedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationClickedIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationClickedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(notificationClickedIntent);
    }

    @Override
    public void onReceiveMessageNotify(Context context, ECMessageNotify msgs) {
        DebugLog.log("--------------", "onReceiveMessageNotify");
        // Subtype 20 makes dispatchReceivedMessage read the payload as an ECMessageNotify.
        Intent receiveMessageNotifyIntent = buildMessageServiceAction(20);
        receiveMessageNotifyIntent.putExtra("sdk_im_message", msgs);
        context.startService(receiveMessageNotifyIntent);

    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSoftVersion(Context context, String version, String verDescriptionPath, boolean isForceUpdate) {
        super.onSoftVersion(context, version, verDescriptionPath, isForceUpdate);
    }

    /**
     * 处理接收器转交过来的呼叫和 IM 消息，目前只分发 IM 消息。
     */
    public static class NotifyService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            DebugLog.log("********************", String.format("onStartCommand flags :%d startId :%d intent %s",
                    flags, startId, intent));
            handleIntent(intent);
            // START_STICKY asks the system to restart the service after it is killed. Such a
            // restart can deliver a null intent, which handleIntent ignores.
            return Service.START_STICKY;
        }

        private void handleIntent(Intent intent) {
            if (null == intent) {
                return;
            }

            // An intent without the opcode extra reads as 0 and is rejected just below.
            int what = intent.getIntExtra("service_opt_code", 0);
            if (0 == what) {
                DebugLog.log("********************", "receiveImp invalid opcode.");
                return;
            }
            // This runs for every nonzero opcode before the switch, so even intents that are not
            // dispatched trigger SDK initialisation.
            if (!YtxSdkManager.INSTANCE.isSDKInit()) {
                YtxSdkManager.INSTANCE.initYTXSDK();
            }
            switch (what) {
                case 2:
                    // 收到IM消息
                    dispatchReceivedMessage(intent);
                    break;

                default:
                    break;
            }
        }

        private void dispatchReceivedMessage(Intent intent) {
            if (null == intent) {
                DebugLog.log("********************", "dispatch receive message fail.");
                return;
            }
            DebugLog.log("********************", "dispatchOnReceiveMessage");
            // A message intent without a subtype reads as -1 and is dropped. An unknown subtype
            // falls through the switch and does nothing.
            int messageType = intent.getIntExtra("message_type", -1);
            if (messageType == -1) {
                return;
            }

            switch (messageType) {
                case 17:
                    ECMessage onReceivedMessage = intent.getParcelableExtra("sdk_im_message");
                    YtxSdkManager.INSTANCE.handleMessage(onReceivedMessage, true,
                            false);
                    break;
                case 19:
                    ECGroupNoticeMessage onReceiveGroupNoticeMessage = intent.getParcelableExtra("sdk_im_message");
                    break;
                case 20:
                    ECMessageNotify onReceiveMessageNotify = intent.getParcelableExtra("sdk_im_message");
                    break;
            }
        }


    }
}
