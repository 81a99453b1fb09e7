/*
 * Confirm handler for the room password dialog that checks the typed text and acts on the
 * activity. Only a valid entry closes the dialog; bad lengths and empty input leave it open.
 */
package app.live

import android.content.DialogInterface
import android.view.View
import app.live.dialog.VoicePasswordDialog
import com.zenmelin.oao.module.game.live.ui.voice.LantaRenInfoSettingActivity

class PasswordConfirmAction(
    val dialogBinding: VoicePasswordDialog,
    val activity: LantaRenInfoSettingActivity,
) : (DialogInterface, View) -> Unit {
    override fun invoke(dialog: DialogInterface, view: View) {
        dialogBinding.inputView?.text.toString().let {
            // Only exactly 4 characters reach fillPasswordDigits. Any other non-empty length just
            // shows a toast.
            if (it.length != 4 && it.isNotEmpty()) {
                activity.showToast("请输入正确的密码")
            } else if (it.isEmpty()) {
                // Empty input turns the password switch off but leaves the dialog open.
                activity.passwordSwitch?.checked = false
            } else {
                LantaRenInfoSettingActivity.fillPasswordDigits(activity, it)
                dialog.dismiss()
            }
        }
    }
}
