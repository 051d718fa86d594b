/*
 * Keeps the message list of one JMessage conversation and the operations that change it. chatItems
 * is the one list given to the adapter: paged loads fill it from the conversation, upsertMessage
 * merges incoming or finished messages, and sends append immediately, with the send callback
 * posting IM_SEND_SUCCESS on the RxBus. Images and voice clips are uploaded first, and the
 * returned URL travels in a text message's extras; customer-service chats also submit the file as
 * feedback. Without setConversation, loads give empty pages and sends fail.
 */
package com.selberix.viewmodel;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.BusEvent;
import com.selberix.helper.QiniuUploader;
import com.selberix.helper.RxBus;
import com.selberix.model.ChatMessage;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.FileModel;
import com.selberix.model.MessageModel;
import com.selberix.model.UserModel;
import com.selberix.utils.BitmapLoader;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * JMessage 聊天页面的 viewmodel。消息都是 TextContent，类型、文件地址、时长、表情和发送者名字放在 extras 里
 * （msgType、fileurl、duration、faceText、membername）。chatItems 交给适配器后只改内容，且只在主线程改。
 */
public class ChatViewModel3 extends UserViewModel {

    /**
     * Page size for loads. loadOlderMessages uses the current list size as offset, so after two
     * full pages the next request starts at 40.
     */
    private static final int PAGE_SIZE = 20;

    // 最早的在前，最新的在最后
    private List<MultiItemEntity> chatItems = new ArrayList<>();

    private Conversation conversation;
    private String chatUid;
    private MessageModel.ChatType chatType;

    public ChatViewModel3(String chatUid, String chatName, MessageModel.ChatType chatType, String chatUserAvatar) {
        this.chatUid = chatUid;
        this.chatType = chatType;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Returns the live list rather than a copy, so the adapter sees every change made here.
     */
    public List<MultiItemEntity> buildChatItems() {
        return chatItems;
    }

    /**
     * 收到或发送完成的消息：已在列表中的替换，属于本会话的新消息加在最后，其他会话的忽略
     */
    public void upsertMessage(Message message) {
        // A message the conversation cannot find by id is treated as belonging elsewhere and
        // dropped. With no conversation set, any non-null message is accepted.
        if (message == null || (conversation != null && conversation.getMessage(message.getId()) == null)) {
            return;
        }
        ChatMessage item = new ChatMessage(message);
        // The lookup uses ChatMessage.equals. A match is replaced in place so its position stays;
        // otherwise the item is appended as the newest.
        int index = chatItems.indexOf(item);
        if (index >= 0) {
            chatItems.set(index, item);
        } else {
            chatItems.add(item);
        }
    }

    public void markAsRead() {
        if (conversation != null) {
            // Does nothing before setConversation.
            conversation.setUnReadMessageCnt(0);
        }
    }

    /**
     * 会话的消息已被删除（IM_DELETE_ALL_MESSAGE），只清空列表
     */
    public void clearMessages() {
        chatItems.clear();
    }

    //语音气泡宽度(dp)随秒数增长，再换算成px
    public int getBubbleWidth(Context context, int duration) {
        // The default of 80 covers 0–10 seconds as well as anything negative or over 60. For
        // example, 25 seconds falls in (20,35] and gives 130 before dpToPx.
        int result = 80;
        if (duration > 10 && duration <= 20) {
            result = 100;
        } else if (duration > 20 && duration <= 35) {
            result = 130;
        } else if (duration > 35 && duration <= 50) {
            result = 150;
        } else if (duration > 50 && duration <= 60) {
            result = 160;
        }
        return ClipboardUtils.dpToPx(context, result);
    }

    /**
     * 最新的一页消息，替换列表内容；发出这一页的条数
     */
    public Observable<Object> loadLocalMessages() {
        // fromCallable runs the read only on subscribe. The list's contents are replaced rather
        // than the list itself, so the adapter's reference stays valid.
        return Observable.fromCallable(() -> {
            List<ChatMessage> page = loadPage(0);
            chatItems.clear();
            chatItems.addAll(page);
            // Emits the count, not the list; 0 means the conversation has no messages or none is
            // set.
            return (Object) page.size();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 已显示的消息之前的一页，放到列表前面；发出这一页的条数，0 表示没有更早的消息
     */
    public Observable<Object> loadOlderMessages() {
        return Observable.fromCallable(() -> {
            // The offset is the number of items already listed, counted from the newest. Messages
            // appended by sends count toward it too.
            List<ChatMessage> page = loadPage(chatItems.size());
            // Inserted at index 0 so the older page sits above what is shown.
            chatItems.addAll(0, page);
            return (Object) page.size();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private List<ChatMessage> loadPage(int offset) {
        List<ChatMessage> page = new ArrayList<>();
        if (conversation != null) {
            // Without a conversation the page is empty, which loadOlderMessages reports as no
            // older messages.
            for (Message message : conversation.getMessagesFromNewest(offset, PAGE_SIZE)) {
                page.add(new ChatMessage(message));
            }
        }
        return page;
    }

    public Observable<Object> deleteMessage(ChatMessage message) {
        return Observable.fromCallable(() -> {
            // When there is no conversation or the SDK refuses the delete, the exception reaches
            // onError and the list is left untouched.
            if (conversation == null || !conversation.deleteMessage(message.getId())) {
                throw new Exception("删除消息失败");
            }
            // remove also uses equals, so the list entry equal to message is removed.
            chatItems.remove(message);
            return (Object) message;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重发失败的消息，结果由 IM_SEND_SUCCESS 事件通知界面
     */
    public void sendChatMessage(ChatMessage message) {
        // The callback has no subscriber, so success is reported only by the RxBus event and
        // failure is only logged.
        Message instans = message.getInstans();
        instans.setOnSendCompleteCallback(sendCallback(instans, null));
        JMessageClient.sendMessage(instans);
    }

    /**
     * @param msgType  MessageModel.ChatMsgType 的值
     * @param faceText 表情 JSON，普通文本为空串
     */
    public Observable<Object> sendTextMessage(String text, int msgType, String fileUrl, int duration, String faceText) {
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            // 表情消息的文本用其 emoji_text，会话列表和通知显示的是它
            String content = text;
            if (StringUtils2.isEmojiJson(faceText)) {
                try {
                    content = new JSONObject(faceText).getString("emoji_text");
                } catch (Exception e) {
                    DebugLog.logError("表情消息: " + e.getMessage());
                }
            }
            TextContent textContent = new TextContent(content);
            textContent.setNumberExtra("msgType", msgType);
            // A null file URL or face text is stored as an empty string.
            textContent.setStringExtra("fileurl", StringUtils2.nullToEmpty(fileUrl));
            textContent.setNumberExtra("duration", duration);
            textContent.setStringExtra("faceText", StringUtils2.nullToEmpty(faceText));
            textContent.setStringExtra("membername", getMemberName());

            // With no conversation, or when createSendMessage returns null, the subscriber gets an
            // error and nothing is added to the list.
            Message message = conversation == null ? null : conversation.createSendMessage(textContent);
            if (message == null) {
                subscriber.onError(new Throwable("发送IM消息失败"));
                return;
            }
            // The callback completes this subscriber, so the Observable emits only when sending
            // finishes, not when sendMessage returns.
            message.setOnSendCompleteCallback(sendCallback(message, subscriber));
            // Added before sending so the message shows at once; a later upsertMessage for the
            // same message replaces it.
            chatItems.add(new ChatMessage(message));
            JMessageClient.sendMessage(message);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private BasicCallback sendCallback(final Message message, final Subscriber<? super Object> subscriber) {
        return new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                DebugLog.logWithTag("Chat", "发送IM消息: " + responseCode + " " + responseMessage);
                // Code 0 is success. Any other code errors the subscriber, or is only logged when
                // there is none.
                if (responseCode == 0) {
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_SEND_SUCCESS, message));
                    if (subscriber != null) {
                        subscriber.onNext(message);
                        subscriber.onCompleted();
                    }
                } else if (subscriber != null) {
                    subscriber.onError(new Throwable("发送IM消息失败"));
                }
            }
        };
    }

    /**
     * 压缩到图片目录，取凭证后上传，再发图片消息；文件名与地址的最后一段相同，自己发的图可直接显示本地文件。
     * 在线客服另外把图片作为反馈提交
     */
    public Observable<Object> uploadImage(String imagePath, boolean isCustomerService) {
        // The same random name is used for the local file and as the upload name.
        final String imageCacheName = DeviceIdentity.generateHashedUuid() + ".png";
        final String bigCachePath = AppConstants.imagesDir + imageCacheName;
        // The token request is only built here; it is subscribed inside concatMap after
        // compression.
        Observable<Object> uploadToken = userDataService.getCommonDataInterface().getUploadToken();
        // Compression and upload run on the io scheduler. Only String emissions pass the filter,
        // and each one is treated as the file URL and sent as a message on the main thread.
        return Observable.fromCallable(() -> {
            BitmapLoader.compressAndSave(imagePath, bigCachePath);
            return (Object) bigCachePath;
        }).concatMap(path -> uploadToken.concatWith(QiniuUploader.INSTANCE.uploadIMPicture(bigCachePath, imageCacheName)))
                .filter(event -> event instanceof String)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(url -> sendFileMessage("[图片]", MessageModel.ChatMsgType.Image.getValue(), (String) url, 0, 1, isCustomerService));
    }

    /**
     * 上传录音文件（文件名不变，播放时可直接找到本地文件），再发语音消息
     */
    public Observable<Object> uploadVoice(String audioPath, int duration, boolean isCustomerService) {
        Observable<Object> uploadToken = userDataService.getCommonDataInterface().getUploadToken();
        // The same chain without compression. The recording's own file name is the upload name.
        return uploadToken.concatWith(QiniuUploader.INSTANCE.uploadIMFile(audioPath, FileUtils.getFileName(audioPath)))
                .filter(event -> event instanceof String)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(url -> sendFileMessage("[语音]", MessageModel.ChatMsgType.Audio.getValue(), (String) url, duration, 0, isCustomerService));
    }

    private Observable<Object> sendFileMessage(String text, int msgType, String url, int duration, int fileType, boolean isCustomerService) {
        // For customer service, feedback is submitted only after the IM message succeeds. It
        // carries text ("[图片]" or "[语音]") and the login user's phone, and fileType is 1 for images
        // and 0 for voice, as the callers pass it. The chain then re-emits the sent message.
        Observable<Object> send = sendTextMessage(text, msgType, url, duration, "");
        if (!isCustomerService) {
            return send;
        }
        List<FileModel> files = new ArrayList<>();
        files.add(new FileModel(url, fileType));
        return send.concatMap(message -> userDataService.getCommonDataInterface()
                .putFeedBack(text, getLoginUser().getPhone(), files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> message));
    }

    /**
     * 消息上显示的发送者名字：班级群里老师为“某某老师”，家长为“孩子名+关系”，其他为用户名
     */
    private String getMemberName() {
        // The teacher check runs first and matches the group id case-sensitively; for example,
        // username "A" becomes "A老师". The parent match ignores case. Anything else falls back to
        // the username.
        UserModel user = getLoginUser();
        if (chatType == MessageModel.ChatType.GroupChat) {
            if (user.isTeacher() && user.getClasslists() != null) {
                for (ClassModel classModel : user.getClasslists()) {
                    if (chatUid.equals(classModel.getGroupid())) {
                        return user.getUsername().endsWith("老师") ? user.getUsername() : user.getUsername() + "老师";
                    }
                }
            }
            if (user.getChildlists() != null) {
                for (ChildrenModel child : user.getChildlists()) {
                    if (chatUid.equalsIgnoreCase(child.getGroupid())) {
                        return StringUtils2.nullToEmpty(child.getChildrenname()) + StringUtils2.nullToEmpty(child.getRelationname());
                    }
                }
            }
        }
        return user.getUsername();
    }
}
