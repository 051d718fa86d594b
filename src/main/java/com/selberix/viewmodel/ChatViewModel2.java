/*
 * Backs one chat: holds the in-memory messages for one chat uid and keeps the matching
 * conversation record (last content, date, unread count) in step. Messages come from
 * MessageManager one page at a time, and each page is put in front of the list. Outgoing image and
 * audio messages are built from the login user and the partner fields, saved locally as Sending
 * and appended. Their file is then uploaded after an upload token request and posted with
 * putFeedBack, and the outcome writes Success or Fail back to the store. sendFeedback posts text
 * the same way but keeps no local message.
 */
package com.selberix.viewmodel;

import android.content.Context;

import com.selberix.base.UserViewModel;
import com.selberix.data.ConversationManager;
import com.selberix.data.MessageManager;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ConversationModel;
import com.selberix.model.FileModel;
import com.selberix.model.MessageExtraModel;
import com.selberix.model.MessageModel;
import com.selberix.model.UserModel;
import com.selberix.utils.BitmapLoader;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天页面的viewmodel
 */
public class ChatViewModel2 extends UserViewModel {

    /**
     * Each loaded page is sorted by ascending date and inserted at index 0, while sent messages
     * are appended at the end.
     */
    private List<MessageModel> messages = new ArrayList<>();

    /**
     * Shared singleton stores: this view model reads and writes through them but does not own
     * them.
     */
    private MessageManager messageStore = MessageManager.INSTANCE;
    private ConversationManager conversationStore = ConversationManager.INSTANCE;


    private String chatUid;
    private String chatUsername;
    private String chatUserAvatar;
    private MessageModel.ChatType chatType;
    /**
     * Count of local pages requested so far. 0 means none, so the first loadNextPage asks for page
     * 1.
     */
    private int pageIndex = 0;

    /**
     * Leaves the chat fields unset and loads nothing.
     */
    public ChatViewModel2() {
    }

    public ChatViewModel2(String uid, String username, MessageModel.ChatType chatType, String userAvatar) {
        this();
        this.chatType = chatType;
        this.chatUsername = username;
        this.chatUid = uid;
        this.chatUserAvatar = userAvatar;
        // The first page is loaded during construction, so getMessages already holds it once the
        // object exists.
        loadNextPage();
    }

    public void addMessage(MessageModel message) {
        messages.add(message);
    }

    /**
     * Returns the size of the page just loaded, where 0 means nothing more came back. pageIndex is
     * incremented before the query even if the page turns out empty, so repeated calls keep
     * advancing.
     */
    public int loadNextPage() {
        pageIndex++;
        List<MessageModel> localMessages = messageStore.loadMessage(this.chatUid, pageIndex);
        sortByDate(localMessages);

        // Puts the new page ahead of the messages already held. Example: held [m5, m6], new page
        // [m3, m4], result [m3, m4, m5, m6].
        messages.addAll(0, localMessages);

        return localMessages.size();
    }

    /**
     * The list is cleared and pageIndex is reset, so the fetch after clear asks for the first
     * page again.
     */
    public void reload() {
        messages.clear();
        pageIndex = 0;
        loadNextPage();
    }

    private void sortByDate(List<MessageModel> localMessages) {
        Collections.sort(localMessages, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDates((MessageModel) lhs, (MessageModel) rhs);
            }

            public int compareDates(MessageModel one, MessageModel two) {

                // Compares date strings as text. For the fixed-width "yyyy-MM-dd HH:mm:ss" form
                // that buildMessage writes, text order equals time order.
                return one.getDate().compareTo(two.getDate());
            }
        });
    }

    public List<MessageModel> getMessages() {
        return messages;
    }

    private UserModel getCurrentUser() {
        return this.userDataService.getLoginUser();
    }

    /**
     * The database delete comes first, then the list. Only deleting the last held message changes
     * the conversation summary.
     */
    public void deleteMessage(MessageModel message) {
        //首先从数据库中删除
        messageStore.deleteMessage(message);

        MessageModel lastMessage = messages.get(messages.size() - 1);

        // Reference comparison: an equal but separate object does not count as the last message.
        if (lastMessage == message) {
            messages.remove(message);
            // The reload runs before the conversation update, so the new last message read below
            // comes from the page it returns, if any. It asks for the page after the current
            // pageIndex.
            if (messages.size() == 0) /*这时需要重新加载新的messages*/ loadNextPage();

            //对该message所在的会话对象也要进行更新
            ConversationModel conversation = conversationStore.getConversationByChatUid(this.chatUid);
            if (conversation != null) {
                if (messages.size() > 0) {
                    MessageModel newLastMessage = messages.get(messages.size() - 1);//获取最后一条消息
                    conversation.setDate(newLastMessage.getDate());
                    conversation.setContent(newLastMessage.getContent());

                } else {
                    // With no messages left, the content is cleared but the conversation date
                    // keeps its old value.
                    conversation.setContent("");
                }

                conversationStore.updateConversation(conversation);
            }
        } else {
            // Not the last message, so only the list changes and the conversation keeps its
            // content.
            messages.remove(message);
        }
    }

    public void markAsRead() {
        // With no conversation for this chatUid, there is no count to clear.
        ConversationModel conversationModel = conversationStore.getConversationByChatUid(this.chatUid);
        if (conversationModel != null) {
            conversationModel.setUnReadCount(0);
            conversationStore.updateConversation(conversationModel);
        }
    }

    public void updateMessage(MessageModel message) {
        messageStore.updateMessage(message);
    }

    //生成该消息占用的长度(dp)
    public int getBubbleWidth(Context context, int length) {
        // Maps length to dp steps and then converts to pixels: up to 10 gives 80, 11–20 gives 100,
        // 21–35 gives 130, 36–50 gives 150, 51–60 gives 160. Anything above 60, or zero and below,
        // gives 80. Example: length 25 becomes 130 dp.
        int result = 80;
        if (length > 10 && length <= 20) {
            result = 100;
        } else if (length > 20 && length <= 35) {
            result = 130;
        } else if (length > 35 && length <= 50) {
            result = 150;
        } else if (length > 50 && length <= 60) {
            result = 160;
        }

        return ClipboardUtils.dpToPx(context, result);
    }

    /**
     * 创建一条消息 usrUid chatType等
     * 内容部分和类型部分交由extraModel
     */
    private MessageModel buildMessage(String content, String imagePath, String duration, int msgType) {
        // Every message built here is outgoing, in Sending status and from the login user. Each
        // getCurrentUser call asks the data service again.
        MessageModel message = new MessageModel();
        // uid and currentUid both hold the login user's id.
        message.setUid(getCurrentUser().getUserid());
        message.setCurrentUid(getCurrentUser().getUserid());
        message.setChatUid(this.chatUid);
        message.setChatType(this.chatType);
        message.setOutgoing(true);

        message.setContent(content);
        message.setSendStatus(MessageModel.SendStatus.Sending.getValue());
        //会话时间格式化为 yyyy-MM-dd HH:mm:ss
        String dateStr = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        message.setDate(dateStr);
        //设置extra
        MessageExtraModel extraModel = new MessageExtraModel();
        extraModel.setMsgType(msgType);
        //对方的名字,头像等
        extraModel.setChatUsername(this.chatUsername);
        extraModel.setChatUserAvatar(this.chatUserAvatar);
        //当前用户的名字 头像
        extraModel.setCurrentUsername(getCurrentUser().getUsername());
        extraModel.setCurrentUserAvatar(getCurrentUser().getAvatarurl());

        // Only group chats get the member fields, all filled from the login user.
        if (this.chatType == MessageModel.ChatType.GroupChat) {
            //设置群组成员属性
            extraModel.setMember(getCurrentUser().getUserid());
            extraModel.setMembername(getCurrentUser().getUsername());
            extraModel.setMemberavatar(getCurrentUser().getAvatarurl());
        }

        //设置文件链接
        if (!StringUtils2.isEmpty(imagePath)) {
            extraModel.setFileurl(imagePath);
        }

        if (!StringUtils2.isEmpty(duration)) {
            // duration must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException for text such as "3.5".
            extraModel.setDuration(Integer.parseInt(duration));
        }

        message.setExtraModel(extraModel);
        return message;
    }

    /**
     * Posts the text with an empty file list and the login user's phone. It emits "success" and
     * completes, or errors with a fixed message in place of the original error.
     */
    public Observable<Object> sendFeedback(final String message) {

        final List<FileModel> filesData = new ArrayList<>();

        //upload text && file
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            // Runs inside Observable.create, so nothing is posted until the result is subscribed,
            // and each subscription posts again.
            userDataService.getCommonDataInterface().putFeedBack(message, userDataService.getLoginUser().getPhone(), filesData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(msg -> {
                        subscriber.onNext("success");
                        subscriber.onCompleted();
                        DebugLog.logWithTag("CustomerServiceViewModel", "发送成功");
                    }, throwable -> {
                        DebugLog.logWithTag("CustomerServiceViewModel", "发送消息失败");
                        subscriber.onError(new Throwable("发送消息失败"));
                    });
        });

    }

    public Observable<Object> sendImageMessage(final String imagePath) {

        final List<FileModel> filesData = new ArrayList<>();
        // concatWith below subscribes these two in order: the token request completes before the
        // file upload starts.
        final Observable uploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();
        final Observable uploadFileObservable = QiniuUploader.INSTANCE.uploadFile(imagePath);

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

            final MessageModel message = buildMessage("[图片]", imagePath, "", MessageModel.ChatMsgType.Image.getValue());

            //先保存到本地
            messageStore.saveMessage(message);
            messages.add(message);
            // The first "success" follows the local save, before any upload, so the caller can
            // show the message at once. A second one follows a successful post.
            subscriber.onNext("success");

            // Compresses onto the same path, so the file uploaded next is the compressed one.
            BitmapLoader.compressAndSave(imagePath, imagePath);

            // Token request and then upload, in that order; only String items reach the posting
            // step.
            uploadTokenObservable.concatWith(uploadFileObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(imgUrl -> {

                        if (imgUrl instanceof String) {
                            String stringUrl = ((String) imgUrl);
                            // File type 1 marks an image here; sendAudioMessage uses 0 for audio.
                            filesData.add(new FileModel(stringUrl, 1));
                            DebugLog.logWithTag("imageUrl--->", stringUrl);

                            //更新文件地址
                            message.getExtraModel().setFileurl(stringUrl);
                            message.setExtraModel(message.getExtraModel());

                            //获取到了图片的地址之后再向服务器发出请求
                            userDataService.getCommonDataInterface().putFeedBack("[图片]", userDataService.getLoginUser().getPhone(), filesData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(msg -> {

                                        subscriber.onNext("success");
                                        subscriber.onCompleted();
                                        // The status is written after the subscriber completes.
                                        // The listed message is the same object, so the list sees
                                        // Success too.
                                        message.setSendStatus(MessageModel.SendStatus.Success.getValue());
                                        messageStore.updateMessage(message);
                                    }, throwable -> {
                                        DebugLog.logWithTag("CustomerServiceViewModel", "发送消息失败");
                                        message.setSendStatus(MessageModel.SendStatus.Fail.getValue());
                                        messageStore.updateMessage(message);
                                        subscriber.onError(new Throwable("发送消息失败"));
                                    });
                        }
                    }, throwable -> {
                        DebugLog.logWithTag("CustomerServiceViewModel", "发送IM图片消息失败");
                        message.setSendStatus(MessageModel.SendStatus.Fail.getValue());
                        messageStore.updateMessage(message);
                        // An upload failure marks the message Fail and passes on the original
                        // error, whereas a posting failure replaces it with a fixed message.
                        subscriber.onError((Throwable) throwable);
                    });
        });
    }

    /**
     * Follows the same flow as sendImageMessage but without compression or the early "success", so
     * the caller's first emission comes only after the post succeeds.
     */
    public Observable<Object> sendAudioMessage(final String audioPath, final String duraton) {

        final List<FileModel> filesData = new ArrayList<>();
        final Observable uploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();

        // The name taken from the path is handed to the uploader along with the file.
        String filename = FileUtils.getFileName(audioPath);

        final Observable uploadFileObservable = QiniuUploader.INSTANCE.uploadFile(audioPath, filename);

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

            // duraton is parsed as an integer in buildMessage, so it must be numeric or empty.
            final MessageModel message = buildMessage("[语音]", audioPath, duraton, MessageModel.ChatMsgType.Audio.getValue());

            //先保存到本地
            messageStore.saveMessage(message);
            messages.add(message);

            uploadTokenObservable.concatWith(uploadFileObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(audioUrl -> {

                        if (audioUrl instanceof String) {
                            String stringUrl = ((String) audioUrl);

                            filesData.add(new FileModel(stringUrl, 0));
                            DebugLog.logWithTag("audioUrl--->", stringUrl);

                            //更新文件地址
                            message.getExtraModel().setFileurl(stringUrl);
                            message.setExtraModel(message.getExtraModel());


                            //获取到了语音的地址之后再向服务器发出请求
                            userDataService.getCommonDataInterface().putFeedBack("[语音]", userDataService.getLoginUser().getPhone(), filesData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(msg -> {

                                        subscriber.onNext("success");
                                        subscriber.onCompleted();
                                        message.setSendStatus(MessageModel.SendStatus.Success.getValue());
                                        messageStore.updateMessage(message);
                                        DebugLog.logWithTag("CustomerServiceViewModel", "发送成功");
                                    }, throwable -> {
                                        DebugLog.logWithTag("CustomerServiceViewModel", "发送消息失败");
                                        message.setSendStatus(MessageModel.SendStatus.Fail.getValue());
                                        messageStore.updateMessage(message);
                                        subscriber.onError(new Throwable("发送消息失败"));
                                    });

                        }
                    }, throwable -> {
                        DebugLog.logWithTag("CustomerServiceViewModel", "上传文件失败");
                        message.setSendStatus(MessageModel.SendStatus.Fail.getValue());
                        messageStore.updateMessage(message);
                        // The cause is replaced by a fixed message here.
                        subscriber.onError(new Throwable("上传文件失败"));
                    });
        });
    }

}
