package app.game.story2

import app.story.RoomManager
import viewext.setDrawableLeft
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.ScriptDetailActivity

internal class ExitTipCallback(
    private val owner: GameExitDialog
): Function1<Boolean, Unit> {

    /**
     * Updates the icon, then runs onConfirm as if OK were pressed, then opens the script detail
     * screen.
     */
    override fun invoke(purchased: Boolean) {
        owner.lookSoupView?.setDrawableLeft(if (purchased) R.drawable.icon_yigoumai else R.drawable.icon_qianwang, true)
        owner.onConfirm?.invoke(owner.dialog)
        ScriptDetailActivity.start2(owner.context, 0, RoomManager.scriptId.toString(), true, 1)
    }
}
