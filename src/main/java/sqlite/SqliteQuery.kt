package sqlite

/**
 * A query's SQL with the binding of its arguments, as SqliteDatabase's query() methods take it.
 */
interface SqliteQuery {
    fun getQuery(): String
    fun bind(statement: StatementBinder)
}
