/*
 * Shows a two-item list dialog for a message whose send failed. The item order matters, because
 * ChatActivity$9$3$1 treats index 0 as resend and index 1 as delete.
 */
package com.selberix.activity;

import android.view.View;

import com.selberix.model.MessageModel;
import com.selberix.utils.ListDialogHelper;

import java.util.ArrayList;
import java.util.List;

class ChatActivity$9$3 implements View.OnClickListener {
    final ChatActivity$9 adapter;
    final MessageModel message;

    ChatActivity$9$3(ChatActivity$9 adapter, MessageModel message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        List<String> nolArrayList = new ArrayList<>();
        nolArrayList.add("重发");
        nolArrayList.add("删除");
        ListDialogHelper.getInstance().showListDialog(adapter.activity, nolArrayList, new ChatActivity$9$3$1(this));
    }
}
