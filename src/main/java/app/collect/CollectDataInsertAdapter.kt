package app.collect

import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.garterel.android.db.HSRoomDB_Impl
import com.garterel.android.model.HSCollectData

class CollectDataInsertAdapter(database: HSRoomDB_Impl) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        // Under OR ABORT, a duplicate id makes the statement fail and throw. Rows inserted earlier
        // in the same loop stay unless an outer transaction rolls back.
        return "INSERT OR ABORT INTO `HSCollectData` (`id`,`data`) VALUES (?,?)"
    }

    /**
     * Inserts every entity, reusing the shared statement when it is free
     * and releasing it afterwards.
     */
    fun insert(entities: Array<out Any?>) {
        assertNotMainThread()
        // acquire claims the shared statement for this call. If another caller already holds
        // it, acquire supplies a separate one.
        val statement: SupportSQLiteStatement = acquire()
        try {
            for (entity in entities) {
                // A null entry or any other type throws here, which stops the remaining inserts.
                val collectData = entity as HSCollectData
                val id = collectData.id
                if (id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, id)
                }
                val payload = collectData.data
                if (payload == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, payload)
                }
                statement.executeInsert()
            }
        } finally {
            // Runs even when an insert throws, so the statement is always passed back to release().
            release(statement)
        }
    }
}
