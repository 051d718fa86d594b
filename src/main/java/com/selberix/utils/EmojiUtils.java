/*
 * Walks text one code point at a time and reports whether any falls in a fixed set of
 * emoji-related Unicode ranges; null counts as no emoji.
 */
package com.selberix.utils;

/**
 * 检查文字中是否含有 emoji（输入框不允许提交 emoji）
 */
public class EmojiUtils {

    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            // codePointAt joins a surrogate pair into one value, so supplementary-plane emoji
            // stored as two chars are tested whole, and charCount advances by 1 or 2 to match.
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // The ranges also cover variation selectors and the zero-width joiner, so text containing
        // only one of those still counts as having emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FFFF)        // 补充平面的表情、符号
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)       // 杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)       // 杂项技术符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)       // 箭头、星形等
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)       // 变体选择符
                || codePoint == 0x200D || codePoint == 0x20E3;        // 连接符、组合键帽
    }
}
