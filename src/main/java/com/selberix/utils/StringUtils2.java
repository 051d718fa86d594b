/*
 * Null-safe string helpers: emptiness, equality, trimming, money and phone formatting, phone and
 * URL checks, and detection of chat messages sent as JSON objects. Many methods are aliases that
 * just forward to another one.
 */
package com.selberix.utils;

import android.util.Patterns;

import com.cytaza.binding.core.ObservableProperty;

import org.json.JSONObject;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils2 {
    //大陆手机号：1开头的11位数字
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, text made only of spaces counts as blank. trim also removes tabs and
        // newlines.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal, but null and "" are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean matches(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isStatusEqual(int status, int expected) {
        return status == expected;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String format(String str) {
        return nullToEmpty(str);
    }

    /**
     * 取绑定属性当前的文本，未赋值时为空串
     */
    public static String getText(ObservableProperty<String> property) {
        if (property == null) return "";
        String value = property.getValue();
        // Unlike nullToEmpty, the text is trimmed, so "  abc " gives "abc".
        return value == null ? "" : value.trim();
    }

    public static String valueOf(ObservableProperty<String> property) {
        return getText(property);
    }

    public static String getValue(ObservableProperty<String> property) {
        return getText(property);
    }

    /**
     * 显示用的姓名，去掉首尾空白，为空时返回空串
     */
    public static String formatName(String name) {
        return name == null ? "" : name.trim();
    }

    public static String formatDisplayName(String name) {
        return formatName(name);
    }

    /**
     * 金额保留两位小数
     */
    public static String formatMoney(double money) {
        // No thousands separator is added: 1234.5 gives "1234.50" and 3.456 gives "3.46".
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /**
     * 手机号中间四位打码，如 138****5678
     */
    public static String maskPhone(String phone) {
        // Strings shorter than 7 characters come back unchanged, and null comes back as "".
        if (phone == null || phone.length() < 7) return nullToEmpty(phone);
        // Keeps the first 3 and last 4 characters, so "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isPhoneNumber(String phone) {
        // Surrounding spaces are trimmed before matching, so " 13812345678 " passes, while a
        // leading +86 does not.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * http/https 开头的地址
     */
    public static boolean isUrl(String url) {
        if (url == null) return false;
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isValidUrl(String url) {
        // Adds a full match of the trimmed text against Android's Patterns.WEB_URL to the prefix
        // check of isUrl.
        return isUrl(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * 表情消息：带 txt_msgType 字段的 JSON 对象
     */
    public static boolean isFaceJson(String text) {
        JSONObject json = parseObject(text);
        return json != null && json.has("txt_msgType");
    }

    public static boolean isFaceText(String text) {
        return isFaceJson(text);
    }

    /**
     * 内置大表情：带 emoji_text 字段的 JSON 对象
     */
    public static boolean isEmojiJson(String text) {
        JSONObject json = parseObject(text);
        return json != null && json.has("emoji_text");
    }

    private static JSONObject parseObject(String text) {
        // Only text that starts with "{" after trimming is parsed, and any parse error gives null.
        // So ordinary chat text is never taken for a face or emoji message.
        if (text == null || !text.trim().startsWith("{")) return null;
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
