package com.garterel.android.db

import a1.a_2
import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.n_2
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import b1.b_2
import b1.e_2
import app.sqlite.c_2
import app.collect.CollectDataDao
import kotlinx.coroutines.selects.f_2

class HSRoomDB_Impl : HSRoomDB() {
    /**
     * Volatile is required by the double-checked lock in getCollectDao, so no thread sees a
     * half-built instance.
     */
    @Volatile
    @JvmField
    var collectDao: f_2? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): c_2 {
        val _openCallback = object : n_2.a_2() {
            // Compares the expected HSCollectData schema with the one found in the database
            public override fun a(db: FrameworkSQLiteDatabase): n_2.b_2 {
                // id is primary-key column 1 and data is not a key; neither is NOT NULL or has a
                // default.
                val _columnsHSCollectData: MutableMap<String, b_2.a_2> =
                     mutableMapOf("id" to b_2.a_2("id", 1, 1, "INTEGER", false, null), "data" to b_2.a_2("data", 0, 1, "TEXT", false, null))
                // The expected table has no foreign keys or indices, so any found makes validation
                // fail.
                val _foreignKeysHSCollectData: MutableSet<b_2.b_3> = mutableSetOf()
                val _indicesHSCollectData: MutableSet<b_2.d_2> = mutableSetOf()
                val _infoHSCollectData = b_2(_columnsHSCollectData, _foreignKeysHSCollectData, _indicesHSCollectData)
                val _statement1 = db.query("PRAGMA table_info(`HSCollectData`)")
                val _existingHSCollectData = _statement1.use {
                    // No result columns means the table is absent; an empty map never equals the
                    // expected columns.
                    if (it.columnCount <= 0) {
                        return@use emptyMap<String, b_2.a_2>()
                    } else {
                        val nameIndex = it.getColumnIndex("name")
                        val typeIndex = it.getColumnIndex("type")
                        val notNullIndex = it.getColumnIndex("notnull")
                        val pkIndex = it.getColumnIndex("pk")
                        val dfltValueIndex = it.getColumnIndex("dflt_value")
                        val columns: MutableMap<String, b_2.a_2> = mutableMapOf()
                        while (it.moveToNext()) {
                            val name = it.getString(nameIndex)
                            val type = it.getString(typeIndex)
                            val notNull = it.getInt(notNullIndex) != 0
                            val primaryKeyPosition = it.getInt(pkIndex)
                            val defaultValue = it.getString(dfltValueIndex)
                            // Keyed by name, so the physical column order does not affect the
                            // comparison.
                            columns.put(name, b_2.a_2(name, primaryKeyPosition, 2, type, notNull, defaultValue));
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
                    val columnList = e_2.a(it)
                    // e_2.a was given the same cursor; rewinding makes the loop start at the first
                    // row.
                    it.moveToPosition(-1)
                    val foreignKeysSet: MutableSet<b_2.b_3> = mutableSetOf()
                    while (it.moveToNext()) {
                        // SQLite lists a multi-column key as several rows numbered by seq; only
                        // seq 0 adds an entry, with all its columns gathered by id.
                        if (it.getInt(seqColumnIndex) != 0) {
                            continue
                        }
                        val id = it.getInt(idColumnIndex)
                        val foreignKeys = columnList.filter {
                            it.a == id
                        }
                        val columnNames = foreignKeys.mapTo(arrayListOf()) {
                            it.c
                        }
                        val referenceColumnNames = foreignKeys.mapTo(arrayListOf()) {
                            it.d
                        }
                        foreignKeysSet.add(b_2.b_3(it.getString(tableColumnIndex), it.getString(onDeleteColumnIndex), it.getString(onUpdateColumnIndex), columnNames, referenceColumnNames))
                    }
                    return@use foreignKeysSet
                }
                val _statement3 = db.query("PRAGMA index_list(`HSCollectData`)")
                val _existingIndices = _statement3.use {
                    val nameColumnIndex = it.getColumnIndex("name")
                    val originColumnIndex = it.getColumnIndex("origin")
                    val uniqueColumnIndex = it.getColumnIndex("unique")
                    // Without these columns the index set is null rather than empty.
                    if (nameColumnIndex == -1 || originColumnIndex == -1 || uniqueColumnIndex == -1) {
                        return@use null
                    }
                    val indicesSet: MutableSet<b_2.d_2> = mutableSetOf()
                    // Origin "c" marks indices made by CREATE INDEX; implicit UNIQUE and PRIMARY
                    // KEY indices are skipped.
                    val origin = "c"
                    while (it.moveToNext()) {
                        if (origin != it.getString(originColumnIndex)) {
                            continue
                        }
                        // One unreadable index makes the whole set null.
                        val index = e_2.b(db, it.getString(nameColumnIndex), it.getInt(uniqueColumnIndex) == 1)
                            ?: return@use null
                        indicesSet.add(index)
                    }
                    return@use indicesSet
                }
                val _existingInfoHSCollectData = b_2(_existingHSCollectData, _existingForeignKeys, _existingIndices)
                // A mismatch yields a false result whose message carries both the expected and the
                // found schema.
                if (_infoHSCollectData != _existingInfoHSCollectData) {
                    return n_2.b_2(
                        "HSCollectData(com.garterel.android.model.HSCollectData).\n Expected:\n" + _infoHSCollectData
                                + "\n Found:\n" + _existingInfoHSCollectData,
                        false
                    )
                }
                return n_2.b_2(null, true)
            }
        }
        val _openHelper = n_2(config, _openCallback)
        val context: Context = config.context
        // The file name "hs_db"; renaming it points the app at a different database file.
        return FrameworkSQLiteOpenHelper(context, "hs_db", _openHelper)
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Only HSCollectData is listed, so other tables go unobserved.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "HSCollectData")
    }

    public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<Any>> {
        val _autoMigrationSpecsSet: MutableSet<Class<Any>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations are declared.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: MutableMap<Class<Any>, Any>): MutableList<a_2> {
        val _autoMigrations: MutableList<a_2> = mutableListOf()
        return _autoMigrations
    }

    public override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, MutableList<Class<*>>> = mutableMapOf()
        // CollectDataDao needs no type converters.
        _typeConvertersMap.put(CollectDataDao::class.java, mutableListOf())
        return _typeConvertersMap
    }

    override fun getCollectDao(): CollectDataDao {
        // The unlocked check is the fast path; the second check under the lock makes sure only one
        // instance is ever created.
        if (collectDao != null) {
            return collectDao!!
        } else {
            synchronized(this) {
                if (collectDao == null) {
                    collectDao = f_2(this)
                }
                return collectDao!!
            }
        }
    }
}
