/*
 * Search-history DAO with per-user lookups: one exact query match, the most recently updated
 * entries, and a wipe of the table.
 */
package com.selberix.jxb.course.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.selberix.jxb.course.model.SearchHistory;

import java.util.List;

@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistory> {

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM search_history WHERE user_id=? and `query`=? LIMIT 1")
    SearchHistory findByQuery(String userId, String query);

    @Query("SELECT * FROM search_history WHERE user_id=? ORDER BY update_time DESC LIMIT ?")
    List<SearchHistory> find(String userId, int limit);

    @Query("DELETE FROM search_history")
    void deleteAll();
}
