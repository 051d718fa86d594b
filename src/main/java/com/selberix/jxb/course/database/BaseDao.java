/*
 * Generic Room DAO contract for inserting one or many entities, deleting an entity and updating
 * one; concrete DAOs inherit it with their entity type.
 */
package com.selberix.jxb.course.database;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Update;

import com.selberix.jxb.course.model.SearchHistory;

import java.util.Collection;

public interface BaseDao<T> {
    @Insert
    void insert(T entity);

    @Insert
    void insert(Collection<T> entity);

    @Delete
    void delete(T entity);

    @Update
    void update(SearchHistory entity);
}
