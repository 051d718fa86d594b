// Stand-in for the BQMM emoji SDK (not served): joins the edit view, the (empty) emoji keyboard and the send button; a tap on send hands the typed text to the listener as a mixed message.
package com.melink.bqmmsdk.sdk;

import android.content.Context;
import android.view.View;

import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

import java.util.ArrayList;
import java.util.List;

public class BQMM {
    private static final BQMM INSTANCE = new BQMM();

    private Context context;
    private String appId;
    private String appSecret;
    private BQMMEditView editView;
    private BQMMKeyboard keyboard;
    private BQMMSendButton sendButton;
    private boolean bqmmEditType;
    private IBqmmSendMessageListener sendMessageListener;

    public static BQMM getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setEditView(BQMMEditView editView) {
        this.editView = editView;
    }

    public void setKeyboard(BQMMKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void setSendButton(BQMMSendButton sendButton) {
        this.sendButton = sendButton;
    }

    /** True when the edit view holds emoji codes among its text. */
    public void setBQMMEditType(boolean bqmmEditType) {
        this.bqmmEditType = bqmmEditType;
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    /** Wires the send button to the edit view. */
    public void load() {
        if (sendButton == null) {
            return;
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        if (sendMessageListener == null || editView == null) {
            return;
        }
        List<Object> message = new ArrayList<>();
        message.add(editView.getText().toString());
        // the keyboard offers no emojis, so the message is text only
        sendMessageListener.onSendMixedMessage(message, false);
    }

    public void destory() {
        if (sendButton != null) {
            sendButton.setOnClickListener(null);
        }
        editView = null;
        keyboard = null;
        sendButton = null;
        sendMessageListener = null;
    }
}
