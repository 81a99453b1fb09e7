/*
 * Wraps one runtime permission request made from an activity. A request code from Random2 ties the
 * system result back to this object, which then invokes onGranted or onDenied and removes the
 * permission explanation view. ActivityPermissionTask performs the actual request later through a
 * weak activity reference, so a queued task does not keep the activity alive.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.server.ServerConfigManager
import com.zenmelin.oao.widget.PermissionExplainHelper
import java.lang.ref.WeakReference
import util.random.Random2

class ActivityPermissionRequest(
    @JvmField val activity: AppCompatActivity,
    @JvmField val permissions: Array<String>,
    @JvmField val onMessage: CharSequence,
) : PermissionHandler {
    @JvmField
    var onGranted: (() -> Unit)? = null
    @JvmField
    var onDenied: (() -> Unit)? = null
    @JvmField
    val requestCode: Int = Random2.nextIntBelow1000()

    fun onRequestPermissionsResult(grantResults: IntArray, requestCode: Int) {
        // Results with any other request code are ignored, so several requests can share one
        // activity result callback.
        if (requestCode != this.requestCode) return

        // The server flag picks how the outcome is judged. When it is set, the grantResults array
        // decides: [GRANTED, DENIED] calls onDenied. Otherwise grantResults is ignored and the
        // current permission state is queried again, calling onDenied if any permission is denied
        // now.
        if (ServerConfigManager.isFeatureDisabledByDefault()) {
            val grantResults1 = grantResults.copyOf()
            // granted only if there is at least one result and every result is granted
            val granted = grantResults1.isNotEmpty() &&
                grantResults1.all { it == PackageManager.PERMISSION_GRANTED }
            if (granted) {
                onGranted?.invoke()
            } else {
                onDenied?.invoke()
            }
        } else {
            val permissions1 = permissions.copyOf()
            if (PermissionUtils.anyPermissionDenied(activity, *permissions1)) {
                onDenied?.invoke()
            } else {
                onGranted?.invoke()
            }
        }
        // Runs after either outcome, so the explanation view is removed whether access was granted
        // or denied.
        PermissionExplainHelper.removePermissionExplainView(activity)
    }

    class ActivityPermissionTask(
        activity: AppCompatActivity,
        @JvmField val requestCode: Int,
        @JvmField val onCancel: (() -> Unit)?,
        @JvmField vararg val permissions: String,
    ) : PermissionTask {

        @JvmField
        val ref: WeakReference<AppCompatActivity> = WeakReference(activity)

        override fun execute() {
            val activity = ref.get()
            // If the activity has been collected, execute does nothing: there is no request and no
            // callback.
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
                PermissionExplainHelper.removePermissionExplainView(activity)
            }
        }

        override fun cancel() {
            // onCancel runs even when the activity is gone; only the view removal needs the
            // activity.
            onCancel?.invoke()
            val activity = ref.get()
            if (activity != null) {
                PermissionExplainHelper.removePermissionExplainView(activity)
            }
        }
    }
}
