/*
 * Room entity for table_stat_event, with one row per event holding a session id, name, content,
 * cache time and two upload flags.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条缓存待上传的统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    /**
     * Room generates the id on insert; leave it at 0 for new rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /**
     * Field names differ from column names: uploadEnable maps to is_upload, and uploadSuccess maps
     * to uploaded.
     */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @NonNull
    @Override
    public String toString() {
        return sessionId + " " + eventName + " " + content;
    }
}
