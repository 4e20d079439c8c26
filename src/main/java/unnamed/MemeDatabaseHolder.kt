/*
 * Lazily builds the one Room database file wuyou_meme.db from the application context, with a
 * second null check inside the lock so racing threads share one instance.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.xm.module_fake.meme.database.MemeDatabase

/** The one database of favourite memes of the app. */
object MemeDatabaseHolder {
    @Volatile
    private var database: MemeDatabase? = null

    @JvmStatic
    fun getDatabase(context: Context): MemeDatabase? =
        database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context.applicationContext, MemeDatabase::class.java, "wuyou_meme.db")
                .build().also { database = it }
        }
}
