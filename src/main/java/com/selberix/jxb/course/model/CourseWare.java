/*
 * Holds one lesson video read from JSON, shown as a type 1 row in the multi-type adapter, and
 * decides from its status and URL whether it can be played.
 */
package com.selberix.jxb.course.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
public class CourseWare implements MultiItemEntity {
    public static final int TYPE = 1;

    @JsonProperty(value = "wareid")
    private String id;

    @JsonProperty(value = "warename")
    private String name;

    @JsonProperty(value = "orderno")
    private Long orderNo;

    @JsonProperty(value = "videourl")
    private String videoUrl;

    @JsonProperty(value = "status")
    private WareStatus status;

    //设置状态为播放中
    private boolean playing;

    @Override
    public int getItemType() {
        return TYPE;
    }

    /**
     * For example, a Trial ware with an empty URL is not playable, an Owned ware with a non-empty
     * URL is, and a null status fails both status checks.
     */
    public boolean isPlayable() {
        //播放状态为
        // 1. 试看状态或已购买状态
        // 2. 视频链接地址存在
        return (status == WareStatus.Trial || status == WareStatus.Owned)
                && (videoUrl != null && !videoUrl.isEmpty());
    }
}
