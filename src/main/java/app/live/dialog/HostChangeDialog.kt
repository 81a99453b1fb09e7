/*
 * Shows a timed prompt to accept or refuse the host change in changeMsg. It reports the answer
 * through callback.onActionTriggered with the message's entryId, where the fourth argument is true
 * for accept and false for refuse or timeout.
 */
package app.live.dialog

import android.content.Context
import android.view.View
import app.live.room.LiveRoomListener
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Live

class HostChangeDialog(
    context: Context,
    private val timeoutSeconds: Int,
    private val callback: LiveRoomListener?,
    private val changeMsg: Live.SChangeHost
) : AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence = "提示"

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_live_reply_host_change

    override fun getDefaultOkText(): CharSequence = "同意"

    override fun getDefaultCancelText(): CharSequence = "拒绝"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The countdown runs for timeoutSeconds, and each tick is handled by updateCountdown.
        startCountdown(timeoutSeconds.toLong())
    }

    override fun updateCountdown(remainSec: Int) {
        // With 5 seconds left the button reads 同意(05s). At zero the refusal is reported, but the
        // dialog is not dismissed here.
        okButton?.text = String.format("同意(%02ds)", remainSec)
        if (remainSec <= 0) {
            callback?.onActionTriggered(null, changeMsg.entryId, false, false)
        }
    }

    override fun onOkClick(view: View) {
        // The dialog closes only when the callback returns true, so a null callback leaves it open
        // for both buttons.
        if (callback?.onActionTriggered(null, changeMsg.entryId, false, true) == true) {
            dismiss()
        }
    }

    override fun onCancelClick(view: View) {
        if (callback?.onActionTriggered(null, changeMsg.entryId, false, false) == true) {
            dismiss()
        }
    }
}
