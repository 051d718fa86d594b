// Stand-in for the JMessage IM SDK (not served): the IM entry point, served by the in-process
// service model.LocalIm (no IM server is reached; login and registration are kept, not checked
// against a service).
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.LocalIm;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * Every call forwards to the in-process LocalIm instead of a JMessage server. Account and
 * membership calls pass LocalIm's result code to LocalIm.answer. The group queries first work out
 * their result and code, then post the typed callback through LocalIm.runOnMain, and a null or
 * negative result maps to one fixed error code.
 */
public class JMessageClient {
    private JMessageClient() {
    }

    /**
     * Takes the app key from the manifest's JPUSH_APPKEY meta-data.
     */
    public static void init(Context context, boolean msgRoaming) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appKey = info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
        LocalIm.setAppKey(appKey);
    }

    public static void setDebugMode(boolean enable) {
        LocalIm.setDebug(enable);
    }

    /**
     * This stand-in shows no notifications, so there is nothing to set.
     */
    public static void setNotificationFlag(int flag) {
    }

    /**
     * The receiver's public onEvent(XxxEvent) / onEventMainThread(XxxEvent) methods get the events
     * (MessageEvent).
     */
    public static void registerEventReceiver(Object receiver) {
        LocalIm.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        LocalIm.unregisterReceiver(receiver);
    }

    // ---- account ----

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        int code = LocalIm.register(userName, password,
                optionalUserInfo == null ? null : optionalUserInfo.getNickname(),
                optionalUserInfo == null ? null : optionalUserInfo.getAddress());
        LocalIm.answer(callback, code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        LocalIm.login(userName, password, callback);
    }

    public static void logout() {
        LocalIm.logout();
    }

    /**
     * A copy of the logged-in user's profile, or null.
     */
    public static UserInfo getMyInfo() {
        return LocalIm.myInfo();
    }

    /**
     * Writes the given field (or all of them) of info into the logged-in user's profile.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        LocalIm.answer(callback, LocalIm.updateMyInfo(field, info));
    }

    // ---- conversations and messages ----

    public static Conversation getSingleConversation(String userName) {
        return LocalIm.findConversation(ConversationType.single, userName);
    }

    public static Conversation getGroupConversation(long groupId) {
        return LocalIm.findConversation(ConversationType.group, String.valueOf(groupId));
    }

    public static List<Conversation> getConversationList() {
        return LocalIm.conversationList();
    }

    public static int getAllUnReadMsgCount() {
        return LocalIm.unreadTotal();
    }

    public static void enterSingleConversation(String userName) {
        LocalIm.enter(ConversationType.single, userName);
    }

    public static void enterGroupConversation(long groupId) {
        LocalIm.enter(ConversationType.group, String.valueOf(groupId));
    }

    public static void exitConversation() {
        LocalIm.exit();
    }

    public static boolean deleteSingleConversation(String userName) {
        return LocalIm.deleteConversation(ConversationType.single, userName);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return LocalIm.deleteConversation(ConversationType.group, String.valueOf(groupId));
    }

    public static Message createSingleTextMessage(String userName, String text) {
        Conversation conversation = Conversation.createSingleConversation(userName);
        return conversation == null ? null : conversation.createSendTextMessage(text);
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        Conversation conversation = Conversation.createGroupConversation(groupId);
        return conversation == null ? null : conversation.createSendTextMessage(text);
    }

    /**
     * Delivers the message; its send-complete callback tells the result, and getStatus() gives
     * send_success or send_fail.
     */
    public static void sendMessage(Message message) {
        LocalIm.send(message);
    }

    // ---- groups ----

    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        // Unlike the SDK, which asks its server, the ids are read at once on the caller's thread;
        // only the callback is posted through runOnMain.
        final List<Long> ids = LocalIm.groupIds();
        final int code = ids == null ? LocalIm.ERR_NOT_LOGGED_IN : LocalIm.OK;
        LocalIm.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, LocalIm.describe(code), ids);
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo info = LocalIm.groupInfo(groupId);
        final int code = info == null ? LocalIm.ERR_GROUP_NOT_EXIST : LocalIm.OK;
        LocalIm.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, LocalIm.describe(code), info);
            }
        });
    }

    public static void getGroupMembers(long groupId, final GetGroupMembersCallback callback) {
        final List<UserInfo> members = LocalIm.groupMembers(groupId);
        final int code = members == null ? LocalIm.ERR_GROUP_NOT_EXIST : LocalIm.OK;
        LocalIm.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, LocalIm.describe(code), members);
            }
        });
    }

    /**
     * Makes a group owned by the logged-in user, who is its first member.
     */
    public static void createGroup(String groupName, String groupDescription, final CreateGroupCallback callback) {
        final long groupId = LocalIm.createGroup(groupName, groupDescription);
        // Any negative id from LocalIm.createGroup is reported as not logged in, whatever made it
        // fail.
        final int code = groupId < 0 ? LocalIm.ERR_NOT_LOGGED_IN : LocalIm.OK;
        LocalIm.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, LocalIm.describe(code), groupId);
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        LocalIm.answer(callback, LocalIm.addGroupMembers(groupId, userNames));
    }
}
