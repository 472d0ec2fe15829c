/*
 * Compiled SQL that adds execution methods to the parameter binding of SQLiteProgram.
 */
package app.sqlite

interface SQLiteStatement : SQLiteProgram {
    fun execute()

    fun executeUpdateDelete(): Int

    fun executeInsert(): Long

    fun simpleQueryForLong(): Long

    fun simpleQueryForString(): String?
}
