/*
 * Binds typed values to the parameter positions of compiled SQL; only bindBlob takes its value
 * before the index.
 */
package app.sqlite

import java.io.Closeable

interface SQLiteProgram : Closeable {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(value: ByteArray, index: Int)
}
