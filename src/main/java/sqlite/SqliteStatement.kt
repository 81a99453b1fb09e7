/*
 * A compiled statement that is bound like any StatementBinder, then run as an insert returning a
 * Long or an update/delete returning an Int.
 */
package sqlite

interface SqliteStatement : StatementBinder {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
