/*
 * Home page data read from JSON: the banners, the recommended course groups by school type, the
 * search key and the anchors.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 首页数据模型
 */
@Data
public class HomePage {
    @JsonProperty(value = "bannerlist")
    private List<BannerItem> bannerItems;

    @JsonProperty(value = "schooltypelist")
    private List<RecommendCourseGroup> groups;

    @JsonProperty(value = "searchkey")
    private String searchKey;

    private List<String> anchors;
}
