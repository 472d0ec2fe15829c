package app.collect

import androidx.room.q_2
import app.sqlite.SQLiteStatement
import com.garterel.android.db.HSRoomDB_Impl
import com.garterel.android.model.HSCollectData

class CollectDataInsertAdapter(database: HSRoomDB_Impl?) :
    q_2(database) {
    override fun b(): String {
        // Under OR ABORT, a duplicate id makes the statement fail and throw. Rows inserted earlier
        // in the same loop stay unless an outer transaction rolls back.
        return "INSERT OR ABORT INTO `HSCollectData` (`id`,`data`) VALUES (?,?)"
    }

    /**
     * Inserts every entity, reusing the shared statement when it is free
     * and releasing it afterwards.
     */
    fun insert(entities: Array<out Any?>) {
        a.a()
        // compareAndSet claims the shared statement for this call. If another caller already holds
        // it, a() supplies a separate one.
        val statement: SQLiteStatement = if (b.compareAndSet(false, true)) {
            c.value as SQLiteStatement
        } else {
            a()
        }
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
            // Runs even when an insert throws, so the statement is always passed back to c().
            c(statement)
        }
    }
}
