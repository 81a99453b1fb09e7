/*
 * Sets positional argument values on a statement and can be closed.
 */
package sqlite

import java.io.Closeable

interface StatementBinder : Closeable {
    fun bindString(index: Int, value: String)
    fun bindLong(position: Int, arg: Long)
    fun bindBlob(position: Int, arg: ByteArray)
    /**
     * The value comes before the index here, unlike the other setters.
     */
    fun bindDouble(value: Double, index: Int)
    fun bindNull(index: Int)
}
