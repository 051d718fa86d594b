// Stand-in for the BQMM emoji SDK (not served): receives what the send button sends.
package com.melink.bqmmsdk.sdk;

import com.melink.bqmmsdk.bean.Emoji;

import java.util.List;

public interface IBqmmSendMessageListener {
    /** The typed message as text pieces (String) and emojis (Emoji); isMixedWithText says whether emojis are among them. */
    void onSendMixedMessage(List<Object> message, boolean isMixedWithText);

    /** A single big emoji was picked. */
    void onSendFace(Emoji face);
}
