/*
 * Drives the app user's JMessage account. loginAndRetry points local conversation and message
 * storage at the user, then login alternates with register, each retry posted to the main thread,
 * until a login succeeds or the retries run out. A successful login records loginName, pushes the
 * app's nickname and avatar, and posts IM_LOGIN_SUCCESS. checkLoginState compares loginName with
 * the account JMessage reports and guards sending and profile updates; a mismatch clears loginName
 * and posts IM_CONFLICT_LOGIN once. getMessages pages a conversation from the newest message and
 * returns each page oldest first.
 */
package com.selberix.helper.im;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.selberix.data.ConversationManager;
import com.selberix.data.MessageManager;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.MessageExtraModel;
import com.selberix.model.MessageModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天(JMessage)账号：应用登录后登录 IM（账号不存在时先注册，失败重试），退出，同步昵称和头像；
 * 登录被别处顶掉时发出 IM_CONFLICT_LOGIN。
 */
public class ImManager {
    private static final String TAG = "ImManager";
    /**
     * Counts retries after the first attempt, so one loginAndRetry makes at most 4 login calls and
     * 3 register calls.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Milliseconds to wait before the next login when register failed; after a successful register
     * the login is retried at once.
     */
    private static final long RETRY_DELAY = 3000;
    private static final int PAGE_SIZE = 20;

    private static ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    /**
     * Retries are posted here, so each login after the first starts on the main thread, whatever
     * thread ran the callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 已登录 IM 的账号；未登录或已退出时为 null
     */
    private String loginName;

    private ImManager() {
    }

    /**
     * 登录 IM；失败时注册一次（账号已存在则注册失败，不影响）再登录，最多重试 MAX_RETRY 次
     */
    public void loginAndRetry(String userName, String password, RegisterOptionalUserInfo optionalUserInfo) {
        // 本地的会话和消息按登录用户存取
        ConversationManager.INSTANCE.setCurrentUid(userName);
        MessageManager.INSTANCE.setCurrentUid(userName);
        // The first attempt carries the full retry budget.
        login(userName, password, optionalUserInfo, MAX_RETRY);
    }

    private void login(final String userName, final String password, final RegisterOptionalUserInfo optionalUserInfo, final int retry) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                DebugLog.logWithTag(TAG, "login " + userName + ": " + code + " " + desc);
                if (code == 0) {
                    // Set before the profile updates so that their checkLoginState call compares
                    // JMessage's account with this one.
                    loginName = userName;
                    //资料以应用的为准
                    if (optionalUserInfo != null) {
                        // Either value may be null; the update methods then skip that field.
                        updateNickname(optionalUserInfo.getNickname());
                        updateAddress(optionalUserInfo.getAddress());
                    }
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_LOGIN_SUCCESS, userName));
                } else if (retry > 0) {
                    // Any login failure, not only an unknown account, leads to a register attempt;
                    // the register result only picks the delay.
                    JMessageClient.register(userName, password, optionalUserInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int registerCode, String registerDesc) {
                            // Example with retry 3: a failure leads to register and then a login
                            // with 2, then 1, then 0; a failure at 0 ends the chain with only the
                            // log line, and no event is posted.
                            handler.postDelayed(() -> login(userName, password, optionalUserInfo, retry - 1),
                                    registerCode == 0 ? 0 : RETRY_DELAY);
                        }
                    });
                }
            }
        });
    }

    public void logout() {
        // Cleared first so that a later checkLoginState treats the user as logged out rather than
        // displaced.
        loginName = null;
        JMessageClient.logout();
    }

    /**
     * 登录过的账号已不在 IM 登录状态（被别处登录顶掉）时，发出 IM_CONFLICT_LOGIN
     */
    public boolean checkLoginState() {
        if (loginName == null) {
            // Nobody was logged in, so there is no conflict to report.
            return true;
        }
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null && loginName.equals(myInfo.getUserName())) {
            return true;
        }
        DebugLog.logWithTag(TAG, "conflict login " + loginName);
        // Clearing it makes the conflict event fire once; later checks return true until the next
        // successful login.
        loginName = null;
        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_CONFLICT_LOGIN, ""));
        return false;
    }

    public void syncNicknameFromLoginUser(String nickname) {
        updateNickname(nickname);
    }

    public void updateNickname(String nickname) {
        UserInfo myInfo = myInfo();
        if (myInfo == null || nickname == null) {
            return;
        }
        // Edits the UserInfo that getMyInfo returned, then sends only the nickname field.
        myInfo.setNickname(nickname);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, logResult("nickname"));
    }

    /**
     * IM 资料的 address 存头像地址
     */
    public void updateAddress(String avatarUrl) {
        UserInfo myInfo = myInfo();
        if (myInfo == null || avatarUrl == null) {
            return;
        }
        // Only the address field is sent, and it carries the avatar url.
        myInfo.setAddress(avatarUrl);
        JMessageClient.updateMyInfo(UserInfo.Field.address, myInfo, logResult("address"));
    }

    /**
     * 会话的第 page 页（从 1 开始，每页 PAGE_SIZE 条，从最新往前数，跳过 offset 条），按时间先后排列；
     * 没有会话时为空
     */
    public List<Message> getMessages(Conversation conversation, int offset, int page) {
        List<Message> result = new ArrayList<>();
        if (conversation == null || page < 1) {
            return result;
        }
        // Example: offset 5 and page 2 start 25 messages back from the newest and take up to 20;
        // page 1 would start 5 back.
        List<Message> newest = conversation.getMessagesFromNewest(offset + (page - 1) * PAGE_SIZE, PAGE_SIZE);
        if (newest != null) {
            // The SDK returns the newest message first, so walking backwards gives the oldest
            // first.
            for (int i = newest.size() - 1; i >= 0; i--) {
                result.add(newest.get(i));
            }
        }
        return result;
    }

    /**
     * 以文本消息发出，类型、文件地址、表情文字和语音时长放在消息附加字段里；
     * conversation 为 null 时按消息的 chatUid/chatType 取会话
     */
    public void sendMessage(Conversation conversation, MessageModel model, BasicCallback callback) {
        // The callback must be non-null, since each early exit reports code -1 through it.
        if (!checkLoginState()) {
            callback.gotResult(-1, "IM not logged in");
            return;
        }
        Conversation target = conversation;
        if (target == null && model.getChatUid() != null) {
            // For a group chat the uid must parse as a long, or Long.parseLong throws
            // NumberFormatException.
            target = model.getChatType() == MessageModel.ChatType.GroupChat
                    ? Conversation.createGroupConversation(Long.parseLong(model.getChatUid()))
                    : Conversation.createSingleConversation(model.getChatUid());
        }
        if (target == null) {
            callback.gotResult(-1, "no conversation");
            return;
        }
        TextContent content = new TextContent(model.getContent());
        MessageExtraModel extra = model.getExtraModel();
        if (extra != null) {
            // Both numbers are set whenever extra exists, but each string only when it is
            // non-null, so a reader must allow the strings to be absent.
            content.setNumberExtra("msgType", extra.getMsgType());
            content.setNumberExtra("duration", extra.getDuration());
            if (extra.getFileurl() != null) {
                content.setStringExtra("fileurl", extra.getFileurl());
            }
            if (extra.getFaceText() != null) {
                content.setStringExtra("faceText", extra.getFaceText());
            }
        }
        Message message = target.createSendMessage(content);
        // A null from createSendMessage is reported as not logged in.
        if (message == null) {
            callback.gotResult(-1, "IM not logged in");
            return;
        }
        // Set before sending so that the caller hears the final result.
        message.setOnSendCompleteCallback(callback);
        JMessageClient.sendMessage(message);
    }

    private UserInfo myInfo() {
        // A detected conflict makes the profile updates skip without any report.
        if (!checkLoginState()) {
            return null;
        }
        return JMessageClient.getMyInfo();
    }

    private BasicCallback logResult(final String what) {
        // Results of profile updates are only logged; callers get no success or failure.
        return new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                DebugLog.logWithTag(TAG, "update " + what + ": " + code + " " + desc);
            }
        };
    }
}
