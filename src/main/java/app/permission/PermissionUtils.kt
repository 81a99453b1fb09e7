/*
 * Checks runtime permissions for an activity. A server flag chooses between the older
 * PermissionCompat check and direct ContextCompat queries.
 */
package app.permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.server.ServerConfigManager
import app.util2.LogUtils
import androidx.core.content.ContextCompat

object PermissionUtils {

    fun hasPermissions(context: FragmentActivity, vararg permissions: String): Boolean {
        if (ServerConfigManager.isFeatureDisabledByDefault()) {
            LogUtils.debugFormat("Permissions", "使用了旧的权限检测方式")
            return PermissionCompat.checkPermissions(context, *permissions)
        } else {
            LogUtils.debugFormat("Permissions", "使用了新的权限检测方式")
            // Before Android M, permissions are granted at install time, so this returns true; an
            // empty list also returns true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

            if (permissions.isEmpty()) return true

            return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        }
    }

    /**
     * Always queries directly and ignores the server flag. Below M, or with an empty list, the
     * result is false. For example, a single granted CAMERA gives false, while CAMERA plus
     * RECORD_AUDIO with one of them denied gives true.
     */
    fun anyPermissionDenied(context: FragmentActivity, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

        if (permissions.isEmpty()) return false

        return permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED }
    }
}
