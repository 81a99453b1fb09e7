/*
 * Shows an input dialog for setting the room password, prefilled with any existing one. Back
 * presses and outside touches do not close it.
 */
package app.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.zenmelin.oao.R
import app.ui2.InputDialog

class VoicePasswordDialog(
    context: Context,
    val initialPassword: String?
) : InputDialog(context) {

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Applied after the base setup, so these flags override whatever it configured.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_voice_password_input
    }

    override fun getDefaultOkText(): CharSequence {
        return "确定"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "取消"
    }

    override fun getDefaultTitle(): CharSequence {
        return "设置房间密码"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // A null initial password leaves the field empty.
        inputView?.setText(initialPassword)
    }
}
