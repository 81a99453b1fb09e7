/*
 * Asks the user to accept or refuse a host change, with a countdown shown on the accept button.
 * Each answer goes to GameRoomPresenter.checkCondition with the message's entryId. The button
 * handlers close the dialog only when that call returns true, so a null callback or a false result
 * keeps it open.
 */
package app.game.story2

import android.content.Context
import android.view.View
import app.story.view.GameRoomPresenter
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Live

class HostChangeDialog(
        context: Context,
        val position: Int,
        val callback: GameRoomPresenter?,
        val hostMsg: Live.SChangeHost
) : AlertDialog2(context) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // position is used as the countdown's starting value.
        startCountdown(position.toLong())
    }

    override fun updateCountdown(time: Int) {
        // %02d pads to two digits, so 5 shows as 05s.
        okButton?.text = String.format("同意(%02ds)", time)
        // Countdown expired: answer with a refusal
        if (time <= 0) {
            callback?.checkCondition(position = null, entryId = hostMsg.entryId, isFromButton = false, result = false)
        }
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_live_reply_host_change
    }

    override fun onOkClick(view: View) {
        if (callback?.checkCondition(position = null, entryId = hostMsg.entryId, isFromButton = false, result = true) == true) {
            dismiss()
        }
    }

    override fun onCancelClick(view: View) {
        if (callback?.checkCondition(position = null, entryId = hostMsg.entryId, isFromButton = false, result = false) == true) {
            dismiss()
        }
    }

    override fun getDefaultTitle(): CharSequence {
        return "提示"
    }

    override fun getDefaultOkText(): CharSequence {
        return "同意"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "拒绝"
    }
}
