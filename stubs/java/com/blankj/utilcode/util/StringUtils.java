// Stand-in for AndroidUtilCode (served only with AndroidX and Kotlin): string tests.
package com.blankj.utilcode.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
