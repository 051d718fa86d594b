/*
 * Maps each school type to a numeric code and a display name; jsonCreator turns JSON numbers into
 * constants.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 所在学校类型
 */
public enum SchoolType {
    @JsonProperty(value = "0")
    All(0, "全部"),

    @JsonProperty(value = "2")
    Primary(2, "小学"),

    @JsonProperty(value = "3")
    Junior(3, "初中"),

    @JsonProperty(value = "4")
    Senior(4, "高中");

    private final int value;
    private final String name;

    SchoolType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans the constants for a matching code, so 3 gives Junior; a code with no match, such as 1,
     * gives null.
     */
    @JsonCreator
    public static SchoolType jsonCreator(Integer integer) {
        for (SchoolType type : SchoolType.values()) {
            if (Integer.compare(type.value, integer) == 0) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the numeric code, not the ordinal: Senior is 4 but has ordinal 3.
     */
    public int value() {
        return value;
    }

    public String getName() {
        return name;
    }
}
