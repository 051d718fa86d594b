// Stand-in for the JMessage IM SDK (not served): the in-process IM service behind JMessageClient
// (not SDK API). Accounts, groups and every user's conversations are kept in memory (static), so
// users who log in one after another in one process message each other; one user is logged in at
// a time. Results go to callbacks on the main thread (at once when the call is made there). The
// backend stand-in in the same process keeps the class groups (putGroup) and sends the system
// account's messages (serverSend), as the app's server does with the IM server.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIm {
    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_INVALID_ARGUMENT = 871301;
    public static final int ERR_MESSAGE_NOT_FOUND = 871302;
    public static final int ERR_FILE_NOT_FOUND = 871303;
    public static final int ERR_USER_EXISTS = 898001;
    public static final int ERR_USER_NOT_EXIST = 898002;
    public static final int ERR_WRONG_PASSWORD = 898003;
    public static final int ERR_GROUP_NOT_EXIST = 898004;
    public static final int ERR_NOT_GROUP_MEMBER = 898005;

    private static final String TAG = "JMessage";

    static final Object LOCK = new Object();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<Long, Group> groups = new LinkedHashMap<>();
    private static final Map<Integer, Message> messages = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static String current;
    private static String entered;
    private static String appKey = "";
    private static boolean debug;
    private static int nextMessageId = 1;
    private static long nextUserId = 1;
    private static long nextGroupId = 10000000L;

    private LocalIm() {
    }

    private static final class Account {
        final UserInfo info;
        /** null until the user registers: messages can reach a user before that */
        String password;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();

        Account(UserInfo info) {
            this.info = info;
        }
    }

    private static final class Group {
        final long id;
        String name;
        String description;
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> blockedBy = new LinkedHashSet<>();

        Group(long id) {
            this.id = id;
        }
    }

    // ---- set-up, accounts, login ----

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    static String appKey() {
        return appKey;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static String describe(int code) {
        switch (code) {
            case OK: return "Success";
            case ERR_NOT_LOGGED_IN: return "not logged in";
            case ERR_MESSAGE_NOT_FOUND: return "message not found";
            case ERR_FILE_NOT_FOUND: return "file not found";
            case ERR_USER_EXISTS: return "user already exists";
            case ERR_USER_NOT_EXIST: return "user not exist";
            case ERR_WRONG_PASSWORD: return "wrong password";
            case ERR_GROUP_NOT_EXIST: return "group not exist";
            case ERR_NOT_GROUP_MEMBER: return "not a member of the group";
            default: return "invalid argument";
        }
    }

    private static Account account(String userName, boolean create) {
        Account account = accounts.get(userName);
        if (account == null && create) {
            account = new Account(new UserInfo(nextUserId++, userName, appKey));
            accounts.put(userName, account);
        }
        return account;
    }

    public static int register(String userName, String password, String nickname, String address) {
        if (isEmpty(userName) || isEmpty(password)) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            Account account = account(userName, true);
            if (account.password != null) {
                return ERR_USER_EXISTS;
            }
            account.password = password;
            if (nickname != null) {
                account.info.setNickname(nickname);
            }
            if (address != null) {
                account.info.setAddress(address);
            }
        }
        log("registered " + userName);
        return OK;
    }

    /**
     * Logs userName in, logging out whoever was in.
     */
    public static int login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            Account account = userName == null ? null : accounts.get(userName);
            if (account == null || account.password == null) {
                code = ERR_USER_NOT_EXIST;
            } else if (!account.password.equals(password)) {
                code = ERR_WRONG_PASSWORD;
            } else {
                code = OK;
                current = userName;
                entered = null;
            }
        }
        log("login " + userName + ": " + code);
        answer(callback, code);
        return code;
    }

    public static void logout() {
        synchronized (LOCK) {
            log("logout " + current);
            current = null;
            entered = null;
        }
    }

    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return current == null ? null : accounts.get(current).info.copy();
        }
    }

    public static int updateMyInfo(UserInfo.Field field, UserInfo info) {
        if (field == null || info == null) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (current == null) {
                return ERR_NOT_LOGGED_IN;
            }
            UserInfo mine = accounts.get(current).info;
            if (field == UserInfo.Field.nickname || field == UserInfo.Field.all) {
                mine.setNickname(info.getNickname());
            }
            if (field == UserInfo.Field.address || field == UserInfo.Field.all) {
                mine.setAddress(info.getAddress());
            }
            return OK;
        }
    }

    /**
     * A copy of the user's profile; a user nobody has registered or written to yet gets a bare one.
     */
    static UserInfo userInfo(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account != null ? account.info.copy() : new UserInfo(0, userName, appKey);
        }
    }

    // ---- conversations ----

    private static String key(ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static Conversation conversation(Account account, ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        Conversation conversation = account.conversations.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(account.info.getUserName(), type, targetId);
            account.conversations.put(key, conversation);
        }
        return conversation;
    }

    /**
     * The logged-in user's conversation, made when missing, or null. Opening a group's
     * conversation doesn't join the group: the app's backend keeps its members (putGroup).
     */
    public static Conversation openConversation(ConversationType type, String targetId) {
        if (isEmpty(targetId)) {
            return null;
        }
        synchronized (LOCK) {
            if (current == null) {
                return null;
            }
            return conversation(accounts.get(current), type, targetId, true);
        }
    }

    public static Conversation findConversation(ConversationType type, String targetId) {
        synchronized (LOCK) {
            return current == null ? null : conversation(accounts.get(current), type, targetId, false);
        }
    }

    /**
     * The logged-in user's conversations, the latest message first.
     */
    public static List<Conversation> conversationList() {
        List<Conversation> list;
        synchronized (LOCK) {
            if (current == null) {
                return new ArrayList<>();
            }
            list = new ArrayList<>(accounts.get(current).conversations.values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static boolean deleteConversation(ConversationType type, String targetId) {
        synchronized (LOCK) {
            if (current == null) {
                return false;
            }
            Conversation conversation = accounts.get(current).conversations.remove(key(type, targetId));
            if (conversation == null) {
                return false;
            }
            conversation.deleteAllMessage();
            return true;
        }
    }

    /**
     * While a conversation is entered, its incoming messages don't raise its unread count.
     */
    public static void enter(ConversationType type, String targetId) {
        synchronized (LOCK) {
            entered = current == null ? null : key(type, targetId);
        }
    }

    public static void exit() {
        synchronized (LOCK) {
            entered = null;
        }
    }

    public static int unreadTotal() {
        synchronized (LOCK) {
            int total = 0;
            if (current != null) {
                for (Conversation conversation : accounts.get(current).conversations.values()) {
                    total += conversation.unread;
                }
            }
            return total;
        }
    }

    static void forget(Message message) {
        messages.remove(message.id);
    }

    static String summary(MessageContent content) {
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        } else if (content instanceof ImageContent) {
            return "[图片]";
        } else if (content instanceof VoiceContent) {
            return "[语音]";
        }
        return content == null ? "" : "[自定义消息]";
    }

    // ---- messages ----

    static Message createMessage(Conversation conversation, MessageContent content) {
        if (content == null) {
            return null;
        }
        synchronized (LOCK) {
            if (current == null || !current.equals(conversation.owner)) {
                return null;
            }
            Message message = new Message();
            message.id = nextMessageId++;
            message.owner = current;
            message.direct = MessageDirect.send;
            message.status = MessageStatus.created;
            message.content = content;
            message.createTime = System.currentTimeMillis();
            message.fromName = current;
            message.targetType = conversation.type;
            message.targetId = conversation.targetId;
            message.haveRead = true;
            conversation.messages.add(message);
            messages.put(message.id, message);
            return message;
        }
    }

    /**
     * Sends a message made by Conversation.createSendMessage (or again after it failed): each
     * receiver gets a copy in their conversation with the sender (or in the group's), with an
     * unread count, and the logged-in receiver a MessageEvent. The message's upload progress and
     * send-complete callbacks are then called. Blocking members of a group get nothing.
     */
    public static void send(Message handle) {
        final Message message;
        int code = OK;
        final List<Object> events = new ArrayList<>();
        synchronized (LOCK) {
            message = handle == null ? null : messages.get(handle.getId());
            if (message == null) {
                code = ERR_MESSAGE_NOT_FOUND;
            } else if (current == null || !current.equals(message.owner)) {
                code = ERR_NOT_LOGGED_IN;
            } else if (message.direct != MessageDirect.send || message.status == MessageStatus.send_success) {
                code = ERR_INVALID_ARGUMENT;
            } else if (!filesExist(message.content)) {
                code = ERR_FILE_NOT_FOUND;
            }
            List<String> targets = new ArrayList<>();
            if (code == OK) {
                message.status = MessageStatus.send_going;
                if (message.targetType == ConversationType.single) {
                    targets.add(message.targetId);
                } else {
                    Group group = groups.get(Long.parseLong(message.targetId));
                    if (group == null) {
                        code = ERR_GROUP_NOT_EXIST;
                    } else if (!group.members.contains(current)) {
                        code = ERR_NOT_GROUP_MEMBER;
                    } else {
                        for (String member : group.members) {
                            if (!member.equals(current) && !group.blockedBy.contains(member)) {
                                targets.add(member);
                            }
                        }
                    }
                }
            }
            if (code == OK) {
                for (String receiver : targets) {
                    Message copy = deliver(message, receiver);
                    if (receiver.equals(current)) {
                        events.add(new MessageEvent(copy));
                    }
                }
                message.status = MessageStatus.send_success;
                message.recipients.clear();
                message.recipients.addAll(targets);
                message.readers.clear();
                message.unreceiptCnt = targets.size();
                message.unreceiptMtime = System.currentTimeMillis();
            } else if (message != null && message.direct == MessageDirect.send
                    && message.status != MessageStatus.send_success) {
                message.status = MessageStatus.send_fail;
            }
        }
        log("send " + (message == null ? null : message.id) + ": " + code);
        if (message == null) {
            if (handle != null) {
                answer(handle.sendCompleteCallback, code);
            }
            return;
        }
        if (code == OK && message.uploadProgressCallback != null
                && (message.content instanceof ImageContent || message.content instanceof VoiceContent)) {
            final Message uploaded = message;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The progress callback gets a single 1.0, after delivery has finished,
                    // whereas the SDK reports progress while the file uploads to its server.
                    uploaded.uploadProgressCallback.onProgressUpdate(1.0);
                }
            });
        }
        answer(message.sendCompleteCallback, code);
        for (Object event : events) {
            post(event);
        }
    }

    private static boolean filesExist(MessageContent content) {
        String path = content instanceof ImageContent ? ((ImageContent) content).getLocalPath()
                : content instanceof VoiceContent ? ((VoiceContent) content).getLocalPath() : null;
        return path == null || new java.io.File(path).isFile();
    }

    /**
     * A message from a server account (such as the system account, never logged in here) to a
     * user, as the IM server delivers it: the sender gets this nickname, the receiver the message,
     * and a MessageEvent when logged in.
     */
    public static void serverSend(String from, String nickname, String to, MessageContent content) {
        MessageEvent event = null;
        synchronized (LOCK) {
            account(from, true).info.setNickname(nickname);
            Message message = new Message();
            message.id = nextMessageId++;
            message.owner = from;
            message.content = content;
            message.createTime = System.currentTimeMillis();
            message.targetType = ConversationType.single;
            message.targetId = to;
            Message copy = deliver(message, to);
            if (to.equals(current)) {
                event = new MessageEvent(copy);
            }
        }
        log("server message from " + from + " to " + to);
        if (event != null) {
            post(event);
        }
    }

    /** Puts a received copy of message into receiver's store; called holding LOCK. */
    private static Message deliver(Message message, String receiver) {
        Account account = account(receiver, true);
        String other = message.targetType == ConversationType.single ? message.owner : message.targetId;
        Conversation conversation = conversation(account, message.targetType, other, true);
        Message copy = new Message();
        copy.id = nextMessageId++;
        copy.owner = receiver;
        copy.direct = MessageDirect.receive;
        copy.status = MessageStatus.receive_success;
        copy.content = message.content;
        copy.createTime = message.createTime;
        copy.fromName = message.owner;
        copy.targetType = message.targetType;
        copy.targetId = message.targetId;
        copy.originId = message.id;
        conversation.messages.add(copy);
        messages.put(copy.id, copy);
        boolean online = receiver.equals(current);
        if (!(online && key(message.targetType, other).equals(entered))) {
            conversation.unread++;
        }
        return copy;
    }

    /** Marks a received message read; its sender's message counts one unread receipt less. */
    static int markRead(int messageId) {
        synchronized (LOCK) {
            Message message = messages.get(messageId);
            if (message == null) {
                return ERR_MESSAGE_NOT_FOUND;
            }
            if (message.direct == MessageDirect.receive && !message.haveRead) {
                message.haveRead = true;
                Message origin = messages.get(message.originId);
                if (origin != null && origin.readers.add(message.owner)) {
                    origin.unreceiptCnt = Math.max(0, origin.recipients.size() - origin.readers.size());
                    origin.unreceiptMtime = System.currentTimeMillis();
                }
            }
            return OK;
        }
    }

    static void receiptDetails(int messageId, final GetReceiptDetailsCallback callback) {
        final int code;
        final List<GetReceiptDetailsCallback.ReceiptDetails> details = new ArrayList<>();
        synchronized (LOCK) {
            Message message = messages.get(messageId);
            Message origin = message == null ? null
                    : message.direct == MessageDirect.send ? message : messages.get(message.originId);
            if (origin == null) {
                code = ERR_MESSAGE_NOT_FOUND;
            } else {
                code = OK;
                List<UserInfo> read = new ArrayList<>();
                List<UserInfo> unread = new ArrayList<>();
                for (String recipient : origin.recipients) {
                    (origin.readers.contains(recipient) ? read : unread).add(userInfo(recipient));
                }
                details.add(new GetReceiptDetailsCallback.ReceiptDetails(read, unread));
            }
        }
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, describe(code), code == OK ? details : null);
                }
            });
        }
    }

    // ---- groups ----

    public static long createGroup(String name, String description) {
        synchronized (LOCK) {
            if (current == null) {
                return -1;
            }
            Group group = new Group(nextGroupId++);
            group.name = name == null ? "" : name;
            group.description = description;
            group.owner = current;
            group.members.add(current);
            groups.put(group.id, group);
            return group.id;
        }
    }

    public static int addGroupMembers(long groupId, List<String> userNames) {
        if (userNames == null) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (current == null) {
                return ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                return ERR_GROUP_NOT_EXIST;
            } else if (!group.members.contains(current)) {
                return ERR_NOT_GROUP_MEMBER;
            }
            for (String userName : userNames) {
                account(userName, true);
                group.members.add(userName);
            }
            return OK;
        }
    }

    /**
     * Makes the group or sets its name, owner and members, as the app's backend keeps each class's
     * group in step with the class (a null name or owner keeps the one it has).
     */
    public static void putGroup(long groupId, String name, String owner, Collection<String> members) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                group = new Group(groupId);
                group.name = "";
                groups.put(groupId, group);
                nextGroupId = Math.max(nextGroupId, groupId + 1);
            }
            if (name != null) {
                group.name = name;
            }
            if (owner != null) {
                group.owner = owner;
            }
            group.members.clear();
            for (String member : members) {
                account(member, true);
                group.members.add(member);
            }
            group.blockedBy.retainAll(group.members);
        }
    }

    /** The ids of the logged-in user's groups, or null when nobody is logged in. */
    public static List<Long> groupIds() {
        synchronized (LOCK) {
            if (current == null) {
                return null;
            }
            List<Long> ids = new ArrayList<>();
            for (Group group : groups.values()) {
                if (group.members.contains(current)) {
                    ids.add(group.id);
                }
            }
            return ids;
        }
    }

    public static GroupInfo groupInfo(long groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                return null;
            }
            int blocked = current != null && group.blockedBy.contains(current) ? 1 : 0;
            return new GroupInfo(group.id, group.name, group.description, group.owner, blocked);
        }
    }

    public static List<UserInfo> groupMembers(long groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                return null;
            }
            List<UserInfo> members = new ArrayList<>();
            for (String member : group.members) {
                members.add(userInfo(member));
            }
            return members;
        }
    }

    static int setGroupBlocked(long groupId, boolean blocked) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (current == null) {
                return ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                return ERR_GROUP_NOT_EXIST;
            } else if (!group.members.contains(current)) {
                return ERR_NOT_GROUP_MEMBER;
            }
            if (blocked) {
                group.blockedBy.add(current);
            } else {
                group.blockedBy.remove(current);
            }
            return OK;
        }
    }

    // ---- events and callbacks ----

    public static void registerReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Calls each registered receiver's public onEvent(event) at once and its
     * onEventMainThread(event) on the main thread.
     */
    static void post(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != 1 || !parameters[0].isInstance(event)) {
                    continue;
                }
                // onEvent runs on whatever thread calls post, which may be the main thread,
                // whereas the SDK delivers onEvent from its own background thread.
                if ("onEvent".equals(method.getName())) {
                    invoke(receiver, method, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            invoke(receiver, method, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (Exception e) {
            Log.e(TAG, "event receiver failed: " + method, e);
        }
    }

    public static void answer(final BasicCallback callback, final int code) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, describe(code));
                }
            });
        }
    }

    public static void runOnMain(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }
}
