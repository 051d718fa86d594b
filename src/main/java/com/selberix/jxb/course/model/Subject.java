/*
 * Subject read from JSON keys subjectid and subjectname; equality and hash compare only the
 * subject id.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 科目
 */
@Data
@EqualsAndHashCode(of = "subjectId")
public class Subject {
    @JsonProperty(value = "subjectid")
    private String subjectId;

    @JsonProperty(value = "subjectname")
    private String subjectName;
}
