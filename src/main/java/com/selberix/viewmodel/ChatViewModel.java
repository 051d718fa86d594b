/*
 * Holds the in-memory message list for one chat and converts messages from the JMessage IM SDK,
 * fetched through ImManager, into MessageModel objects for display. The constructor records who
 * the chat is with and loads the first page. Each loadMessages call moves to the next page, sorts
 * it by date and puts it in front of the list, so older history ends up at the start. The send
 * methods build an outgoing message, append it and emit "success" at once so it can be shown as
 * Sending. For images and voice they upload the file before handing the message to ImManager, then
 * store it as Success or Fail through messageStore.
 */
package com.selberix.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.selberix.base.UserViewModel;
import com.selberix.data.ConversationManager;
import com.selberix.data.MessageManager;
import com.selberix.helper.QiniuUploader;
import com.selberix.helper.im.ImManager;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageExtraModel;
import com.selberix.model.MessageModel;
import com.selberix.model.MessageModel.ChatMsgType;
import com.selberix.model.MessageModel.SendStatus;
import com.selberix.model.UserModel;
import com.selberix.utils.BitmapLoader;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatViewModel extends UserViewModel {

    /**
     * Oldest messages come first. Each loaded page is sorted and inserted at index 0, and messages
     * that are sent or resent are appended at the end.
     */
    private List<MessageModel> messages = new ArrayList<>();

    /**
     * Both stores are shared singletons, assigned in the no-argument constructor that every other
     * constructor chains to.
     */
    private MessageManager messageStore;
    private ConversationManager conversationStore;

    private MessageModel.ChatType chatType;
    private String chatUsername;
    private String chatUid;
    private String chatUserAvatar;


    public ChatViewModel() {
        messageStore = MessageManager.INSTANCE;
        conversationStore = ConversationManager.INSTANCE;
        // The counter starts at 0 and loadMessages increments it before fetching, so the first
        // fetch uses page 1.
        pageIndex = 0;

    }

    private int pageIndex;

    /**
     * this() must run first so the stores exist, and chatType must be assigned before
     * loadMessages, which reads it to decide how each message's target is cast.
     */
    public ChatViewModel(String chatUid, String chatName, MessageModel.ChatType chatType, String chatUserAvatar) {
        this();
        this.chatType = chatType;
        this.chatUsername = chatName;
        this.chatUid = chatUid;
        this.chatUserAvatar = chatUserAvatar;
        // Creating the view model already fetches the first page from the SDK.
        loadMessages();
    }


    /**
     * Appends as is, without sorting, status changes or persistence.
     */
    public void addMessage(MessageModel msg) {
        messages.add(msg);
    }


    /**
     * Returns how many messages the fetched page held, which is 0 when the page is empty; callers
     * can use this to stop paging.
     */
    public int loadMessages() {
        // 从jpush sdk中获取消息集合
        pageIndex++;
        List<Message> msgList = ImManager.getInstance().getMessages(null, 0, pageIndex);

        List<MessageModel> tmp = new ArrayList<>();
        for (int i = 0; i < msgList.size(); i++) { //遍历记录，打印类型
            Message item = msgList.get(i);

            MessageStatus messageStatus = item.getStatus();
            MessageModel tmpModel = new MessageModel();
            // Outgoing and incoming in-progress states both map to Sending, and both failure
            // states map to Fail. Any other status counts as Success.
            if (messageStatus == MessageStatus.send_going || messageStatus == MessageStatus.receive_going) {
                tmpModel.setSendStatus(SendStatus.Sending.getValue());//消息发送中

            } else if (messageStatus == MessageStatus.send_fail || messageStatus == MessageStatus.receive_fail) {
                tmpModel.setSendStatus(SendStatus.Fail.getValue());//消息发送失败

            } else {
                tmpModel.setSendStatus(SendStatus.Success.getValue());//消息发送成功

            }


            //获取消息类型
            int msgType;
            // Media details travel as extras on the message content. A missing msgType means Text,
            // and a missing duration means 0.
            if (item.getContent().getNumberExtra("msgType") != null)
                msgType = item.getContent().getNumberExtra("msgType").intValue();
            else
                msgType = ChatMsgType.Text.getValue();
            //获取文件地址
            final String fileurl = item.getContent().getStringExtra("fileurl");

            final String faceText = item.getContent().getStringExtra("faceText");

            //获取时长
            int duration;
            if (item.getContent().getNumberExtra("duration") != null)
                duration = item.getContent().getNumberExtra("duration").intValue();
            else
                duration = 0;
            //获取内容
            TextContent content = (TextContent) item.getContent();
            Log.e("chat", "text = " + content.getText() + "   msgType:" + msgType + "  fileurl: " + fileurl + " duration:" + duration+" faceText: "+faceText);


            String text = content.getText();
            UserInfo sendInfo = item.getFromUser();
            String uid = sendInfo.getUserName();

            long createTimLong = item.getCreateTime();
            // A fixed-width "yyyy-MM-dd HH:mm:ss" string makes plain string comparison in
            // sortByDate match time order.
            String createTimStr = DateUtils.formatMillis(createTimLong, "yyyy-MM-dd HH:mm:ss");


            tmpModel.setCurrentUid(getUserid());
            tmpModel.setUid(uid);
            if (item.getDirect() == MessageDirect.receive) {
                tmpModel.setOutgoing(false);
            } else {
                tmpModel.setOutgoing(true);
            }

            tmpModel.setDate(createTimStr);
            tmpModel.setContent(text);

            MessageExtraModel messageExtraModel = new MessageExtraModel();
            // In a single chat the target is a UserInfo whose user name becomes chatUid. Otherwise
            // it is a GroupInfo: its numeric group ID, turned into a string, becomes chatUid, and
            // the group conversation's title becomes the chat name.
            if (chatType == MessageModel.ChatType.Chat) {
                tmpModel.setChatUid("" + ((UserInfo) item.getTargetInfo()).getUserName());
                tmpModel.setChatType(MessageModel.ChatType.Chat);
                messageExtraModel.setChatUsername(sendInfo.getNickname());
            } else {
                long group_id = ((GroupInfo) item.getTargetInfo()).getGroupID();
                tmpModel.setChatUid("" + group_id);
                tmpModel.setChatType(MessageModel.ChatType.GroupChat);
                messageExtraModel.setChatUsername(JMessageClient.getGroupConversation(group_id).getTitle());//群组名称
                messageExtraModel.setChatUserAvatar(sendInfo.getAddress());
                messageExtraModel.setMemberavatar(sendInfo.getAddress());
            }

            // This runs for both chat types, so single chats also get the sender's address field
            // as chatUserAvatar.
            messageExtraModel.setChatUserAvatar(sendInfo.getAddress());
            // The current user's avatar comes from a fresh UserViewModel's login user, not from
            // getCurrentUser.
            messageExtraModel.setCurrentUserAvatar(new UserViewModel().getLoginUser().getAvatarurl());


            //chatMsgType
            // <!-- 1：文本  2：图片  3：语音  4：群公告(text) -->
            if (msgType == ChatMsgType.Image.getValue()) {
                messageExtraModel.setMsgType(ChatMsgType.Image.getValue());
                messageExtraModel.setFileurl(fileurl);


                // Image and voice rows show a fixed placeholder as their text; the real file is
                // reached through the extra's fileurl.
                tmpModel.setContent("[图片]");
            } else if (msgType == ChatMsgType.Audio.getValue()) {
                messageExtraModel.setMsgType(ChatMsgType.Audio.getValue());
                messageExtraModel.setFileurl(fileurl);

                messageExtraModel.setDuration(duration);

                tmpModel.setContent("[语音]");

            } else if (msgType == ChatMsgType.Text.getValue()) {
                // A non-empty faceText takes the place of the message text as the shown content.
                if (!TextUtils.isEmpty(faceText)) { //取内置表情字段  不为空说明是表情
                    tmpModel.setContent(faceText);
                } else {
                    tmpModel.setContent(text);
                }
                // For the three listed sender uids, the extra's msgType and faceText stay unset.
                // For any other sender, content containing "emoji_text", or equal to "facetype",
                // is marked TextFace; all other text is marked Text.
                if (!(uid.equals("jxb40001001") || uid.equals("jxb40001002") || uid.equals("jxb40001003"))) {
                    messageExtraModel.setFaceText(faceText);
                    if (tmpModel.getContent().contains("emoji_text") || tmpModel.getContent().equals("facetype")) { //内置表情
                        messageExtraModel.setMsgType(ChatMsgType.TextFace.getValue());
                    } else {
                        messageExtraModel.setMsgType(ChatMsgType.Text.getValue());
                    }
                }


            }


            tmpModel.setExtraModel(messageExtraModel);

            tmp.add(tmpModel);

        }


        // Example: the list holds [c, d] and the page arrives as [b, a]. Sorting gives [a, b], and
        // inserting at index 0 gives [a, b, c, d].
        sortByDate(tmp);
        messages.addAll(0, tmp);
        // Logs the whole list as JSON, not just the new page.
        Log.e("msg", "表情云内数据:  " + new Gson().toJson(messages));
        return tmp.size();
    }

    /**
     * Sorts ascending by the date string. Collections.sort is stable, so messages from the same
     * second keep the order the SDK returned them in.
     */
    private void sortByDate(List<MessageModel> tmp) {
        Collections.sort(tmp, new Comparator() {
            public int compare(Object o1, Object o2) {
                MessageModel e1 = (MessageModel) o1;
                MessageModel e2 = (MessageModel) o2;
                return compareByDate(e1, e2);
            }

            public int compareByDate(MessageModel e1, MessageModel e2) {
                return e1.getDate().compareTo(e2.getDate());
            }
        });
    }


    public void reload() {
        // The list is emptied first, so the loaded page does not end up in front of the old
        // entries.
        messages.clear();
        loadMessages();
    }

    public List<MessageModel> getMessages() {
        // Returns the live list, so callers see later loads and sends without fetching it again.
        return messages;
    }

    private UserModel getCurrentUser() {
        return userDataService.getLoginUser();
    }

    /**
     * Always deletes the message from the store. The list must not be empty, because its last
     * element is read before anything else. Only when the deleted message is that same object (an
     * identity check) is the conversation summary rewritten: it takes the new last message's date
     * and content, or an empty content if the list is empty.
     */
    public void deleteMessage(MessageModel msg) {
        messageStore.deleteMessage(msg);
        MessageModel lastMsgModel = messages.get(messages.size() - 1);
        if (lastMsgModel == msg) {
            messages.remove(msg);
            // Removing the only message leaves nothing for the summary, so another page is loaded
            // to supply a newest message.
            if (messages.size() == 0)
                loadMessages();
            //delete conversation
            ConversationModel conversation = conversationStore.getConversationByChatUid(chatUid);
            if (conversation != null) {
                if (messages.size() > 0) {
                    MessageModel message = messages.get(messages.size() - 1);
                    conversation.setDate(message.getDate());
                    conversation.setContent(message.getContent());
                } else
                    conversation.setContent("");
                conversationStore.updateConversation(conversation);
            }
        } else {
            messages.remove(msg);
        }
    }

    /**
     * With no stored conversation for chatUid, there is no count to clear.
     */
    public void markAsRead() {
        ConversationModel conversation = conversationStore.getConversationByChatUid(chatUid);
        if (conversation != null) {
            // The reset count only takes effect once updateConversation stores it.
            conversation.setUnReadCount(0);
            conversationStore.updateConversation(conversation);
        }
    }


    public void updateMessage(MessageModel messageModel) {
        // Writes only to the store; the in-memory list is not touched.
        messageStore.updateMessage(messageModel);
    }

    /**
     * Maps a voice message's duration to a bubble width in dp, then to px. Example: duration 25
     * gives 130dp. A duration of 10 or less, or over 60, stays at 80dp.
     */
    public int getBubbleImageSize(Context context, int duration) {
        int size = 80;
        if (duration > 10 && duration <= 20) {
            size = 100;
        } else if (duration > 20 && duration <= 35) {
            size = 130;
        } else if (duration > 35 && duration <= 50) {
            size = 150;
        } else if (duration > 50 && duration <= 60) {
            size = 160;
        }
        // Converts the chosen dp width to pixels with the given context, so the result depends on
        // screen density.
        return ClipboardUtils.dpToPx(context, size);
    }


    //发表情图片消息
    public Observable<Object> sendEmojiMessage(String s, String description, String url, String duration, int msgtype) {

        // Runs when subscribed: builds the message, appends it and emits "success". Only after
        // that emit are content and faceText set to description, which replaces any content
        // buildMessageModel derived. The avatar is set to the login user's.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            final MessageModel msg = buildMessageModel(description, url, duration, msgtype);
            String chatuid = msg.getChatUid();
            messages.add(msg);
            subscriber.onNext("success");
            msg.setContent(description);

            msg.getExtraModel().setFaceText(description);
            msg.getExtraModel().setChatUserAvatar(getLoginUser().getAvatarurl());
        });
    }


    /**
     * Builds an outgoing message in Sending state, stamped with the current time in the same
     * format loadMessages uses. With emoji JSON such as {"emoji_text":"[smile]"}, content becomes
     * "【smile】" and faceText keeps the JSON. Plain text "a[b]" becomes "a[ b ]". Empty content, or
     * JSON that fails to parse, leaves content unset.
     */
    private MessageModel buildMessageModel(String content, String fileurl, String duration, int msg_type) {
        final MessageModel msg = new MessageModel();
        msg.setUid(getCurrentUser().getUserid());
        msg.setCurrentUid(getCurrentUser().getUserid());
        msg.setChatUid(chatUid);
        msg.setChatType(chatType);
        msg.setOutgoing(true);


        MessageExtraModel extraModel = new MessageExtraModel();
        if (!TextUtils.isEmpty(content) && StringUtils2.isEmojiJson(content)) {//内置表情
            DebugLog.logError("发送大表情: text: " + content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                msg.setContent(jsonObject.getString("emoji_text").replace("[", "【").replace("]", "】"));
                extraModel.setFaceText(content);
            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.logError("发送大表情: 报错了: ");
            }
        } else if (!TextUtils.isEmpty(content) && !StringUtils2.isEmojiJson(content)) {//普通文本

            DebugLog.logError("发送文本");
            msg.setContent(content.replace("[", "[ ").replace("]", " ]"));
        }
        DebugLog.logError("最后发送的数据: " + new Gson().toJson(msg));
        msg.setSendStatus(SendStatus.Sending.getValue());
        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        msg.setDate(date);

        extraModel.setMsgType(msg_type);
        extraModel.setChatUsername(chatUsername);
        extraModel.setChatUserAvatar(getCurrentUser().getAvatarurl());
        extraModel.setCurrentUsername(getCurrentUser().getUsername());
        extraModel.setCurrentUserAvatar(getCurrentUser().getAvatarurl());


        // In a group chat the member fields carry the current user's id, display name and avatar.
        if (chatType == MessageModel.ChatType.GroupChat) {
            extraModel.setMember(getCurrentUser().getUserid());
            extraModel.setMembername(getSenderName(chatUid));
            extraModel.setMemberavatar(getCurrentUser().getAvatarurl());
        }
        // Empty fileurl or duration leaves the extra's defaults. A non-empty duration must be an
        // integer string, or Integer.parseInt throws NumberFormatException.
        if (!StringUtils2.isEmpty(fileurl))

            extraModel.setFileurl(fileurl);
        if (!StringUtils2.isEmpty(duration))
            extraModel.setDuration(Integer.parseInt(duration));
        msg.setExtraModel(extraModel);
        return msg;
    }

    /**
     * For teachers, a class whose group id matches exactly (case-sensitive) gives the user name
     * with "老师" added unless it already ends with it; for example, "王" becomes "王老师". Failing
     * that, a child group matched ignoring case gives child name plus relation name, skipping
     * empty parts. Failing both, the plain user name is used. For other users, only the child
     * match applies, with the user name as fallback.
     */
    private String getSenderName(String groupId) {
        if (getCurrentUser().isTeacher()) {
            String senderName = "";
            //check class first
            for (ClassModel tmp : getCurrentUser().getClasslists()) {
                if (tmp.getGroupid().equals(groupId)) {
                    if (getCurrentUser().getUsername().endsWith("老师")) {
                        senderName = getCurrentUser().getUsername();
                    } else
                        senderName = getCurrentUser().getUsername() + "老师";
                    break;
                }
            }
            //check children
            if (StringUtils2.isEmpty(senderName)) {
                for (ChildrenModel tmp : getCurrentUser().getChildlists()) {
                    if (tmp.getGroupid().equalsIgnoreCase(groupId)) {
                        senderName = "" + (TextUtils.isEmpty(tmp.getChildrenname()) ? "" : tmp.getChildrenname()) + (TextUtils.isEmpty(tmp.getRelationname()) ? "" : tmp.getRelationname()) + "";
                        break;
                    }
                }
            }
            if (StringUtils2.isEmpty(senderName))
                senderName = getCurrentUser().getUsername();
            return senderName;
        } else {

            String s = getCurrentUser().getUsername();
            for (ChildrenModel tmp : getCurrentUser().getChildlists()) {
                if (tmp.getGroupid().equalsIgnoreCase(groupId)) {
                    s = "" + tmp.getChildrenname() + tmp.getRelationname() + "";
                    break;
                }
            }
            return s;
        }
    }

    //发送图片消息
    public Observable<Object> sendImageMessage(String imagePath) {//imagePath是本地路径

        // On subscription, the picked image is compressed into a cache file named by a hashed
        // UUID. The message first carries that local path as its fileurl, is appended, and
        // "success" is emitted. The upload chain then replaces fileurl with the returned URL and
        // sends the message through ImManager.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            String imageCacheName = DeviceIdentity.generateHashedUuid() + ".png";
            final String bigCachePath = AppConstants.imagesDir + imageCacheName;
            //压缩缓存到本地
            BitmapLoader.compressAndSave(imagePath, bigCachePath);

            Observable<String> fetchUploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();
            Observable<String> uploadPictureObservable = QiniuUploader.INSTANCE.uploadIMPicture(bigCachePath, imageCacheName);

            //创建发送实体
            final MessageModel message = buildMessageModel("[图片]", bigCachePath, "", ChatMsgType.Image.getValue());
            messages.add(message);
            subscriber.onNext("success");
            // ignoreElements drops the token's value, so only its completion matters: concatWith
            // starts the upload after the token request completes, and a token error skips the
            // upload and goes straight to the error handler. The work runs on an io thread, and
            // results are delivered on the main thread.
            fetchUploadTokenObservable.ignoreElements().concatWith(uploadPictureObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(event -> {
                        if (event instanceof String) {
                            String url = (String) event;
                            message.getExtraModel().setFileurl(url);
                            message.setExtraModel(message.getExtraModel());

                            message.getExtraModel().setChatUserAvatar(getLoginUser().getAvatarurl());
                            message.getExtraModel().setFaceText("[图片]");
                            //发送
                            ImManager.getInstance().sendMessage(null, message, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    Log.e("Chat", i + " 发送IM消息  " + s);
                                    // Result code 0 marks Success and completes the subscriber.
                                    // Any other code marks Fail, stores that status and ends with
                                    // an error.
                                    if (i == 0) {
                                        message.setSendStatus(SendStatus.Success.getValue());
                                        messageStore.updateMessage(message);
                                        DebugLog.logWithTag("Chat", "发送IM消息成功");
                                        subscriber.onNext("success");
                                        subscriber.onCompleted();
                                    } else {
                                        DebugLog.logWithTag("Chat", "发送IM消息失败");
                                        message.setSendStatus(SendStatus.Fail.getValue());
                                        messageStore.updateMessage(message);
                                        subscriber.onError(new Throwable("发送IM消息失败"));

                                    }
                                }
                            });
                        }
                    }, error -> {
                        DebugLog.logWithTag("Chat", "发送IM图片消息失败");
                        message.setSendStatus(SendStatus.Fail.getValue());
                        messageStore.updateMessage(message);
                        subscriber.onError(error);
                    }
            );
        });
    }

    //发送语音消息
    public Observable<Object> sendVoiceMessage(String path, String secondsString) {
        // Unlike sendImageMessage, the token and upload observables are created when this method
        // is called, not on subscription. The upload uses the file's own name taken from its path.
        Observable<String> fetchUploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();
        //上传语音文件
        String name = FileUtils.getFileName(path);
        Observable<String> uploadVoiceObservable = QiniuUploader.INSTANCE.uploadIMFile(path, name);

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            //创建发送实体
            final MessageModel msg = buildMessageModel("[语音]", path, secondsString, ChatMsgType.Audio.getValue());

            DebugLog.logWithTag("Chat", "发送IM消息: " + new Gson().toJson(msg));
            messages.add(msg);
            subscriber.onNext("success");

            fetchUploadTokenObservable.ignoreElements().concatWith(uploadVoiceObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(event -> {
                        if (event instanceof String) {
                            String url = (String) event;
                            msg.getExtraModel().setFileurl(url);
                            msg.getExtraModel().setFaceText("[语音]");

                            msg.getExtraModel().setChatUserAvatar(getLoginUser().getAvatarurl());
                            msg.getExtraModel().setDuration(Integer.parseInt(secondsString));

                            msg.setExtraModel(msg.getExtraModel());
                            //发送
                            ImManager.getInstance().sendMessage(null, msg, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        msg.setSendStatus(SendStatus.Success.getValue());
                                        messageStore.updateMessage(msg);
                                        Log.e("chat", "发送IM消息成功:  存储的数据>>>  " + new Gson().toJson(msg));
                                        subscriber.onNext("success");
                                        subscriber.onCompleted();
                                    } else {
                                        DebugLog.logWithTag("Chat", "发送IM消息失败");
                                        msg.setSendStatus(SendStatus.Fail.getValue());
                                        messageStore.updateMessage(msg);
                                        subscriber.onError(new Throwable("发送IM消息失败"));

                                    }
                                }
                            });
                        }
                    }, error -> {
                        DebugLog.logWithTag("Chat", "发送IM图片消息失败");
                        msg.setSendStatus(SendStatus.Fail.getValue());
                        messageStore.updateMessage(msg);
                        subscriber.onError(error);
                    }
            );
        });

    }

    //重发消息
    public Observable<Object> resendMessage(MessageModel message) {
        // Sets the message back to Sending, appends it to the list, emits "success" twice, and
        // then sends it through ImManager. There is no upload step, so the extra's existing
        // fileurl is sent as it is. faceText is set from the current content before sending.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            message.setSendStatus(SendStatus.Sending.getValue());
            subscriber.onNext("success");
            messages.add(message);
            subscriber.onNext("success");
            message.setContent(message.getContent());
            /*这里用于发送的数据*/
            message.getExtraModel().setFaceText(message.getContent());
            message.getExtraModel().setChatUserAvatar(getLoginUser().getAvatarurl());
            ImManager.getInstance().sendMessage(null, message, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // The result code is handled as in the other send paths: 0 completes the
                    // subscriber, and anything else stores Fail and errors.
                    if (i == 0) {
                        message.setSendStatus(SendStatus.Success.getValue());
                        messageStore.updateMessage(message);
                        subscriber.onNext("success");
                        subscriber.onCompleted();
                    } else {
                        message.setSendStatus(SendStatus.Fail.getValue());
                        messageStore.updateMessage(message);
                        subscriber.onError(new Throwable("发送IM消息失败"));

                    }
                }
            });
        });
    }
}
