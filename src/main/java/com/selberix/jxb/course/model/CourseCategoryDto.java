/*
 * Groups the grade tag groups read from JSON under one school type code.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@Setter
@Data
@EqualsAndHashCode(of = "schoolType")
public class CourseCategoryDto {
    @JsonProperty(value = "typecode")
    private Integer schoolType;

    @JsonProperty(value = "gradelist")
    private List<CourseTagGroup> groups;
}
