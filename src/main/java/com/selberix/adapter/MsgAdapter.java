package com.selberix.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter for the conversation list. Each item is bound from a ConversationModel into the
 * item_message layout.
 */
public class MsgAdapter extends BaseQuickAdapter {
    public MsgAdapter(List data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object user) {
        // The data list must hold only ConversationModel items. Any other element type throws
        // ClassCastException at this cast.
        bindConversation(baseViewHolder, (ConversationModel) user);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // This override only adds a log of the position after the base binding. The row content is
        // set in convert.
        super.onBindViewHolder(holder, position);
        Log.e("mychat", "xxxxxxxxxxxxx" + new Gson().toJson(position));

    }


    protected void bindConversation(BaseViewHolder holder, ConversationModel conversation) {


        final int pos = holder.getAdapterPosition();
        Log.e("deleteClass", "********************" + new Gson().toJson(conversation));
        //设置群聊或者普通聊天记录的名字
        holder.setText(R.id.message_tv_title, conversation.getUsername());
        holder.setText(R.id.message_tv_date, DateUtils.formatSmartDate(conversation.getDate(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.message_tv_content, conversation.getContent());
        // The badge is shown only for counts above zero. Both branches set visibility because rows
        // are reused, and a recycled row would otherwise keep the previous badge.
        if (conversation.getUnReadCount() > 0) {
            holder.setVisible(R.id.message_tv_unread_count, true);
            holder.setText(R.id.message_tv_unread_count, conversation.getUnReadCount() + "");
        } else {
            holder.setVisible(R.id.message_tv_unread_count, false);
        }


        // These fixed chat IDs get a bundled avatar and keep the raw content already set above.
        // Only other IDs go through the emoji, group-name and avatar handling below.
        if (conversation.getChatUid().equals("jxb40001001")) {
            holder.setImageResource(R.id.message_civ_avatar, R.mipmap.ic_apply_join);
        } else if (conversation.getChatUid().equals("jxb40001002")) {
            holder.setImageResource(R.id.message_civ_avatar, R.drawable.selecter_system_msg);
        } else if (conversation.getChatUid().equals("jxb40001003")) {
            holder.setImageResource(R.id.message_civ_avatar, R.drawable.selecter_jxb_servince);
        }
        else if (conversation.getChatUid().equals("jxb40001004")) { //活动推荐
            holder.setImageResource(R.id.message_civ_avatar, R.drawable.selecter_activitises_recomment);
        } else if (conversation.getChatUid().equals("jxb40001005")) {
            holder.setImageResource(R.id.message_civ_avatar, R.mipmap.artcleicon);
        } else {
            String contentstr;
            contentstr = conversation.getContent();

            // Matching content is parsed as a JSON object and replaced by its emoji_text field. If
            // parsing fails, the preview becomes empty rather than showing the raw text.
            if(contentstr.contains("emoji_text")||contentstr.equals("facetype")){
                try {
                    JSONObject jsonObject = new JSONObject(contentstr);
                    contentstr = jsonObject.getString("emoji_text");
                } catch (JSONException e) {
                    contentstr = "";
                    e.printStackTrace();
                }
            }
            //只有群聊 ...
            if (!TextUtils.isEmpty(conversation.getGroupChatUserName())) {
                String groupChatUserName = conversation.getGroupChatUserName();
                // Every literal "null" substring is removed from the sender name, so "nullTom"
                // shows as "Tom".
                if (!TextUtils.isEmpty(groupChatUserName) && groupChatUserName.contains("null")) {
                    groupChatUserName = groupChatUserName.replace("null", "");
                }
                TextView tvcontent = (TextView) holder.getView(R.id.message_tv_content);
                // If the name is empty after stripping, the content view keeps the raw content set
                // earlier, not contentstr.
                if (!TextUtils.isEmpty(groupChatUserName)) {
                    tvcontent.setText(groupChatUserName + ": " + contentstr);
                }
            } else {
                holder.setText(R.id.message_tv_content, contentstr);
            }

            // Group chats always show the bundled group icon. For single chats, an empty avatar
            // shows the default header and a URL is loaded by ImageLoader. Any other avatar value
            // is passed to the JPush call, which answers through the callback.
            if (conversation.getChatType() == MessageModel.ChatType.GroupChat) {
                ImageLoader.displayResourceImage(R.mipmap.ic_group, (ImageView) holder.getView(R.id.message_civ_avatar));
            } else if (conversation.getChatType() == MessageModel.ChatType.Chat) {
                if (StringUtils2.isEmpty(conversation.getAvatar())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.message_civ_avatar));
                }else if (StringUtils2.isUrl(conversation.getAvatar())) {
                    ImageLoader.displaySmallImage(conversation.getAvatar(), (ImageView) holder.getView(R.id.message_civ_avatar));
                } else {
                    cn.jpush.im.android.utils.AvatarLoader.loadAvatar(conversation.getAvatar(), new GetAvatarBitmapCallback() {

                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                            // Result code 0 shows the returned bitmap. Any other code falls back
                            // to the default header.
                            if (responseCode == 0) {
                                ((ImageView) holder.getView(R.id.message_civ_avatar)).setImageBitmap(bitmap);
                            } else {
                                ((ImageView) holder.getView(R.id.message_civ_avatar)).setImageResource(R.mipmap.ic_header);
                            }
                        }
                    });
                }

            }
        }
    }
}
