/*
 * Carries whether an item is a favorite and its favorite count, read from JSON.
 */
package com.selberix.jxb.course.model;

import com.selberix.jxb.course.api.jackson.NumericBooleanDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
@Data
public class FavoriteDto {
    @JsonProperty(value = "iscollected")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    private boolean isFavorite;

    @JsonProperty(value = "count")
    private int count;
}
