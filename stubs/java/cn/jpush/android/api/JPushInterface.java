// Stand-in for the JPush SDK (not served): no push service is reached, so no push arrives; the
// calls are logged in debug mode and alias/tags settings are answered with success.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** broadcast actions and extras of the push receiver */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String TAG = "JPush";

    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    /** Usage statistics only: logged in debug mode. */
    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        log("notification opened " + msgId);
    }

    /**
     * Answers 0 with the alias and tags that were set.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Set<String> set = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(tags);
        log("alias " + alias + " tags " + set);
        if (callback != null) {
            callback.gotResult(0, alias, set);
        }
    }

    private static void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }
}
