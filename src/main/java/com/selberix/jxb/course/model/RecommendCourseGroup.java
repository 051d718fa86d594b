/*
 * A home page course group parsed from JSON, whose ordering and equality both depend on orderNo
 * alone.
 */
package com.selberix.jxb.course.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 首页推荐课程
 */
@Data
@EqualsAndHashCode(of = "orderNo")
public class RecommendCourseGroup implements Comparable<RecommendCourseGroup>{
    @JsonProperty(value = "typeno")
    private Long orderNo;
    @JsonProperty(value = "typecode")
    private SchoolType schoolType;
    @JsonProperty(value = "title")
    private String title;
    @DrawableRes
    private int icon;
    @JsonProperty(value = "courselist")
    private List<Course> courses;

    /**
     * Sorts by ascending orderNo, so 2 comes before 5; if either group has no orderNo, the two
     * count as equal.
     */
    @Override
    public int compareTo(@NonNull RecommendCourseGroup group) {
        if(orderNo == null || group.orderNo == null){
            return 0;
        }
        // Compares the unboxed values because == on two Long objects would test identity.
        return (orderNo < group.orderNo) ? -1 :
                (orderNo.longValue() == group.orderNo.longValue()) ? 0 : 1;
    }
}
