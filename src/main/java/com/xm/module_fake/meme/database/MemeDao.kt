/*
 * Room DAO for table meme. It offers all rows as LiveData, a lookup by id that returns null when
 * absent, an insert that replaces a row with the same id, and single or batch delete by key.
 */
package com.xm.module_fake.meme.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MemeDao {
    @Query("SELECT * FROM meme")
    fun getAllMemes(): LiveData<List<MemeDataBean>>

    @Query("SELECT * FROM meme WHERE id = :id")
    fun findById(id: Int): MemeDataBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(meme: MemeDataBean)

    @Delete
    fun delete(meme: MemeDataBean)

    @Delete
    fun deleteAll(memes: List<MemeDataBean>)
}
