/*
 * Maps integer status codes to the three ware states. Jackson calls jsonCreator to turn a JSON
 * number into the constant with that value, and it returns null when no constant matches.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * <p>数据说明 </p>
 *
 */
public enum WareStatus {

    Forbid(0), // 禁用
    Trial(1), // 试用
    Owned(2); // 已开通

    private final int value;

    WareStatus(int value) {
        this.value = value;
    }

    @JsonCreator
    public static WareStatus jsonCreator(Integer value) {
        for (WareStatus wareStatus : values()) {
            if (Integer.compare(wareStatus.value, value) == 0) {
                return wareStatus;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }
}
