/*
 * Wraps an IM Message so it can be shown in a multi-type list. Each overridden Message method
 * forwards to the wrapped instance, and getItemType turns the message's extras and direction into
 * a layout code. Equality and hashCode use only the wrapped message's id, so two wrappers around
 * the same message compare equal. Message methods not overridden here run on the ChatMessage
 * object itself, not on the wrapped message.
 */
package com.selberix.model;

import android.util.Log;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.utils.StringUtils2;

public class ChatMessage extends Message implements MultiItemEntity {

    /**
     * The wrapped message that every override reads from. It is set once in the constructor and
     * must not be null for any of them to work.
     */
    Message instans;

    public Message getInstans() {
        return instans;
    }

    /**
     * Keeps a reference to the given message rather than copying its state.
     */
    public ChatMessage(Message instans) {
        this.instans = instans;
    }

    @Override
    public MessageStatus getStatus() {
        return instans.getStatus();
    }

    @Override
    public int getId() {
        return instans.getId();
    }

    @Override
    public MessageDirect getDirect() {
        return instans.getDirect();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatMessage that = (ChatMessage) o;

        // Compares the ids of the wrapped messages, not the wrappers or their content.
        return instans.getId() == that.instans.getId();
    }

    @Override
    public int hashCode() {
        // Returns the id directly so it stays consistent with equals.
        return instans.getId();
    }

    @Override
    public long getCreateTime() {
        return instans.getCreateTime();
    }

    @Override
    public void getAtUserList(GetUserInfoListCallback getUserInfoListCallback) {
        instans.getAtUserList(getUserInfoListCallback);
    }

    @Override
    public Object getTargetInfo() {
        return instans.getTargetInfo();
    }

    @Override
    public MessageContent getContent() {
        return instans.getContent();
    }

    @Override
    public boolean isAtMe() {
        return instans.isAtMe();
    }

    @Override
    public boolean isAtAll() {
        return instans.isAtAll();
    }

    @Override
    public String getFromAppKey() {
        return instans.getFromAppKey();
    }

    @Override
    public UserInfo getFromUser() {
        return instans.getFromUser();
    }

    @Override
    public String getTargetName() {
        return instans.getTargetName();
    }

    @Override
    public String getTargetID() {
        return instans.getTargetID();
    }

    @Override
    public String getTargetAppKey() {
        return instans.getTargetAppKey();
    }

    @Override
    public void setOnContentUploadProgressCallback(ProgressUpdateCallback progressUpdateCallback) {
        instans.setOnContentUploadProgressCallback(progressUpdateCallback);
    }

    @Override
    public boolean isContentUploadProgressCallbackExists() {
        return instans.isContentUploadProgressCallbackExists();
    }

    @Override
    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback progressUpdateCallback) {
        instans.setOnContentDownloadProgressCallback(progressUpdateCallback);
    }

    @Override
    public boolean isContentDownloadProgressCallbackExists() {
        return instans.isContentDownloadProgressCallbackExists();
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback basicCallback) {
        instans.setOnSendCompleteCallback(basicCallback);
    }

    @Override
    public boolean isSendCompleteCallbackExists() {
        return instans.isSendCompleteCallbackExists();
    }

    @Override
    public boolean haveRead() {
        return instans.haveRead();
    }

    @Override
    public void setHaveRead(BasicCallback basicCallback) {
        instans.setHaveRead(basicCallback);
    }

    @Override
    public int getUnreceiptCnt() {
        return instans.getUnreceiptCnt();
    }

    @Override
    public long getUnreceiptMtime() {
        return instans.getUnreceiptMtime();
    }

    @Override
    public void setUnreceiptCnt(int unreceiptCnt) {
        instans.setUnreceiptCnt(unreceiptCnt);
    }

    @Override
    public void setUnreceiptMtime(long unreceiptMtime) {
        instans.setUnreceiptMtime(unreceiptMtime);
    }

    @Override
    public void getReceiptDetails(GetReceiptDetailsCallback getReceiptDetailsCallback) {
        instans.getReceiptDetails(getReceiptDetailsCallback);
    }


    /**
     * Builds the item type from three inputs: the numeric msgType extra, the direction and the
     * faceText extra. For example, a sent message with msgType 2 and text that
     * StringUtils2.isFaceText accepts gives 2 + 20 + 4 = 26. A received message with no msgType
     * and no face text gives -1.
     */
    @Override
    public int getItemType() {

        MessageDirect direct = instans.getDirect();

        MessageContent content = instans.getContent();

        Number type = content.getNumberExtra("msgType");

        // A missing msgType extra becomes -1, and the offsets below are still added to it, so a
        // sent message with no type gives 19.
        int msgType = type==null?-1:type.intValue();

        // Logs at error level each time getItemType is called.
        Log.e("msgType","msgType: "+msgType+"type: "+type+" direct: "+direct);

        String faceText = "";

        if(content!=null){
            faceText = content.getStringExtra("faceText");
        }

        String msgContent = "";

        if(content instanceof TextContent){
            msgContent = ((TextContent) content).getText();
        }

        // sent messages use a separate range of item types
        if (direct == MessageDirect.send){
            msgType += 20;
        }else {
            MessageDirect.receive.equals(direct);
        }

        // The +4 applies in both directions and stacks with the +20, giving four variants of each
        // base type: +0, +4, +20 and +24.
        if(faceText!=null&& StringUtils2.isFaceText(faceText)){
            msgType += 4;
        }

        return msgType;
    }
}
