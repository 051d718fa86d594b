// Stand-in for ShareSDK (not served): the platforms the app shares to (Wechat, WechatMoments, QQ).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList("Wechat", "WechatMoments", "QQ"));
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        synchronized (platforms) {
            for (String name : NAMES) {
                if (!platforms.containsKey(name)) {
                    platforms.put(name, new Platform(name));
                }
            }
        }
    }

    /**
     * The platform of that name, or null for one this stand-in doesn't know.
     */
    public static Platform getPlatform(String name) {
        synchronized (platforms) {
            initSDK(null);
            return platforms.get(name);
        }
    }

    public static List<String> getPlatformNames() {
        return NAMES;
    }
}
