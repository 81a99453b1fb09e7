/*
 * Static helpers that read and set a Cursor's notification URIs for a ContentResolver.
 */
package sqlite

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

object CursorNotifications {
    @JvmStatic
    fun getNotificationUris(cursor: Cursor): List<Uri> {
        // The !! throws NullPointerException when the cursor reports no notification URIs.
        return cursor.notificationUris!!
    }

    @JvmStatic
    fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(cr, uris)
    }
}
