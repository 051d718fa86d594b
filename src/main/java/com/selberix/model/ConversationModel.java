package com.selberix.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 会话: one stored row per chat of the user uid. Equality and hash go by chatUid alone, so two
 * rows for the same chat count as one conversation.
 */
@Table(value = "conversation")
public class ConversationModel {

    /**
     * The ORM assigns this on insert, so leave it unset for new rows.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @NotNull
    private String uid;

    @NotNull
    private String chatUid;

    private MessageModel.ChatType chatType;

    private String username;

    private String avatar;

    /**
     * In a group chat, the name of the member who sent the last message.
     */
    private String groupChatUserName;

    private String content;

    /**
     * Time of the last message, yyyy-MM-dd HH:mm:ss, so text order is time order.
     */
    private String date;

    private int unReadCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public MessageModel.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(MessageModel.ChatType chatType) {
        this.chatType = chatType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupChatUserName() {
        return groupChatUserName;
    }

    public void setGroupChatUserName(String groupChatUserName) {
        this.groupChatUserName = groupChatUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationModel that = (ConversationModel) o;

        return chatUid != null ? chatUid.equals(that.chatUid) : that.chatUid == null;
    }

    @Override
    public int hashCode() {
        return chatUid != null ? chatUid.hashCode() : 0;
    }
}
