package com.garterel.android.db

import android.content.Context
import android.database.Cursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.collect.CollectDataDao
import app.collect.CollectDataDao_Impl
import java.util.TreeMap

class HSRoomDB_Impl : HSRoomDB() {
    /**
     * Volatile so that the unlocked first check in getCollectDao sees an instance published inside
     * the lock; stays null until that first call.
     */
    @Volatile
    @JvmField
    var collectDao: CollectDataDao_Impl? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; RoomOpenHelper calls these hooks to create, drop, migrate, open and
        // validate the database.
        val _openCallback = object : RoomOpenHelper.Delegate(1) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // Must stay in step with the expected TableInfo in onValidateSchema and with
                // IDENTITY_HASH, or validation fails on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HSCollectData` (`id` INTEGER, `data` TEXT, PRIMARY KEY(`id`))")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                // Stores IDENTITY_HASH in room_master_table so later opens can compare it with the
                // hash given to RoomOpenHelper.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `HSCollectData`")
                // Registered callbacks hear about the destructive drop; mCallbacks may be null
                // when none were registered, hence the safe call.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set first so the invalidation tracker and the onOpen callbacks work
                // against the opened database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Compares the expected HSCollectData schema with the one found in the database
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Expected columns: id INTEGER at primary-key position 1 and data TEXT outside the
                // key (position 0), both nullable and without default values.
                val _columnsHSCollectData: MutableMap<String, TableInfo.Column> =
                     mutableMapOf("id" to TableInfo.Column("id", "INTEGER", false, 1, null, 1), "data" to TableInfo.Column("data", "TEXT", false, 0, null, 1))
                val _foreignKeysHSCollectData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesHSCollectData: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoHSCollectData = TableInfo("HSCollectData", _columnsHSCollectData, _foreignKeysHSCollectData, _indicesHSCollectData)
                val _statement1 = db.query("PRAGMA table_info(`HSCollectData`)")
                val _existingHSCollectData = _statement1.use {
                    // A cursor with no result columns yields an empty map, and the comparison
                    // below then reports a mismatch.
                    if (it.columnCount <= 0) {
                        return@use emptyMap<String, TableInfo.Column>()
                    } else {
                        val nameIndex = it.getColumnIndex("name")
                        val typeIndex = it.getColumnIndex("type")
                        val notNullIndex = it.getColumnIndex("notnull")
                        val pkIndex = it.getColumnIndex("pk")
                        val dfltValueIndex = it.getColumnIndex("dflt_value")
                        val columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
                        while (it.moveToNext()) {
                            val name = it.getString(nameIndex)
                            val type = it.getString(typeIndex)
                            // notnull comes back as 0 or 1.
                            val notNull = it.getInt(notNullIndex) != 0
                            // 0 for a column outside the primary key, otherwise its 1-based place
                            // in the key.
                            val primaryKeyPosition = it.getInt(pkIndex)
                            val defaultValue = it.getString(dfltValueIndex)
                            columns.put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                        return@use columns
                    }
                }
                val _statement2 = db.query("PRAGMA foreign_key_list(`HSCollectData`)")
                val _existingForeignKeys = _statement2.use {
                    val idColumnIndex = it.getColumnIndex("id")
                    val seqColumnIndex = it.getColumnIndex("seq")
                    val tableColumnIndex = it.getColumnIndex("table")
                    val onDeleteColumnIndex = it.getColumnIndex("on_delete")
                    val onUpdateColumnIndex = it.getColumnIndex("on_update")
                    // This pass reads every row, which leaves the cursor past the last row.
                    val columnList = readForeignKeyFieldMappings(it)
                    // readForeignKeyFieldMappings was given the same cursor; rewinding makes the loop start at the first
                    // row.
                    it.moveToPosition(-1)
                    val foreignKeysSet: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    while (it.moveToNext()) {
                        // Only the seq 0 row opens a key; the remaining columns of a multi-column
                        // key come from columnList by id. Example: key id 0 with rows seq 0 (a to
                        // x) and seq 1 (b to y) gives one ForeignKey with from [a, b] and to [x,
                        // y], in seq order because columnList is sorted.
                        if (it.getInt(seqColumnIndex) != 0) {
                            continue
                        }
                        val id = it.getInt(idColumnIndex)
                        val foreignKeys = columnList.filter {
                            it.id == id
                        }
                        val columnNames = foreignKeys.mapTo(arrayListOf()) {
                            it.from
                        }
                        val referenceColumnNames = foreignKeys.mapTo(arrayListOf()) {
                            it.to
                        }
                        foreignKeysSet.add(TableInfo.ForeignKey(it.getString(tableColumnIndex), it.getString(onDeleteColumnIndex), it.getString(onUpdateColumnIndex), columnNames, referenceColumnNames))
                    }
                    return@use foreignKeysSet
                }
                val _statement3 = db.query("PRAGMA index_list(`HSCollectData`)")
                val _existingIndices = _statement3.use {
                    val nameColumnIndex = it.getColumnIndex("name")
                    val originColumnIndex = it.getColumnIndex("origin")
                    val uniqueColumnIndex = it.getColumnIndex("unique")
                    if (nameColumnIndex == -1 || originColumnIndex == -1 || uniqueColumnIndex == -1) {
                        return@use null
                    }
                    val indicesSet: MutableSet<TableInfo.Index> = mutableSetOf()
                    // SQLite marks indexes made by CREATE INDEX with origin "c"; those made for
                    // PRIMARY KEY ("pk") or UNIQUE ("u") constraints are skipped.
                    val origin = "c"
                    while (it.moveToNext()) {
                        if (origin != it.getString(originColumnIndex)) {
                            continue
                        }
                        val index = readIndex(db, it.getString(nameColumnIndex), it.getInt(uniqueColumnIndex) == 1)
                            ?: return@use null
                        indicesSet.add(index)
                    }
                    return@use indicesSet
                }
                val _existingInfoHSCollectData = TableInfo("HSCollectData", _existingHSCollectData, _existingForeignKeys, _existingIndices)
                // Any difference between the expected and found TableInfo fails validation, and
                // the message prints both.
                if (_infoHSCollectData != _existingInfoHSCollectData) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "HSCollectData(com.garterel.android.model.HSCollectData).\n Expected:\n" + _infoHSCollectData
                                + "\n Found:\n" + _existingInfoHSCollectData
                    )
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }
        // The same hash serves as identity and legacy hash; RoomOpenHelper checks it against
        // room_master_table when the database opens.
        val _openHelper = RoomOpenHelper(config, _openCallback, IDENTITY_HASH, IDENTITY_HASH)
        val context: Context = config.context
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("hs_db").callback(_openHelper).build()
        )
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables or views; HSCollectData is the only table whose changes the tracker
        // watches.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "HSCollectData")
    }

    public override fun clearAllTables() {
        // Must be called off the main thread, or the assertion throws.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `HSCollectData`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, so even after a failed delete the WAL content is flushed into the
            // main database file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        // No auto-migrations are declared, so no specs are required.
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, MutableList<Class<*>>> = mutableMapOf()
        // The DAO is listed with an empty list: it needs no type converters.
        _typeConvertersMap.put(CollectDataDao::class.java, mutableListOf())
        return _typeConvertersMap
    }

    override fun getCollectDao(): CollectDataDao {
        // Fast path without locking; the lock plus a second null check make concurrent first calls
        // share one CollectDataDao_Impl.
        if (collectDao != null) {
            return collectDao!!
        } else {
            synchronized(this) {
                if (collectDao == null) {
                    collectDao = CollectDataDao_Impl(this)
                }
                return collectDao!!
            }
        }
    }

    companion object {
        /** Schema identity kept in room_master_table; it changes only with the HSCollectData schema. */
        private const val IDENTITY_HASH = "5b1e0c7a9d3f4e2a8c6b1d0f9e7a3c52"
    }
}

/** One column of a foreign key, as PRAGMA foreign_key_list lists it. */
private data class ForeignKeyWithSequence(val id: Int, val sequence: Int, val from: String, val to: String) :
    Comparable<ForeignKeyWithSequence> {
    /**
     * Orders by id, then by sequence; for example (1,0) < (1,1) < (2,0).
     */
    override fun compareTo(other: ForeignKeyWithSequence): Int {
        val idCmp = id - other.id
        return if (idCmp == 0) sequence - other.sequence else idCmp
    }
}

/** Rows of PRAGMA foreign_key_list, one per column of each foreign key, in (id, seq) order. */
private fun readForeignKeyFieldMappings(cursor: Cursor): List<ForeignKeyWithSequence> {
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")
    val result = mutableListOf<ForeignKeyWithSequence>()
    while (cursor.moveToNext()) {
        result.add(
            ForeignKeyWithSequence(
                cursor.getInt(idColumnIndex), cursor.getInt(seqColumnIndex),
                cursor.getString(fromColumnIndex), cursor.getString(toColumnIndex)
            )
        )
    }
    // Sorting by (id, seq) keeps the filtered columns of each key in seq order for the caller.
    return result.sorted()
}

/** Reads one index through PRAGMA index_xinfo; null when the pragma lacks the expected columns. */
private fun readIndex(db: SupportSQLiteDatabase, name: String, unique: Boolean): TableInfo.Index? {
    return db.query("PRAGMA index_xinfo(`$name`)").use { cursor ->
        val seqnoColumnIndex = cursor.getColumnIndex("seqno")
        val cidColumnIndex = cursor.getColumnIndex("cid")
        val nameColumnIndex = cursor.getColumnIndex("name")
        val descColumnIndex = cursor.getColumnIndex("desc")
        if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
            return@use null
        }
        // Keyed by seqno, so values() returns columns in index order whatever order the rows
        // arrive in.
        val columnsMap = TreeMap<Int, String>()
        val ordersMap = TreeMap<Int, String>()
        while (cursor.moveToNext()) {
            // A negative cid is the row id, which is no named column.
            if (cursor.getInt(cidColumnIndex) < 0) {
                continue
            }
            val seq = cursor.getInt(seqnoColumnIndex)
            columnsMap[seq] = cursor.getString(nameColumnIndex)
            // desc is 1 for a descending column; for an index on (a, b DESC) the result is columns
            // [a, b] and orders [ASC, DESC].
            ordersMap[seq] = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
        }
        TableInfo.Index(name, unique, columnsMap.values.toList(), ordersMap.values.toList())
    }
}
