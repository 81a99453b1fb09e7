/*
 * Dialog action that turns the activity's password switch off and closes the dialog, without
 * reading any input.
 */
package app.live

import android.content.DialogInterface
import android.view.View
import com.zenmelin.oao.module.game.live.ui.voice.LantaRenInfoSettingActivity

class RoomPasswordClearAction(val activity: LantaRenInfoSettingActivity) :
    (DialogInterface, View) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        view: View,
    ) {
        activity.passwordSwitch?.checked = false
        dialog.dismiss()
    }
}
