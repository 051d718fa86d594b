/*
 * A textbook version parsed from JSON; two versions are equal when their ids match.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教材版本
 */
@Data
@EqualsAndHashCode(of = "id")
public class TextBookVersion {
    @JsonProperty(value = "versionid")
    private String id;

    @JsonProperty(value = "versionname")
    private String name;
}
