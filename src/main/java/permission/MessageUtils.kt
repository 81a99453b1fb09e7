package permission

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.permission.ActivityPermissionRequest
import app.permission.PermissionUtils
import com.zenmelin.oao.widget.PermissionExplainHelper

object MessageUtils {
    /**
     * Runs onGranted at once when every permission is held. Otherwise the explain view shows
     * message and the system request starts; the returned request routes its result, so the
     * caller keeps it as the activity's permissionCallback.
     */
    @JvmStatic
    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: Array<String>,
        message: CharSequence,
        onDenied: (() -> Unit)?,
        onGranted: (() -> Unit)?
    ): ActivityPermissionRequest {
        val request = ActivityPermissionRequest(activity, permissions, message)
        request.onDenied = onDenied
        request.onGranted = onGranted
        if (PermissionUtils.hasPermissions(activity, *permissions)) {
            onGranted?.invoke()
        } else {
            PermissionExplainHelper.showPermissionExplain(activity, "权限申请", message)
            ActivityCompat.requestPermissions(activity, permissions, request.requestCode)
        }
        return request
    }
}
