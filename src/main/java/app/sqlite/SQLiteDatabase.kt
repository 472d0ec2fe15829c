/*
 * Declares the operations a database handle offers: raw and compiled SQL, inserts, updates and
 * deletes driven by ContentValues, transactions, and settings such as version, page size and
 * write-ahead logging. Compiled SQL comes back as a SQLiteStatement, whose binding methods come
 * from SQLiteProgram, and the handle is released with close.
 */
package app.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.util.Pair
import java.io.Closeable
import java.util.Locale

interface SQLiteDatabase : Closeable {
    fun setLocale(locale: Locale?)

    fun compileStatement(sql: String): SQLiteStatement

    var version: Int

    @Throws(SQLException::class)
    fun execSQL(sql: String)

    @Throws(SQLException::class)
    fun execSQL(sql: String, bindArgs: Array<Any?>)

    var pageSize: Long

    val maximumSize: Long

    fun setMaximumSize(numBytes: Long): Long

    fun isReadOnly(): Boolean

    fun isOpen(): Boolean

    fun inTransaction(): Boolean

    fun isDbLockedByCurrentThread(): Boolean


    fun beginTransaction()

    fun endTransaction()

    fun setTransactionSuccessful()

    /**
     * The query object carries its own SQL and binds its own arguments through bindTo; a
     * SimpleSQLiteQuery binds none.
     */
    fun query(query: SQLiteQuery): Cursor

    @Throws(SQLException::class)
    fun insert(table: String, conflictAlgorithm: Int, values: ContentValues): Long

    fun delete(table: String, whereClause: String?, whereArgs: Array<Any?>): Int

    fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<Any?>
    ): Int

    fun needUpgrade(newVersion: Int): Boolean

    val path: String

    fun setMaxSqlCacheSize(cacheSize: Int)

    fun setForeignKeyConstraintsEnabled(enable: Boolean)

    fun disableWriteAheadLogging()

    fun isWriteAheadLoggingEnabled(): Boolean

    fun getAttachedDbs(): List<Pair<String?, String?>?>?

    val isDatabaseIntegrityOk: Boolean
}
