/*
 * Thin wrappers passing the app context from GlobalContext to JPush. One reports a notification as
 * opened by its id, and the other binds a user id as alias with a tag set, whose result arrives in
 * the callback.
 */
package com.selberix.utils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selberix.fspackage.GlobalContext;

import java.util.Set;

/**
 * 推送SDK辅助类，可集中管理推送相关方法
 */
public class JPushHelper {

    public static void reportOpenedNotification(String id) {
        JPushInterface.reportNotificationOpened(GlobalContext.context, id);
    }

    public static void bindAliasAndTags(String userId, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.setAliasAndTags(GlobalContext.context, userId, tags, callback);
    }
}
