/*
 * A study record parsed from JSON with chapter, course and courseware details; two records are
 * equal when their ids match, whatever their other fields hold.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 播放历史
 */
@Data
@EqualsAndHashCode(of = "id")
public class StudyRecord {
    @JsonProperty(value = "collectid")
    private String id;
    @JsonProperty(value = "chapterid")
    private String chapterId;
    @JsonProperty(value = "chaptername")
    private String chapterName;
    @JsonProperty(value = "courseid")
    private String courseId;
    @JsonProperty(value = "coursename")
    private String courseName;
    @JsonProperty(value = "coverurl")
    private String coverUrl;
    /**
     * Jackson matches the JSON string against the constant names Normal and Off.
     */
    @JsonProperty(value = "status")
    private Status status;
    @JsonProperty(value = "updatetime")
    private String updateTime;
    @JsonProperty(value = "wareid")
    private String courseWareId;
    @JsonProperty(value = "warename")
    private String courseWareName;
    /**
     * Because this is a Long, a record without playtime holds null, not zero.
     */
    @JsonProperty(value = "playtime")
    private Long playTime;

    public enum Status {
        Normal, Off
    }
}
