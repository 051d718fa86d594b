/*
 * Handles the choice made in the failed-message dialog: option 0 resends the message through the
 * view model and option 1 deletes it. Each path ends in notifyDataSetChanged, including a failed
 * resend, so the row is redrawn from the message's current send status.
 */
package com.selberix.activity;

import android.content.DialogInterface;

class ChatActivity$9$3$1 implements DialogInterface.OnClickListener {
    final ChatActivity$9$3 outer;

    ChatActivity$9$3$1(ChatActivity$9$3 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {  //重发
            outer.adapter.activity.viewModel.resendMessage(outer.message)
                    .subscribe(this::onSendSuccess, this::onSendError);
        } else if (which == 1) { //删除
            outer.adapter.activity.viewModel.deleteMessage(outer.message);
            outer.adapter.activity.commonAdapter.notifyDataSetChanged();
        }
    }

    private void onSendSuccess(Object o) {
        outer.adapter.activity.commonAdapter.notifyDataSetChanged();
    }

    private void onSendError(Throwable throwable) {
        outer.adapter.activity.commonAdapter.notifyDataSetChanged();
    }
}
