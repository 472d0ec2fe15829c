package unnamed

import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garterel.android.HSApp
import com.garterel.android.db.HSRoomDB

/**
 * 数据库管理器，负责单例管理数据库实例
 */
object DbManager {
    
    /**
     * 数据库实例，首次访问时创建；应用上下文为空时为 null
     */
    val database: Lazy<HSRoomDB?> = lazy {
        // A null result is cached by lazy too, so if the context is missing on first access, db
        // stays null for the whole process.
        val applicationContext = HSApp.appContext ?: return@lazy null
        Room.databaseBuilder(applicationContext, HSRoomDB::class.java, "hs_db")
            .addMigrations()
            // HSLog stores an event on the caller's thread, which is often the main thread; the
            // writes are single small rows.
            .allowMainThreadQueries()
            .addCallback(DbCreateCallback.instance)
            .build()
    }

    /**
     * 数据库首次创建时的回调，输出数据库版本日志
     */
    class DbCreateCallback : RoomDatabase.Callback() {
        /**
         * Room calls this only when the database file is first created, not on later opens.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            Log.e("TAG", "first onCreate db version: "+db.version)
        }
        companion object {
            val instance = DbCreateCallback()
        }
    }



}
