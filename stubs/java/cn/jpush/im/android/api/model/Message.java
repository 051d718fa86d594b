// Stand-in for the JMessage IM SDK (not served): one message in its owner's store. The sender
// keeps the sent message and each receiver gets a copy of it.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Message {
    int id;
    /** user name of the user whose store holds this message */
    String owner;
    MessageDirect direct;
    MessageStatus status;
    MessageContent content;
    long createTime;
    String fromName;
    ConversationType targetType;
    /** who the message was sent to: a user name, or a group id */
    String targetId;
    /** on a received copy: id of the sender's message */
    int originId;
    boolean haveRead;
    int unreceiptCnt;
    long unreceiptMtime;
    /** on a sent message: the users it was delivered to, and those of them who have read it */
    final List<String> recipients = new ArrayList<>();
    final Set<String> readers = new LinkedHashSet<>();
    transient BasicCallback sendCompleteCallback;
    transient ProgressUpdateCallback uploadProgressCallback;
    transient ProgressUpdateCallback downloadProgressCallback;

    protected Message() {
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? null : content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public UserInfo getFromUser() {
        return fromName == null ? null : LocalIm.userInfo(fromName);
    }

    public String getFromAppKey() {
        return LocalIm.appKey();
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetId;
    }

    public String getTargetAppKey() {
        return LocalIm.appKey();
    }

    /**
     * The receiving UserInfo of a single message, or the GroupInfo of a group message.
     */
    public Object getTargetInfo() {
        if (targetType == null) {
            return null;
        }
        return targetType == ConversationType.single ? LocalIm.userInfo(targetId) : LocalIm.groupInfo(Long.parseLong(targetId));
    }

    public String getTargetName() {
        Object info = getTargetInfo();
        if (info instanceof UserInfo) {
            return ((UserInfo) info).getDisplayName();
        }
        return info instanceof GroupInfo ? ((GroupInfo) info).getGroupName() : null;
    }

    /**
     * No message names single members in this stand-in, so nobody is @-mentioned.
     */
    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    public void getAtUserList(final GetUserInfoListCallback callback) {
        if (callback != null) {
            LocalIm.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(LocalIm.OK, LocalIm.describe(LocalIm.OK), new ArrayList<UserInfo>());
                }
            });
        }
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        uploadProgressCallback = callback;
    }

    public boolean isContentUploadProgressCallbackExists() {
        return uploadProgressCallback != null;
    }

    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgressCallback = callback;
    }

    public boolean isContentDownloadProgressCallbackExists() {
        return downloadProgressCallback != null;
    }

    /**
     * Called once JMessageClient.sendMessage has finished with this message.
     */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    /**
     * Sent messages count as read by their sender.
     */
    public boolean haveRead() {
        return direct == MessageDirect.send || haveRead;
    }

    /**
     * Marks a received message read and sends the read receipt to its sender.
     */
    public void setHaveRead(BasicCallback callback) {
        LocalIm.answer(callback, LocalIm.markRead(getId()));
    }

    /**
     * On a sent message: how many of its receivers have not read it yet.
     */
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public void getReceiptDetails(GetReceiptDetailsCallback callback) {
        LocalIm.receiptDetails(getId(), callback);
    }
}
