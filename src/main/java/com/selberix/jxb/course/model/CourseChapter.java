/*
 * Represents a chapter read from JSON that also serves as an expandable row of a multi-type list
 * adapter, typed to expand over CourseWare.
 */
package com.selberix.jxb.course.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class CourseChapter extends AbstractExpandableItem<CourseWare> implements MultiItemEntity {
    /**
     * Type 0 marks chapter rows, set apart from ware rows, which use 1.
     */
    public static final int TYPE = 0;

    @JsonProperty(value = "chapterid")
    private String id;

    @JsonProperty(value = "chaptername")
    private String name;

    @JsonProperty(value = "orderno")
    private Long orderNo;

    /**
     * Kept apart from the expandable item's own sub item list.
     */
    @JsonProperty(value = "warelist")
    private List<CourseWare> courseWares;

    @Override
    public int getLevel() {
        // Level 0 places the chapter at the outermost expandable level.
        return 0;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
