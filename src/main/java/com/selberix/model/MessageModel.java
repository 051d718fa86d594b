/*
 * Chat message stored by LiteOrm as one row of the message table, with nested enums that convert
 * between constants and int codes for message kind and send state. Extra attributes travel as a
 * JSON string in extra. setExtraModel writes an object into it with Gson, and getExtraModel parses
 * it back on every call. So extra is what gets saved, and the extraModel field only mirrors the
 * last conversion.
 */
package com.selberix.model;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table(value = "message")
public class MessageModel {

    /**
     * 回话类型：单聊，群聊
     */
    private ChatType chatType;

    public static enum ChatType {
        Chat, GroupChat
    }

    // 消息类型:文字,音效,图片
    public static enum ChatMsgType {
        /**
         * Each constant carries the int code returned by getValue, and value(int) maps 1 to 5 back
         * by hand, so a new constant also needs its own case there.
         */
        Unkown(-1), Text(1), Image(2), Audio(3),System(4),TextFace(5);

        private int value;

        private ChatMsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverse lookup from an int code. Any value other than 1 to 5 yields Unkown instead of
         * throwing.
         */
        public static ChatMsgType value(int value) {
            // Starts at Unkown so a code with no case, including -1 itself, leaves it unchanged;
            // value(4), for example, hits case 4 and returns System.
            ChatMsgType chatMsgType = ChatMsgType.Unkown;
            switch (value) {
                case 1:
                    chatMsgType = ChatMsgType.Text;
                    break;
                case 2:
                    chatMsgType = ChatMsgType.Image;
                    break;
                case 3:
                    chatMsgType = ChatMsgType.Audio;
                    break;
            	case 4:
            		chatMsgType = ChatMsgType.System;
            		break;
                case 5:
                    chatMsgType = ChatMsgType.TextFace;
                    break;
            }
            return chatMsgType;
        }
    }


    public static enum SendStatus {
        Sending(0), Success(1), Fail(2);

        private int value;

        private SendStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SendStatus value(int value) {
            // Fail is the starting value, so code 2 needs no case, and every code other than 0 or
            // 1, such as -1 or 9, also yields Fail.
            SendStatus sendStatus = Fail;
            switch (value) {
                case 0:
                    sendStatus = SendStatus.Sending;
                    break;
                case 1:
                    sendStatus = SendStatus.Success;
                    break;
            }
            return sendStatus;
        }
    }


    /**
     * Generated by the database on insert; an unsaved object holds Java's default of 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    // 消息id
    @NotNull
    private String uid;

    private int sendStatus;

    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    @Ignore
    private MessageExtraModel extraModel;

    public MessageExtraModel getExtraModel() {
        // A fresh Gson parse overwrites the cache on each call, so edits to a previously returned
        // object are lost unless passed back through setExtraModel.
        extraModel = new Gson().fromJson(extra, MessageExtraModel.class);
        return extraModel;
    }

    public void setExtraModel(MessageExtraModel extraModel) {
        this.extraModel = extraModel;
        // Re-serializing here keeps extra, the saved form, in step with the object; call it again
        // after changing the object.
        setExtra(new Gson().toJson(extraModel));
    }

    /**
     * Required column with no default, like uid and currentUid, so it must be set before the row
     * is written.
     */
    @NotNull
    private String chatUid;

    @NotNull
    private String currentUid;

    @NotNull
    private String date = "";

    @NotNull
    private String content = ""; // 原始内容

    /**
     * Stored in the column outgoing; the ORM column default is true while a new Java object starts
     * at false, so a constructed message counts as incoming until setOutgoing(true).
     */
    @Column("outgoing")
    @Default("true")
    private Boolean isOutgoing = false;

    @Default("1")
    private int readStatus = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getOutgoing() {
        return isOutgoing;
    }

    public void setOutgoing(Boolean outgoing) {
        isOutgoing = outgoing;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "chatType=" + chatType +
                ", id=" + id +
                ", uid='" + uid + '\'' +
                ", chatUid='" + chatUid + '\'' +
                ", currentUid='" + currentUid + '\'' +
                ", date='" + date + '\'' +
                ", content='" + content + '\'' +
                ", isOutgoing=" + isOutgoing +
                ", sendStatus=" + sendStatus +
                ", extra='" + extra + '\'' +
                ", readStatus=" + readStatus +
                ", extraModel=" + extraModel +
                '}';
    }
}
