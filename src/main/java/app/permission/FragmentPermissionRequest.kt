/*
 * Fragment counterpart of the activity permission request. A request code from Random2 matches
 * system results to this object, which invokes the granted or denied callback and removes the
 * explanation view. Unlike the activity version, the callbacks are held only through weak
 * references, so each must be strongly referenced elsewhere to run. FragmentPermissionTask issues
 * the request through a weak fragment reference and falls back to the host activity if the
 * fragment request throws. pendingTask is cleared after a result is handled.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.core.app.ActivityCompat
import app.server.ServerConfigManager
import com.zenmelin.oao.widget.PermissionExplainHelper
import java.lang.ref.WeakReference
import util.random.Random2

class FragmentPermissionRequest(
    @JvmField val fragment: Fragment,
    @JvmField val permissions: Array<String>,
    @JvmField val onMessage: CharSequence,
) : PermissionHandler {
    @JvmField
    val requestCode: Int = Random2.nextIntBelow1000()

    /**
     * A null or collected reference makes that outcome skip its callback with no error.
     */
    @JvmField
    var grantedRef: WeakReference<(() -> Unit)>? = null
    @JvmField
    var deniedRef: WeakReference<(() -> Unit)>? = null

    @JvmField
    var pendingTask: FragmentPermissionTask? = null

    fun onRequestPermissionsResult(grantResults: IntArray, requestCode: Int) {
        if (requestCode != this.requestCode) return

        // Same two modes as the activity version: when the flag is set, results are judged from
        // grantResults, otherwise current permission state is queried on the host activity.
        if (ServerConfigManager.isFeatureDisabledByDefault()) {
            // granted only if there is at least one result and every result is granted
            val granted = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (granted) {
                grantedRef?.get()?.invoke()
            } else {
                deniedRef?.get()?.invoke()
            }
        } else {
            // A detached fragment returns here, before the view removal and before pendingTask is
            // cleared.
            val activity = fragment.activity ?: return
            val permissions1 = permissions.copyOf()
            if (PermissionUtils.anyPermissionDenied(activity, *permissions1)) {
                deniedRef?.get()?.invoke()
            } else {
                grantedRef?.get()?.invoke()
            }
        }
        PermissionExplainHelper.removePermissionExplainView(fragment.activity)
        // Clearing it records that no task is still waiting on this request.
        pendingTask = null
    }

    class FragmentPermissionTask(
        fragment: Fragment,
        @JvmField val requestCode: Int,
        @JvmField val onCancel: WeakReference<(() -> Unit)>?,
        onGrant: WeakReference<(() -> Unit)>?,
        @JvmField vararg val permissions: String,
    ) : PermissionTask {

        @JvmField
        val ref: WeakReference<Fragment> = WeakReference(fragment)

        override fun execute() {
            try {
                val fragment = ref.get()
                if (fragment != null) {
                    // If this throws, for example because the fragment is not attached, the catch
                    // retries through the host activity with the same permissions and request
                    // code.
                    ref.get()?.requestPermissions(permissions, requestCode)
                    PermissionExplainHelper.removePermissionExplainView(fragment.activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val fragment = ref.get()
                if (fragment != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode)
                        PermissionExplainHelper.removePermissionExplainView(activity)
                    }
                }
            }
        }

        override fun cancel() {
            // onCancel runs before the view removal and is skipped if its lambda was collected.
            onCancel?.get()?.invoke()

            val fragment = ref.get()
            if (fragment != null) {
                PermissionExplainHelper.removePermissionExplainView(fragment.activity)
            }
        }
    }
}
