/*
 * Grade read from JSON keys gradeid and gradename; equality and hash use only the id.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 年级
 */
@Data
@EqualsAndHashCode(of = "gradeId")
public class Grade {
    @JsonProperty(value = "gradeid")
    private String gradeId;

    @JsonProperty(value = "gradename")
    private String gradeName;
}
