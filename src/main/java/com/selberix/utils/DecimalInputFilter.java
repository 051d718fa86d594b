/*
 * An InputFilter that rebuilds the text as it would read after the edit and rejects the edit when
 * that text starts with a dot, contains a second dot, or has more than DECIMAL_DIGITS digits after
 * the dot.
 */
package com.selberix.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：最多两位小数，只允许一个小数点
 */
public class DecimalInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Prospective text is dest before dstart, the inserted source, then dest after dend: with
        // dest "12.3", typing "4" at the end gives "12.34" and passes, a further "5" gives
        // "12.345" with three decimals and is rejected.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            // Returning "" replaces the inserted text with nothing, dropping it; returning null
            // keeps the source as typed.
            return "";
        }
        int dot = result.indexOf('.');
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > DECIMAL_DIGITS)) {
            return "";
        }
        return null;
    }
}
