/*
 * Declares the Room database at schema version 1 with the SearchHistory entity and an accessor for
 * its DAO.
 */
package com.selberix.jxb.course.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.selberix.jxb.course.model.SearchHistory;

@Database(entities = {SearchHistory.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SearchHistoryDao searchHistoryDao();
}
