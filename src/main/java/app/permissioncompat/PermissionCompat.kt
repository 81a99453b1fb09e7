package app.permissioncompat

import android.content.Context
import androidx.core.content.PermissionChecker

/**
 * The older permission check, through AndroidX's PermissionChecker (which also honours app-ops).
 */
object PermissionCompat {

    /** True when every permission is granted; an empty list counts as granted. */
    fun checkPermissions(context: Context, vararg permissions: String): Boolean {
        return permissions.all { PermissionChecker.checkSelfPermission(context, it) == PermissionChecker.PERMISSION_GRANTED }
    }
}
