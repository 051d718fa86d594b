/*
 * Singleton that stores chat messages with LiteOrm and keeps the conversation table in step with
 * them. saveMessage looks up the message's conversation through ConversationManager and then
 * updates it, deletes it or creates one before saving the message. Paging and bulk deletion are
 * limited to messages whose uid equals the value given to setCurrentUid. ConversationManager
 * filters by its own current uid, so both setters need the same value for the two tables to agree.
 */
package com.selberix.data;

import android.text.TextUtils;

import com.selberix.helper.DbHelper;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageModel;
import com.selberix.utils.DebugLog;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

/**
 * 聊天消息数据管理
 */
public enum MessageManager {
    INSTANCE;

    private String currentUid;
    DbHelper dbHelper = null;
    LiteOrm liteOrm = null;

    MessageManager() {
        dbHelper = DbHelper.INSTANCE;
        liteOrm = dbHelper.getLiteOrm();
    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
    }

    /**
     * 保存消息 同时将消息加入到会话表中并将会话表的内容更新
     */
    public void saveMessage(MessageModel messageModel) {
        final String chatUid = messageModel.getChatUid();
        // getExtraModel must not return null: it supplies the name, the avatar and later the
        // member name.
        final String username = messageModel.getExtraModel().getChatUsername();
        final String avatar = messageModel.getExtraModel().getChatUserAvatar();
        // An incoming message adds one unread; an outgoing message adds none.
        final int unread = !messageModel.getOutgoing() ? 1 : 0;
        // This lookup uses ConversationManager's current uid, not the one held here.
        ConversationModel conversation = ConversationManager.INSTANCE.getConversationByChatUid(chatUid);
        if (conversation != null) {
            // An existing conversation whose chatUid does not start with "jxb" is deleted and not
            // rebuilt, but the message is still saved below.
            if (!conversation.getChatUid().startsWith("jxb")) {
                ConversationManager.INSTANCE.deleteSingleConversation(conversation);
            } else {
                // A new model that reuses the stored id carries the latest message's content,
                // date, chat type, name and avatar into the update.
                ConversationModel nConversation = new ConversationModel();
                nConversation.setId(conversation.getId());
                nConversation.setUid(messageModel.getUid());
                nConversation.setUsername(username);
                nConversation.setChatUid(chatUid);
                nConversation.setContent(messageModel.getContent());
                // The group member name is set only when it is non-empty; otherwise the new model
                // keeps its own value for it.
                if (!TextUtils.isEmpty(messageModel.getExtraModel().getMembername())) {
                    nConversation.setGroupChatUserName(messageModel.getExtraModel().getMembername());
                }
                // Unread counts add up: 3 stored unread plus one incoming message gives 4, and an
                // outgoing message leaves 3.
                nConversation.setUnReadCount(conversation.getUnReadCount() + unread);
                nConversation.setChatType(messageModel.getChatType());
                nConversation.setDate(messageModel.getDate());
                nConversation.setAvatar(avatar);
                ConversationManager.INSTANCE.updateConversation(nConversation);
            }
            // The message is saved in both existing-conversation branches, after the conversation
            // has been updated or deleted.
            dbHelper.save(messageModel);
        } else {
            ConversationModel nConversation = new ConversationModel();
            nConversation.setUid(messageModel.getUid());
            nConversation.setUsername(username);
            nConversation.setChatUid(chatUid);
            nConversation.setContent(messageModel.getContent());
            if (!TextUtils.isEmpty(messageModel.getExtraModel().getMembername())) {
                nConversation.setGroupChatUserName(messageModel.getExtraModel().getMembername());
            }
            // Starts from a fresh model's unread count and adds this message's one or zero.
            nConversation.setUnReadCount(nConversation.getUnReadCount() + unread);
            nConversation.setChatType(messageModel.getChatType());
            nConversation.setDate(messageModel.getDate());
            nConversation.setAvatar(avatar);
            ConversationManager.INSTANCE.saveConversation(nConversation);
            dbHelper.save(messageModel);
        }
    }

    /**
     * 删除单条消息
     */
    public void deleteMessage(MessageModel messageModel) {
        liteOrm.delete(messageModel);
    }

    /**
     * 删除当前会话的聊天消息
     */
    public void deleteConversationAllMessage(String chatUid) {
        // Deletes every message of that chatUid owned by the current uid in one statement.
        liteOrm.delete(new WhereBuilder(MessageModel.class)
                .where("uid = ?", new String[]{currentUid})
                .and("chatUid = ?", new String[]{chatUid}));
    }

    /**
     * 更新消息
     */
    public void updateMessage(MessageModel messageModel) {
        dbHelper.update(messageModel);
    }


    /**
     * 根据Chatuid抽取聊天记录
     *
     * @param page    页码
     */
    public List<MessageModel> loadMessage(String chatUid, int page) {
        List<MessageModel> list;
        // Pages are 1-based with 20 rows each, newest first: page 1 reads from offset 0, and page
        // 3 from offset 40.
        list = liteOrm.query(new QueryBuilder(MessageModel.class)
                .where("uid = ?", new String[]{currentUid})
                .whereAppendAnd().whereAppend("chatUid = ?", new String[]{chatUid})
                .appendOrderDescBy("date").limit((page - 1) * 20, 20));
        // Each loaded message is logged under the loadMessage tag before the list is returned.
        for (final MessageModel model : list) {
            DebugLog.logWithTag("loadMessage", model.toString());
        }
        return list;
    }
}
