package app.home.events

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.net.DialogClickHandler
import com.zenmelin.oao.util.DialogUtils

/**
 * Holds the one loading dialog shown while a room is being entered. Its cancel button
 * (DialogClickHandler kind 26) drops the pending room request.
 */
class AlertDialogHolder {

    var dialog: AlertDialog? = null

    /** Replaces a dialog that is still shown with a new one carrying message. */
    fun show(activity: AppCompatActivity, message: String) {
        dismiss()
        dialog = DialogUtils.showCancelableProcessingDialog(activity, message, "取消", 3000L, DialogClickHandler(this, 26))
    }

    fun dismiss() {
        DialogUtils.dismissDialog(dialog)
        dialog = null
    }
}
