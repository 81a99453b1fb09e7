package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

/**
 * Permission checks of the older code paths.
 */
object PermissionCompat {

    /**
     * True where permissions are granted at run time (API 23 and later).
     */
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True when every permission is granted, app ops included; an empty list counts as granted.
     */
    fun checkPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { PermissionChecker.checkSelfPermission(context, it) == PermissionChecker.PERMISSION_GRANTED }
}
