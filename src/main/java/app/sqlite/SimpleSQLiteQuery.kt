/*
 * Holds a fixed SQL string as a SQLiteQuery whose bindTo does nothing. It also provides ArgBinder,
 * a shared helper that binds an argument array to any SQLiteProgram by Kotlin type.
 */
package app.sqlite

/**
 * A [SQLiteQuery] that holds only its SQL text and binds no arguments.
 */
class SimpleSQLiteQuery : SQLiteQuery {
    constructor(query: String) {
        this.sql = query;
    }

    /**
     * Binds the given arguments to a [SQLiteProgram], at positions starting from 1.
     */
    object ArgBinder {
        @JvmStatic
        fun bind(statement: SQLiteProgram, arguments: Array<Any?>?) {
            // A null array binds nothing, while an empty array simply loops zero times.
            if ((arguments == null)){
                return
            }else{
                arguments?.forEachIndexed {
                    index, arg ->
                    val position = index + 1
                    // Float widens to double, Int, Short and Byte widen to long, and true and
                    // false become 1 and 0; for example ["a", 5, true] binds a string at 1, long 5
                    // at 2 and long 1 at 3. Any other type throws IllegalArgumentException,
                    // leaving the earlier positions already bound.
                    when (arg) {
                        null ->  statement.bindNull(position)
                        is ByteArray -> statement.bindBlob(arg, position)
                        is Float ->  statement.bindDouble(position, arg.toDouble())
                        is Double ->  statement.bindDouble(position, arg)
                        is Long ->  statement.bindLong(position, arg)
                        is Int ->  statement.bindLong(position, arg.toLong())
                        is Short ->  statement.bindLong(position, arg.toLong())
                        is Byte ->  statement.bindLong(position, arg.toLong())
                        is String ->  statement.bindString(position, arg)
                        is Boolean ->  statement.bindLong(position, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException(
                            "Cannot bind $arg at index $position Supported types: Null, ByteArray, " +
                                    "Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
            }
        }
    }

    override val sql : String;

    /**
     * Binds nothing, because this query keeps no arguments.
     */
    override fun bindTo(statement: SQLiteProgram)  = Unit
}
