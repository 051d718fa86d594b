/*
 * Singleton that stores chat conversation rows through the LiteOrm instance taken from DbHelper
 * when the enum is built. The listing, lookup and content-search queries are limited to rows whose
 * uid equals the value given to setCurrentUid, so that setter must run before them.
 * deleteConversation also removes the chat's messages through MessageManager, which keeps its own
 * separately set current uid.
 */
package com.selberix.data;

import com.selberix.helper.DbHelper;
import com.selberix.model.ConversationModel;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 会话数据管理类
 */
public enum ConversationManager {

    INSTANCE;

    /**
     * Owner uid that limits the queries in this class; null until setCurrentUid is called.
     */
    private String currentUid;
    DbHelper dbHelper = null;
    LiteOrm liteOrm = null;

    /**
     * Runs once, on first use of INSTANCE, so DbHelper.INSTANCE must already be able to supply its
     * LiteOrm here.
     */
    ConversationManager() {
        dbHelper = DbHelper.INSTANCE;
        liteOrm = dbHelper.getLiteOrm();
    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
    }

    /**
     * 保存会话
     */
    public void saveConversation(ConversationModel conversation) {
        liteOrm.save(conversation);
    }

    /**
     * 删除单个会话
     */
    public int deleteSingleConversation(ConversationModel conversation) {
        return liteOrm.delete(conversation);
    }


    /**
     * 删除会话及其对应的聊天消息
     */
    public void deleteConversation(ConversationModel conversation) {
        // Messages are deleted first, limited by MessageManager's current uid and not this
        // class's, then the conversation row is deleted.
        MessageManager.INSTANCE.deleteConversationAllMessage(conversation.getChatUid());
        liteOrm.delete(conversation);
    }

    /**
     * 更新会话
     */
    public void updateConversation(ConversationModel conversation) {
        dbHelper.update(conversation);
    }


    /**
     * 加载所有的会话
     */
    public List<ConversationModel> loadAllConversation() {
        // Only the current user's conversations are returned, newest date first.
        return liteOrm.query(new QueryBuilder(ConversationModel.class).where("uid = ?", new String[]{currentUid}).appendOrderDescBy("date"));
    }

    /**
     * 所有会话加起来的未读消息数
     */
    public int allUnreadConversationCount() {
        // Adds up the unread counts of the current user's conversations: counts of 2 and 3 give 5,
        // and no conversations give 0.
        List<ConversationModel> conversations = loadAllConversation();
        int count = 0;
        for (ConversationModel conversation : conversations) {
            count += conversation.getUnReadCount();
        }
        return count;
    }

    /**
     * 根据chatUid获取会话
     */
    public ConversationModel getConversationByChatUid(String chatUid) {
        List<ConversationModel> conversations = liteOrm.query(new QueryBuilder(ConversationModel.class)
                .where("uid = ?", new String[]{currentUid})
                .whereAppendAnd().whereAppend("chatUid = ?", new String[]{chatUid}));
        // When several rows match, the first returned row is used; no match gives null.
        if (conversations != null && conversations.size() > 0) {
            return conversations.get(0);
        }
        return null;
    }

    /**
     * 根据chatUid判断会话内容是否包含某段文字
     */
    public boolean isContainsContent(String chatUid, String content) {
        // The text is wrapped in % wildcards for a LIKE substring match, so a % or _ inside the
        // text also acts as a wildcard.
        return liteOrm.query(new QueryBuilder(ConversationModel.class)
                .where("uid = ?", new String[]{currentUid})
                .whereAppendAnd().whereAppend("chatUid = ?", new String[]{chatUid})
                .whereAppendAnd().whereAppend("content like ?", new String[]{"%" + content + "%"})).size() > 0;
    }

    /**
     * 批量更新会话
     */
    public void updateConversations(final List<ConversationModel> conversationModels) {
        dbHelper.update(conversationModels);
    }
}
