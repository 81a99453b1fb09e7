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
        // This only unchecks the password switch; the dialog is not dismissed here.
        activity.passwordSwitch?.checked = false
    }
}
