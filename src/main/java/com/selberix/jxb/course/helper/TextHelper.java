/*
 * Null-safe text for display: null becomes an empty string.
 */
package com.selberix.jxb.course.helper;

public class TextHelper {
    public static String getPrettyText(String text) {
        return text != null ? text : "";
    }
}
