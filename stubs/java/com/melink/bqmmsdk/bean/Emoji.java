// Stand-in for the BQMM emoji SDK (not served): one emoji, its code and its text.
package com.melink.bqmmsdk.bean;

public class Emoji {
    private String emoCode;
    private String emoText;

    public Emoji(String emoCode, String emoText) {
        this.emoCode = emoCode;
        this.emoText = emoText;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    @Override
    public String toString() {
        return "[" + emoText + "]";
    }
}
