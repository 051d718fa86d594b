// Stand-in for the JMessage IM SDK (not served): one user's single or group chat and its messages.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {
    final String owner;
    final ConversationType type;
    final String targetId;
    /** oldest first */
    final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(String owner, ConversationType type, String targetId) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
    }

    /**
     * The logged-in user's conversation with userName, made when missing; null when nobody is
     * logged in.
     */
    public static Conversation createSingleConversation(String userName) {
        return LocalIm.openConversation(ConversationType.single, userName);
    }

    /**
     * The logged-in user's conversation in group groupId, made when missing (see
     * LocalIm.openConversation).
     */
    public static Conversation createGroupConversation(long groupId) {
        return LocalIm.openConversation(ConversationType.group, String.valueOf(groupId));
    }

    public ConversationType getType() {
        return type;
    }

    /**
     * The other user's name, or the group id.
     */
    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return LocalIm.appKey();
    }

    /**
     * The other user's UserInfo, or the GroupInfo.
     */
    public Object getTargetInfo() {
        return type == ConversationType.single ? LocalIm.userInfo(targetId) : LocalIm.groupInfo(Long.parseLong(targetId));
    }

    public String getTitle() {
        Object info = getTargetInfo();
        if (info instanceof UserInfo) {
            return ((UserInfo) info).getDisplayName();
        }
        return info instanceof GroupInfo ? ((GroupInfo) info).getGroupName() : targetId;
    }

    public int getUnReadMsgCnt() {
        synchronized (LocalIm.LOCK) {
            return unread;
        }
    }

    public boolean setUnReadMessageCnt(int count) {
        if (count < 0) {
            return false;
        }
        synchronized (LocalIm.LOCK) {
            unread = count;
        }
        return true;
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    public Message getLatestMessage() {
        synchronized (LocalIm.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * Time of the latest message in milliseconds, 0 when there is none.
     */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public String getLatestText() {
        Message latest = getLatestMessage();
        return latest == null ? "" : LocalIm.summary(latest.getContent());
    }

    /**
     * A new list of all messages, oldest first.
     */
    public List<Message> getAllMessage() {
        synchronized (LocalIm.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Up to limit messages, skipping the offset newest ones, oldest first.
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (LocalIm.LOCK) {
            int end = Math.max(0, messages.size() - Math.max(0, offset));
            int start = Math.max(0, end - Math.max(0, limit));
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    public Message getMessage(int messageId) {
        synchronized (LocalIm.LOCK) {
            for (Message message : messages) {
                if (message.id == messageId) {
                    return message;
                }
            }
            return null;
        }
    }

    public boolean deleteMessage(int messageId) {
        synchronized (LocalIm.LOCK) {
            Iterator<Message> iterator = messages.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                if (message.id == messageId) {
                    iterator.remove();
                    LocalIm.forget(message);
                    return true;
                }
            }
            return false;
        }
    }

    public boolean deleteAllMessage() {
        synchronized (LocalIm.LOCK) {
            for (Message message : messages) {
                LocalIm.forget(message);
            }
            messages.clear();
            return true;
        }
    }

    /**
     * A new outgoing message of the logged-in owner, kept here with status created; send it with
     * JMessageClient.sendMessage. Null when the owner is not logged in.
     */
    public Message createSendMessage(MessageContent content) {
        return LocalIm.createMessage(this, content);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }
}
