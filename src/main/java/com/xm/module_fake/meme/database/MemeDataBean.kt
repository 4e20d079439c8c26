package com.xm.module_fake.meme.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite meme, kept in the table "meme". */
@Entity(tableName = "meme")
data class MemeDataBean(@PrimaryKey val id: Int, val sourceUrl: String)
