/*
 * Holds one course read from JSON, with Jackson mapping each key to a field and Lombok generating
 * accessors.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@Setter
@Data
@EqualsAndHashCode(of = "id")
public class Course {
    @JsonProperty(value = "courseid")
    private String id;

    @JsonProperty(value = "coursename")
    private String name;

    /**
     * Boxed, so it stays null when the key is absent.
     */
    @JsonProperty(value = "browse")
    private Integer browseCount;

    @JsonProperty(value = "coverurl")
    private String coverUrl;

    @JsonProperty(value = "teachername")
    private String teacherName;

    @JsonProperty(value = "description")
    private String description;

    /**
     * Primitive float, so a missing price key leaves 0.
     */
    @JsonProperty(value = "price")
    private float price;
}
