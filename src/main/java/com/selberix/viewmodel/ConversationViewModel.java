/*
 * Builds and maintains the conversation list shown to the user. It merges conversations from the
 * local ConversationManager store with those held by the JMessage IM SDK. The list is a static
 * LinkedList shared by all instances, and each constructor call replaces it with an empty one.
 * loadConversations rebuilds it; deleteConversation and removeConversationsByUid remove entries
 * from the SDK, the store and the list; markConversationRead zeroes unread counts.
 * loadConversations, deleteConversation and markConversationRead finish by writing the list's
 * unread total to SharedPrefs under "msgCounts".
 */
package com.selberix.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.selberix.base.UserViewModel;
import com.selberix.data.ConversationManager;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class ConversationViewModel extends UserViewModel {
    /**
     * Static, so every instance and every caller of getConversations sees the same list.
     * Constructing another instance discards its contents by swapping the reference.
     */
    public static LinkedList<ConversationModel> conversations;
    public ConversationViewModel(){
        conversations = new LinkedList<ConversationModel>();
    }

    /**
     * Removes every list entry whose chatUid equals uid, deleting it from the SDK by chat type and
     * from the local store as it goes. The iterator's own remove lets the list shrink during the
     * walk without a ConcurrentModificationException. Unlike deleteConversation, this does not
     * rewrite the stored unread total.
     */
    public void removeConversationsByUid(String uid) {
        Iterator<ConversationModel> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            ConversationModel conversationModel = iterator.next();
            if (conversationModel != null) {
                String chatUid = conversationModel.getChatUid();
                if (!TextUtils.isEmpty(chatUid) && chatUid.equals(uid)) {
                    MessageModel.ChatType chatType = conversationModel.getChatType();
                    if(chatType == MessageModel.ChatType.Chat)
                        JMessageClient.deleteSingleConversation(conversationModel.getChatUid());
                    else if(chatType == MessageModel.ChatType.GroupChat)
                        JMessageClient.deleteGroupConversation(Long.parseLong(conversationModel.getChatUid()));
                    ConversationManager.INSTANCE.deleteConversation(conversationModel);
                    iterator.remove();
                }
            }
        }
        Log.e("groupId", "删除或的数据: "+ new Gson().toJson(conversations));
    }

    public Observable<Object> loadConversations() {
        // The work starts on subscription, on the subscribing thread; the stream ends only when
        // the SDK calls back.
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            // Phase one keeps only stored conversations whose chatUid starts with "jxb". Entries
            // equal by ConversationModel.equals are merged into the first one with their unread
            // counts summed, e.g. two equal entries with 2 and 3 unread become one entry with 5.
            List<ConversationModel> conversationList = ConversationManager.INSTANCE.loadAllConversation();
            // Cleared after the store has been read, so the shared list is emptied at subscribe
            // time and rebuilt in place.
            conversations.clear();
            for(ConversationModel conversationModel : conversationList) {
                if(conversationModel.getChatUid().startsWith("jxb")) {
                    int index = conversations.indexOf(conversationModel);
                    if(index != -1) {
                        ConversationModel conversationModel1 = conversations.get(index);
                        conversationModel1.setUnReadCount(conversationModel.getUnReadCount() + conversationModel1.getUnReadCount());
                    } else {
                        conversations.add(conversationModel);
                    }
                }
            }
            // The emitter is only called inside this callback. When code is not 0, the stream ends
            // with an error.
            JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                @Override
                public void gotResult(int code, String desc, List<Long> groupIDList) {
                    if(code == 0) {
                        // Phase two turns every SDK conversation into a fresh model. A model equal
                        // to a list entry replaces it, and each kept model is pushed to the front;
                        // the sort below sets the final order.
                        List<Conversation> convs = JMessageClient.getConversationList();
                        for(Conversation conv : convs) {
                            ConversationModel conversationModel = new ConversationModel();
                            if (conv.getType() == ConversationType.single) {
                                UserInfo userInfo = (UserInfo)conv.getTargetInfo();
                                conversationModel.setChatUid(conv.getTargetId() + "");
                                conversationModel.setChatType(MessageModel.ChatType.Chat);
                                conversationModel.setDate(DateUtils.formatMillis(conv.getLastMsgDate(), "yyyy-MM-dd HH:mm:ss"));
                                conversationModel.setContent(conv.getLatestText());
                                conversationModel.setUsername(userInfo.getNickname());
                                // The avatar comes from the user's address field, matching
                                // MeViewModel, which passes the uploaded avatar URL to
                                // ImManager.updateAddress.
                                conversationModel.setAvatar(userInfo.getAddress());
                                conversationModel.setUnReadCount(conv.getUnReadMsgCnt());
                                // indexOf and remove rely on ConversationModel.equals. The old
                                // entry is dropped even when the new one is not added below, so an
                                // SDK conversation with an empty nickname removes its match from
                                // the list.
                                if(conversations.indexOf(conversationModel) != -1) {
                                    ConversationModel conversationModel2 = conversations.get(conversations.indexOf(conversationModel));
                                    conversations.remove(conversationModel2);
                                }
                                if(!TextUtils.isEmpty(conversationModel.getUsername()))
                                    conversations.addFirst(conversationModel);
                                continue;
                            }

                            // Every type other than single is handled as a group, and its target
                            // info is cast to GroupInfo.
                            GroupInfo groupInfo = (GroupInfo)conv.getTargetInfo();
                            conversationModel.setChatUid(conv.getTargetId() + "");
                            conversationModel.setChatType(MessageModel.ChatType.GroupChat);
                            conversationModel.setDate(DateUtils.formatMillis(conv.getLastMsgDate(), "yyyy-MM-dd HH:mm:ss"));
                            conversationModel.setContent(conv.getLatestText());
                            conversationModel.setUsername(groupInfo.getGroupName());
                            conversationModel.setAvatar(groupInfo.getAvatar());
                            conversationModel.setUnReadCount(conv.getUnReadMsgCnt());
                            if(conversations.indexOf(conversationModel) != -1) {
                                ConversationModel conversationModel2 = conversations.get(conversations.indexOf(conversationModel));
                                conversations.remove(conversationModel2);
                            }
                            // A group conversation is added only when it has a name and its
                            // numeric id appears in groupIDList from the callback. Otherwise it is
                            // left out, and any equal entry was already removed above.
                            if(!TextUtils.isEmpty(conversationModel.getUsername()) && groupIDList.contains(Long.parseLong(conversationModel.getChatUid())))
                                conversations.addFirst(conversationModel);
                        }

                        // Sorts by date string, newest first. For SDK entries the zero-padded
                        // year-to-second format makes string order match time order; stored
                        // entries sort by whatever strings they carry.
                        Collections.sort(conversations, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByDateDesc((ConversationModel)o1, (ConversationModel)o2);
                            }

                            public int compareByDateDesc(ConversationModel c1, ConversationModel c2) {
                                return -c1.getDate().compareTo(c2.getDate());
                            }
                        });

                        //更新总的未读消息数量
                        storeUnreadCount();

                        // Emits a single "success" marker; subscribers read getConversations for
                        // the data.
                        emitter.onNext("success");
                        emitter.onCompleted();
                    } else {
                        // The message joins code and description, e.g. code 1 with desc "fail"
                        // gives "1: fail".
                        emitter.onError(new Exception(code + ": " + desc));
                    }
                }
            });
        });
    }

    /**
     * These three flags read the current login user on every call, so they reflect changes made
     * after construction.
     */
    @Override
    public boolean isTeacher() {
        return userDataService.getLoginUser().isTeacher();
    }

    public boolean isJoinClass() {
        return userDataService.getLoginUser().isJoinClass();
    }

    public boolean isSchoolOfficialOpen() {
        return userDataService.getLoginUser().isSchoolOfficialOpen();
    }

    /**
     * Deletes from the SDK, from the local store and from the shared list, and stores the list's new
     * unread total under "msgCounts". Removal from the list uses equals.
     */
    public Observable<Object> deleteConversation(ConversationModel c) {
        // Runs synchronously on subscription. A non-numeric group chatUid throws from
        // Long.parseLong before any deletion, and Observable.create reports it through onError.
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            MessageModel.ChatType chatType = c.getChatType();
            if(chatType == MessageModel.ChatType.Chat)
                JMessageClient.deleteSingleConversation(c.getChatUid());
            else if(chatType == MessageModel.ChatType.GroupChat)
                JMessageClient.deleteGroupConversation(Long.parseLong(c.getChatUid()));
            ConversationManager.INSTANCE.deleteConversation(c);
            // LinkedList.remove(Object) drops only the first entry equal to c.
            conversations.remove(c);
            storeUnreadCount();
            emitter.onNext("success");
            emitter.onCompleted();
        });
    }

    /**
     * Sets unread to 0 for entries matching the uid, both in the stored conversations and in the
     * shared list, and stores the list's new unread total under "msgCounts". An empty uid changes
     * nothing. Completes even when nothing matched.
     */
    public Observable markConversationRead(ConversationModel c) {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            final String senderId = c.getChatUid();
            // The store is read afresh and each matching entry is written back with
            // updateConversation, so persisted counts change as well as in-memory ones.
            List<ConversationModel> conversationModels = ConversationManager.INSTANCE.loadAllConversation();
            List<ConversationModel> cList = new ArrayList<>();
            for(ConversationModel conversationModel : conversationModels) {
                // The empty branches skip entries whose chatUid is empty.
                if(StringUtils2.isEmpty(conversationModel.getChatUid())) {
                } else if(StringUtils2.isEmpty(senderId)) {
                } else if(conversationModel.getChatUid().equals(senderId)) {
                    conversationModel.setUnReadCount(0);
                    cList.add(conversationModel);
                    ConversationManager.INSTANCE.updateConversation(conversationModel);
                }
            }

            // The shared list is zeroed separately because storeUnreadCount sums only its entries.
            for (ConversationModel conversationModel : conversations) {
                if (StringUtils2.isEmpty(conversationModel.getChatUid())) {
                } else if (StringUtils2.isEmpty(senderId)) {
                } else if (conversationModel.getChatUid().equals(senderId)) {
                    conversationModel.setUnReadCount(0);
                }
            }
            storeUnreadCount();

            // The emitted value is only a completion marker.
            emitter.onNext("sucess");
            emitter.onCompleted();
        });
    }

    /** Stores the shared list's total unread count (the merged "jxb" entries included) under "msgCounts". */
    private void storeUnreadCount() {
        // For example, entries with 2, 0 and 5 unread store 7.
        int count = 0;
        for(ConversationModel conversationModel : conversations)
            count += conversationModel.getUnReadCount();
        SharedPrefs.getInstance().putInt("msgCounts", count);
    }

    /**
     * Returns the shared static list itself, so callers see later reloads and deletions in it.
     */
    public List<ConversationModel> getConversations() {
        return conversations;
    }
}
