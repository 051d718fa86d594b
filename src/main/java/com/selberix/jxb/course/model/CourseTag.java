/*
 * Holds one grade and subject pairing read from JSON, and is Serializable so it can go wherever
 * Java serialization is needed.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseTag implements Serializable {
    @JsonProperty(value = "gradeid")
    private String gradeId;

    @JsonProperty(value = "gradename")
    private String gradeName;

    @JsonProperty(value = "subjectid")
    private String subjectId;

    @JsonProperty(value = "subjectname")
    private String subjectName;
}
