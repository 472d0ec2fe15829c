/*
 * Stores and reads HSCollectData rows, each an id and a data string, through the Room database
 * object it is given. getAll reads the whole table into a list. insert and insertAll write through
 * an insertion adapter inside a transaction. deleteAll removes rows by id with one shared prepared
 * statement, rebound for each item. Each method first asserts that it is not running inside a
 * suspending transaction.
 */
package app.collect

import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import com.garterel.android.db.HSRoomDB_Impl
import com.garterel.android.model.HSCollectData

/**
 * The Room DAO over table HSCollectData: every write runs in one transaction.
 */
class CollectDataDao_Impl(private val __db: HSRoomDB_Impl) : CollectDataDao {

    private val __insertionAdapterOfHSCollectData = CollectDataInsertAdapter(__db)

    /**
     * SharedSQLiteStatement compiles this SQL once and hands the same statement out again, so each
     * acquire must be paired with a release.
     */
    private val __preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM `HSCollectData` WHERE `id` = ?"
    }

    override fun getAll(): java.util.ArrayList<HSCollectData> {
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, SimpleSQLiteQuery("SELECT * FROM `HSCollectData`"), false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfData = getColumnIndexOrThrow(_cursor, "data")
            // The list is sized to the row count, so an empty table gives an empty list, never
            // null.
            val _result = java.util.ArrayList<HSCollectData>(_cursor.count)
            while (_cursor.moveToNext()) {
                // A NULL column becomes a null field. A row with a NULL id is read as
                // HSCollectData(null, data).
                val _id = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getLong(_cursorIndexOfId)
                val _data = if (_cursor.isNull(_cursorIndexOfData)) null else _cursor.getString(_cursorIndexOfData)
                _result.add(HSCollectData(_id, _data))
            }
            return _result
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws because a column is
            // absent.
            _cursor.close()
        }
    }

    override fun insertAll(hsCollectDatas: List<HSCollectData?>?) {
        // A null list becomes an empty vararg, so insert still opens and commits a transaction
        // that writes nothing.
        insert(*(hsCollectDatas ?: emptyList()).toTypedArray())
    }

    override fun insert(vararg hsCollectDatas: HSCollectData?) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfHSCollectData.insert(hsCollectDatas)
            // Marking success before endTransaction is what commits. If the adapter throws,
            // endTransaction rolls back and no row of the batch stays.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteAll(hsCollectDatas: List<HSCollectData?>?) {
        __db.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction begins and released only after it ends,
        // in the finally.
        val _stmt = __preparedStmtOfDeleteById.acquire()
        __db.beginTransaction()
        try {
            for (item in hsCollectDatas ?: emptyList()) {
                // A row never stored has no id and nothing to delete.
                val id = item?.id ?: continue
                // Index 1 is the only placeholder, and each pass overwrites it. For ids 3, null
                // and 7, rows 3 and 7 are deleted in one transaction and the null item is skipped.
                _stmt.bindLong(1, id)
                _stmt.executeUpdateDelete()
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteById.release(_stmt)
        }
    }
}
