/*
 * Converts text to pinyin by delegating to the shared PinyinHelper instance.
 */
package com.selberix.utils;

import com.selberix.helper.PinyinHelper;

/**
 * 汉字转拼音，文件列表按拼音排序用
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        return PinyinHelper.getInstance().getPinyin(text);
    }
}
