package u6

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Dialog button that opens this app's system settings page from fragment, for requestCode.
 * mode is the case of the merged listener; 0 is the only one.
 */
class PermissionSettingsListener(val requestCode: Int, val mode: Int, val fragment: Fragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivityForResult(intent, requestCode)
    }
}
