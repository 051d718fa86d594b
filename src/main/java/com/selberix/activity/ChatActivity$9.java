/*
 * Binds one chat message into a recycled row of the conversation list. convert first fills the
 * content area by direction (outgoing or incoming) and by message type (text, image or audio). It
 * then sets the sender's name and avatar, attaches tap handlers for images and audio, and finally
 * shows the sending, sent or failed indicators. Through the activity field it reaches the shared
 * view model, playAudio and the single rotate animation that every sending row reuses.
 */
package com.selberix.activity;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.fspackage.Constants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoaderHelper;
import com.selberix.model.MessageModel;
import com.selberix.utils.EmoticonsUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils;
import com.github.library.bubbleview.BubbleTextVew;

import java.util.List;

class ChatActivity$9 extends com.zhy.base.adapter.recyclerview.MultiItemCommonAdapter<MessageModel> {
    /**
     * The owning screen; the click handlers created below reach its viewModel, commonAdapter and
     * playAudio through this field.
     */
    final ChatActivity activity;

    ChatActivity$9(ChatActivity activity, Context context, List dataList, com.zhy.base.adapter.recyclerview.MultiItemTypeSupport itemTypeSupport) {
        super(context, dataList, itemTypeSupport);
        this.activity = activity;
    }

    @Override
    public void convert(com.zhy.base.adapter.ViewHolder holder, final MessageModel message) {
        // Read once and used by all three stages below, each comparing it against ChatMsgType enum
        // values.
        final int msgType = message.getExtraModel().getMsgType();
        if (message.getOutgoing()) {  //自己发送
            if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                EmoticonsUtils.setEmoticonText((TextView) holder.getView(R.id.item_chat_tv_content), message.getContent());
            } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                // A null URL clears the image explicitly, because a recycled view could still hold
                // the previous row's picture.
                if (message.getExtraModel().getFileurl() != null) {
                    String imageUrl = message.getExtraModel().getFileurl();
                    if (imageUrl.contains("!")) {
                        imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("!"));
                    }
                    String serverFileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                    String fileLocalPath = Constants.IMAGE_PATH + serverFileName;
                    if (FileUtils.fileExists(fileLocalPath)) {
                        ImageLoaderHelper.displayImage(fileLocalPath, (ImageView) holder.getView(R.id.item_chat_biv_content));
                    } else {
                        if (imageUrl.startsWith("http://")) {
                            ImageLoaderHelper.displayImage(imageUrl + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
                        } else {
                            ImageLoaderHelper.displayImage(message.getExtraModel().getFileurl(), (ImageView) holder.getView(R.id.item_chat_biv_content));
                        }
                    }
                } else {
                    ((ImageView) holder.getView(R.id.item_chat_biv_content)).setImageDrawable(null);
                }
            } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                // The unread dot is hidden explicitly because the row may have been bound to a
                // different message before.
                holder.setVisible(R.id.item_chat_iv_unread_status, false);
                // The duration gets two trailing apostrophes, so 5 is shown as "5''".
                holder.setText(R.id.item_chat_tv_audio_duration, message.getExtraModel().getDuration() + "''");
                final RelativeLayout.LayoutParams LayoutParams_left = (RelativeLayout.LayoutParams) ((BubbleTextVew) holder.getView(R.id.item_chat_iv_content)).getLayoutParams();
                // The bubble width is computed by the view model from the clip duration, so the
                // bubble's size depends on the clip length.
                LayoutParams_left.width = activity.viewModel.getAudioBubbleWidth(activity, message.getExtraModel().getDuration());
                ((BubbleTextVew) holder.getView(R.id.item_chat_iv_content)).setLayoutParams(LayoutParams_left);
            }

            // Own messages carry no sender name; the avatar shown is the current user's.
            holder.setText(R.id.item_chat_tv_name, "");
            holder.setText(R.id.item_chat_tv_date, message.getDate());
            ImageLoaderHelper.displayAvatar(message.getExtraModel().getCurrentUserAvatar(), (ImageView) holder.getView(R.id.item_chat_civ_avatar));


        } else {//对方发送
            if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                EmoticonsUtils.setEmoticonText((TextView) holder.getView(R.id.item_chat_tv_content), message.getContent());
            } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                // Unlike the outgoing branch, there is no null or local-cache check here. The "!"
                // suffix is cut and the thumbnail query is always appended.
                String imageUrl = message.getExtraModel().getFileurl();
                if (imageUrl.contains("!")) {
                    imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("!"));
                }
                ImageLoaderHelper.displayImage(imageUrl + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));

            } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {

                // Both states are set explicitly so a recycled row never keeps another message's
                // dot; a read status of 0 shows it.
                if (message.getReadStatus() == 0) {  //未读
                    holder.setVisible(R.id.item_chat_iv_unread_status, true);
                } else {
                    holder.setVisible(R.id.item_chat_iv_unread_status, false);
                }
                holder.setText(R.id.item_chat_tv_audio_duration, message.getExtraModel().getDuration() + "''");
                final RelativeLayout.LayoutParams LayoutParams_left = (RelativeLayout.LayoutParams) ((BubbleTextVew) holder.getView(R.id.item_chat_iv_content)).getLayoutParams();
                LayoutParams_left.width = activity.viewModel.getAudioBubbleWidth(activity, message.getExtraModel().getDuration());
                ((BubbleTextVew) holder.getView(R.id.item_chat_iv_content)).setLayoutParams(LayoutParams_left);
            }
            holder.setText(R.id.item_chat_tv_date, message.getDate());
            // Group messages show the member's name and avatar, falling back to the bundled header
            // image when no avatar is set. One-to-one chats blank the name and use the chat
            // partner's avatar.
            if (message.getChatType() == MessageModel.ChatType.GroupChat) {  //群聊
                holder.setVisible(R.id.item_chat_tv_name, true);
                holder.setText(R.id.item_chat_tv_name, message.getExtraModel().getMembername());
                if (StringUtils.isEmpty(message.getExtraModel().getMemberavatar())) {
                    ImageLoaderHelper.displayResource(R.mipmap.ic_header, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
                } else {
                    ImageLoaderHelper.displayAvatar(message.getExtraModel().getMemberavatar(), (ImageView) holder.getView(R.id.item_chat_civ_avatar));
                }
            } else {
                holder.setText(R.id.item_chat_tv_name, "");
                ImageLoaderHelper.displayAvatar(message.getExtraModel().getChatUserAvatar(), (ImageView) holder.getView(R.id.item_chat_civ_avatar));
            }

        }

        // A new listener is attached on every bind, so a tap always acts on the message the
        // recycled row currently shows.
        if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
            holder.setOnClickListener(R.id.item_chat_biv_content, new ChatActivity$9$1(this, message));
        } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
            holder.setOnClickListener(R.id.item_chat_iv_content, new ChatActivity$9$2(this, message, holder));
        }

        // Unknown and system messages get no send-status indicators. All other types share one
        // rotate animation, loaded on first need and stored on the activity.
        if (msgType == MessageModel.ChatMsgType.Unkown.getValue() || msgType == MessageModel.ChatMsgType.System.getValue()) {
            //不处理
        } else {
            if (activity.rotateAnimation == null) {
                activity.rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_angle_fast);
            }
            // Each status sets the progress and resend visibility explicitly, because a recycled
            // row may carry the previous message's state. For audio, the duration label is hidden
            // while sending or failed and shown once sent.
            if (message.getSendStatus() == MessageModel.SendStatus.Sending.getValue()) { //正在发送
                holder.setVisible(R.id.item_chat_iv_progress, true);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                holder.getView(R.id.item_chat_iv_progress).startAnimation(activity.rotateAnimation);
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
            } else if (message.getSendStatus() == MessageModel.SendStatus.Success.getValue()) {  //发送成功
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                // Stops the spinner animation on this row's progress view so a sent message no
                // longer rotates.
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, true);
                }
            } else if (message.getSendStatus() == MessageModel.SendStatus.Fail.getValue()) { //发送失败
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, true);
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
                // Only failed messages get a handler on the resend button; it opens the
                // resend/delete dialog.
                holder.setOnClickListener(R.id.item_chat_ib_re_send, new ChatActivity$9$3(this, message));
            }
        }


    }
}
