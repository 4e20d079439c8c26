package com.xm.module_fake.meme.database

import androidx.room.Database
import androidx.room.RoomDatabase

/** The favourite memes. No annotation processor runs here: MemeDatabase_Impl is written by hand. */
@Database(entities = [MemeDataBean::class], version = 1, exportSchema = false)
abstract class MemeDatabase : RoomDatabase() {
    abstract fun memeDao(): MemeDao
}
