// Stand-in for the MiPush SDK (not served): no push service is reached, so no push arrives; the
// registration is written to the SDK's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush appId=" + appId + " package=" + (context == null ? null : context.getPackageName()));
    }
}
