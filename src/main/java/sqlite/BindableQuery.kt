/*
 * Wraps an SQL string and optional positional arguments, and binds each argument onto a
 * StatementBinder by its runtime type.
 */
package sqlite

class BindableQuery(private val query: String, private val bindArgs: Array<Any?>?) : SqliteQuery {
    constructor(query: String) : this(query, bindArgs = null)

    override fun getQuery(): String {
        return query
    }

    override fun bind(statement: StatementBinder) {
        // A query built with the single-argument constructor binds nothing.
        if (bindArgs == null) {
            return
        }

        for (i in bindArgs.indices) {
            // Statement positions are 1-based
            val position = i + 1
            // Example: arrayOf("a", 5, null) binds the string "a" at 1, 5L at 2 and null at 3.
            val arg = bindArgs[i]

            // Float is widened to Double, Int/Short/Byte go through bindLong, and Boolean becomes
            // 1 or 0. Any other type throws IllegalArgumentException and stops binding partway
            // through.
            when (arg) {
                null -> statement.bindNull(position)
                is ByteArray -> statement.bindBlob(position, arg)
                is Float -> statement.bindDouble(arg.toDouble(), position)
                is Double -> statement.bindDouble(arg, position)
                is Long -> statement.bindLong(position, arg)
                is Int -> statement.bindLong(position, arg.toLong())
                is Short -> statement.bindLong(position, arg.toLong())
                is Byte -> statement.bindLong(position, arg.toLong())
                is String -> statement.bindString(position, arg)
                is Boolean -> statement.bindLong(position, if (arg) 1L else 0)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $position " +
                      "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }
    }
}
