/*
 * Room database holding the Stat table at schema version 1, with stats reached through statDao.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * @Description 统计数据数据库
 */
@Database(entities = { Stat.class }, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {

    public abstract StatDao statDao();
}
