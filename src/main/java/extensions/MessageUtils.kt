/*
 * Forwards busy checks and permission requests to other MessageUtils objects, and lists a
 * container's children.
 */
package extensions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.permission.ActivityPermissionRequest

object MessageUtils {
    @JvmStatic
    fun isBusy(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    /**
     * Returns the request built by permission.MessageUtils; either callback may be null.
     */
    @JvmStatic
    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: Array<String>,
        message: CharSequence,
        onDenied: (() -> Unit)?,
        onGranted: (() -> Unit)?
    ): ActivityPermissionRequest = permission.MessageUtils.requestPermissions(activity, permissions, message, onDenied, onGranted)

    /**
     * Children in index order from 0 to childCount - 1; an empty container gives an empty list.
     */
    @JvmStatic
    fun getChildViews(container: ViewGroup): List<View> = (0 until container.childCount).map { container.getChildAt(it) }
}
