/*
 * Supplies a device id, preferring Settings.Secure.ANDROID_ID and otherwise falling back to a
 * random hashed UUID stored in SharedPrefs under KEY_DEVICE_ID, so the fallback is generated once
 * and reused on later calls. generateHashedUuid is also used on its own for random names.
 */
package com.selberix.utils;

import android.provider.Settings;

import com.selberix.fspackage.GlobalContext;

import java.util.UUID;

/**
 * 设备标识与随机名
 */
public class DeviceIdentity {
    private static final String KEY_DEVICE_ID = "com.selberix.jxb.deviceid";

    /**
     * 随机 UUID 的 MD5（32 位十六进制），用作上传文件名、录音文件名
     */
    public static String generateHashedUuid() {
        return Md5Util.md5(UUID.randomUUID().toString());
    }

    /**
     * 本机标识：ANDROID_ID，取不到时生成一个并保存，之后保持不变
     */
    public static String getIdentity() {
        String id = null;
        try {
            id = Settings.Secure.getString(GlobalContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            DebugLog.logError("读取 ANDROID_ID 失败: " + e.getMessage());
        }
        if (id != null && id.length() > 0) {
            return id;
        }
        id = SharedPrefs.getInstance().getString(KEY_DEVICE_ID);
        // A new id is generated and saved only when nothing is stored yet.
        if (id == null || id.length() == 0) {
            id = generateHashedUuid();
            SharedPrefs.getInstance().putString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
