/*
 * Sets a Bundle of extras on a Cursor, as a static method callable from Java.
 */
package sqlite

import android.database.Cursor
import android.os.Bundle

object CursorExtras {
    @JvmStatic
    fun setExtras(cursor: Cursor, extras: Bundle) {
        cursor.extras = extras
    }
}
