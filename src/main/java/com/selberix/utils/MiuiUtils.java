/*
 * Thin wrappers that forward ROM checks to RomUtils and return its answers unchanged.
 */
package com.selberix.utils;

import com.selberix.jxb.common.util.RomUtils;

/**
 * 系统 ROM 判断
 */
public class MiuiUtils {

    public static boolean isMiui() {
        return RomUtils.isMiui();
    }

    /**
     * 0 其他，见 RomUtils.getRomType
     */
    public static int getRomType() {
        return RomUtils.getRomType();
    }
}
