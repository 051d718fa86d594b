/*
 * Holds one grade read from JSON, with its order number and the subject tags listed under it.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class CourseTagGroup {
    @JsonProperty(value = "gradeid")
    private String gradeId;

    @JsonProperty(value = "gradename")
    private String gradeName;

    /**
     * Boxed Long, so it is null when the key is absent.
     */
    @JsonProperty(value = "gradeno")
    private Long orderNo;

    @JsonProperty(value = "subjectlist")
    private List<CourseTag> courseTags;
}
