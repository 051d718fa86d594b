/*
 * Turns Chinese text into toneless lowercase pinyin through pinyin4j, one char at a time, and
 * keeps every other character as it is. One lazily created instance holds an output format that is
 * set once in the constructor, and getPinyin reuses that format for each character.
 */
package com.selberix.helper;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），通讯录按拼音首字母排序和索引用
 */
public class PinyinHelper {
    /**
     * Created by the first getInstance call; that method's lock keeps two threads from each
     * building one.
     */
    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format;

    private PinyinHelper() {
        // The output is fixed: lowercase, tones dropped, and ü written as v.
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 汉字换成不带声调的小写拼音（多音字取第一个读音），其他字符原样保留；null 时为空串
     */
    public String getPinyin(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        // Works on UTF-16 chars, so a character outside the BMP arrives as two surrogates, and
        // each surrogate is kept as it is.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A non-Chinese char gives null or an empty array, and a format error leaves null, so
            // the char is kept in both cases; "张3" becomes "zhang3". For a char with several
            // readings only the first is used.
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
