/*
 * Forwards a tap on a voice bubble to the activity's playAudio. It passes the message and the
 * row's speaker and unread-dot image views, taken from the holder captured at bind time, so
 * playback animates that same row.
 */
package com.selberix.activity;

import android.view.View;
import android.widget.ImageView;

import com.selberix.fspackage.R;
import com.selberix.model.MessageModel;
import com.selberix.utils.DebugLog;

class ChatActivity$9$2 implements View.OnClickListener {
    final ChatActivity$9 adapter;
    final MessageModel message;
    final com.zhy.base.adapter.ViewHolder holder;

    ChatActivity$9$2(ChatActivity$9 adapter, MessageModel message, com.zhy.base.adapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DebugLog.d("语音点击事件", "----------------------");
        adapter.activity.playAudio(message, (ImageView) holder.getView(R.id.item_chat_iv_speaker), (ImageView) holder.getView(R.id.item_chat_iv_unread_status));
    }
}
