// Stand-in for the BQMM emoji SDK (not served): a TextView that shows a mixed message from its data array, emojis as [code].
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;

public class BQMMMessageText extends TextView {
    private int stickerSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
    }

    public int getStickerSize() {
        return stickerSize;
    }

    /** msgData holds [value, type] pairs, type "0" for text; without it the raw text is shown. */
    public void showMessage(String text, String msgType, JSONArray msgData) {
        if (msgData == null) {
            setText(text);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgData.length(); i++) {
            JSONArray pair = msgData.optJSONArray(i);
            if (pair == null) {
                continue;
            }
            String value = pair.optString(0);
            sb.append("0".equals(pair.optString(1)) ? value : "[" + value + "]");
        }
        setText(sb.toString());
    }
}
