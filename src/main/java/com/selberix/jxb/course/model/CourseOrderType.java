/*
 * Lists the three orderings a category item can carry.
 */
package com.selberix.jxb.course.model;

public enum CourseOrderType {
    Time,

    Top,

    Recommend
}
