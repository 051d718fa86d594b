/*
 * Holds one banner entry read from JSON, with Jackson mapping each lowercase key to a field and
 * Lombok generating accessors, equals and hashCode.
 */
package com.selberix.jxb.course.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class BannerItem {
    @JsonProperty(value = "bannerid")
    private String id;

    @JsonProperty(value = "bannerno")
    private String orderNo;

    @JsonProperty(value = "bannertitle")
    private String title;

    @JsonProperty(value = "httpurl")
    private String url;

    @JsonProperty(value = "pictureurl")
    private String imageUrl;
}
