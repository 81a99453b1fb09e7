/*
 * Declares the database operations callers use: compiling statements, running raw SQL or
 * SqliteQuery objects as Cursors, transaction control, and open and write-ahead-logging status.
 * The database is closed through Closeable.
 */
package sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

/**
 * Both query() methods take a SqliteQuery, which supplies the SQL and binds its arguments.
 */
interface SqliteDatabase : Closeable {
    fun compileStatement(sql: String): SqliteStatement
    fun rawQuery(sql: String): Cursor
    fun inTransaction(): Boolean
    val isOpen: Boolean
    val isWriteAheadLoggingEnabled: Boolean
    fun beginTransaction()
    /**
     * This is the only member that declares SQLException for Java callers.
     */
    @Throws(SQLException::class)
    fun execSQL(sql: String)
    fun endTransaction()
    fun query(query: SqliteQuery): Cursor
    fun setTransactionSuccessful()
    fun beginTransactionNonExclusive()
    /**
     * The signal is nullable, so callers may pass null when no cancellation is needed.
     */
    fun queryWithCancellation(query: SqliteQuery, cancellationSignal: CancellationSignal?): Cursor
}
