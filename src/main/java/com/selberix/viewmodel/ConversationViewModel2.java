/*
 * Opens the one-to-one JMessage conversation with a target id, creating it when none exists, and
 * exposes its stored messages in reversed order.
 */
package com.selberix.viewmodel;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.selberix.base.UserViewModel;
import com.selberix.model.MessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationViewModel2 extends UserViewModel {

    private List<MessageModel> messageModels = new ArrayList<>();
    private int pageIndex = 0;
    private Conversation conversation;
    private String targetId;
    List<Message> jMessages;

    public ConversationViewModel2(String targetId) {
        this();
        this.targetId = targetId;
        // When no conversation is returned, one is created, so conversation is non-null before
        // getAllMessage is called.
        conversation = JMessageClient.getSingleConversation(targetId);
        if(conversation ==null)
            conversation = Conversation.createSingleConversation(targetId);
        jMessages = conversation.getAllMessage();
        reverseMessages(jMessages);
    }
    /**
     * Leaves jMessages null, so getMessages returns null for an instance built this way.
     */
    public ConversationViewModel2() {}

    public List<Message> getMessages() {
        return jMessages;
    }
    private void reverseMessages(List<Message> jMessages) {
        if (jMessages.size() > 0)
            Collections.reverse(jMessages);
    }


}
