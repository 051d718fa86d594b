/*
 * Opens the photo browser on a tapped chat image and lets the user swipe through every image in
 * the conversation. onClick walks the activity's message list in order and collects each image
 * URL, cutting off anything from a "!" onward. It also notes where the tapped message falls among
 * those images. Both values go to PhotoBrowserActivity as the "urls" and "index" extras.
 */
package com.selberix.activity;

import android.content.Intent;
import android.view.View;

import com.selberix.model.MessageModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

class ChatActivity$9$1 implements View.OnClickListener {
    final ChatActivity$9 adapter;
    final MessageModel clickedMessage;

    ChatActivity$9$1(ChatActivity$9 adapter, MessageModel clickedMessage) {
        this.adapter = adapter;
        this.clickedMessage = clickedMessage;
    }

    @Override
    public void onClick(View v) {
        DebugLog.d("图片点击事件", "----------------------");
        List<String> url = new ArrayList<>();
        int index = 0;
        int itemIndex = 0;
        for (MessageModel messageModel : adapter.activity.viewModel.getMessages()) {
            if (messageModel.getExtraModel().getMsgType() == MessageModel.ChatMsgType.Image.getValue()) {
                String absolute_url = messageModel.getExtraModel().getFileurl();
                if (absolute_url.contains("!")) {
                    absolute_url = absolute_url.substring(0, absolute_url.lastIndexOf("!"));
                }
                url.add(absolute_url);
                // Matching is by reference. For [text, image A, text, image B] with B tapped, urls
                // becomes [A, B] and index becomes 1. If nothing matches, index stays 0.
                if (messageModel == clickedMessage) {
                    index = itemIndex;
                }
                itemIndex++;
            }

        }

        Intent intent = new Intent(adapter.activity, PhotoBrowserActivity.class);
        intent.putStringArrayListExtra("urls", (ArrayList<String>) url);
        intent.putExtra("index", index);
        adapter.activity.startActivity(intent);
    }
}
