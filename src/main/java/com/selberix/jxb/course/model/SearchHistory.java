/*
 * Room entity for a stored search, keyed by id; equality uses only query, so entries with the same
 * text are equal whatever their id or times.
 */
package com.selberix.jxb.course.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 搜索历史数据模型
 */
@Entity
@Data
@EqualsAndHashCode(of = "query")
public class SearchHistory {
    @PrimaryKey
    private Long id;

    @ColumnInfo
    private String userId;

    @ColumnInfo
    private Long createTime;

    @ColumnInfo
    private Long updateTime;

    @ColumnInfo
    private String query;
}
