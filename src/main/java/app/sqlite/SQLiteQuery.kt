package app.sqlite

/**
 * A query for [SQLiteDatabase.query]: its SQL text and a way to bind its arguments to a compiled
 * [SQLiteProgram].
 */
interface SQLiteQuery {
    val sql: String

    fun bindTo(statement: SQLiteProgram)
}
