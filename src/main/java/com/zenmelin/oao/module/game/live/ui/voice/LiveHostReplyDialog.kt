/*
 * Modal dialog that asks the user to accept or decline the host change carried by msg, with a
 * countdown shown on the accept button. bindViews starts the countdown from seconds, each
 * onCountdown call relabels the button, and reaching zero sends a decline for msg.entryId. Both
 * buttons reply through presenter and close the dialog only when replyHostChange returns true.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zenmelin.oao.ktx.findViewByName
import extensions.click
import app.live.room.LiveRoomPresenter
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.dialog.CompatDialog
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.util.ScreenUtil

class LiveHostReplyDialog(
    context: Context,
    private val seconds: Int,
    val presenter: LiveRoomPresenter,
    val msg: Live.SChangeHost
) : CompatDialog(context) {

    private var cancelBtn: TextView? = null
    private var sureBtn: TextView? = null

    override fun getLayoutId() = ResourceHelper.getLayoutId("dialog_live_reply_host_change")

    override fun bindViews(view: View) {
        cancelBtn = view.findViewByName("btn_cancel")
        sureBtn = view.findViewByName("btn_sure")
        startCountdown(seconds.toLong())
    }

    override fun onCountdown(i: Int) {
        super.onCountdown(i)
        // %02d pads to two digits, so 5 is shown as "05".
        sureBtn?.text = String.format("接过(%02d)", i)
        if (i <= 0) {
            // When the countdown runs out, a decline is sent with the same arguments as the cancel
            // button.
            presenter.replyHostChange(false, null, false, msg.entryId)
        }
    }

    override fun onDismissed() {

    }

    override fun setClickListeners() {
        cancelBtn?.click {
            if (presenter.replyHostChange(false, null, false, msg.entryId)) {
                dismiss()
            }
        }
        sureBtn?.click {
            if (presenter.replyHostChange(false, null, true, msg.entryId)) {
                dismiss()
            }
        }
    }

    override fun onWindowReady(dialog: Dialog?, window: Window?) {
        super.onWindowReady(dialog, window)
        val params = window?.attributes
        params?.apply {
            // Width is 77% of the screen, for example 0.77 × 1080 = 831.6, truncated to 831 px.
            width = (0.77f * ScreenUtil.getScreenWidth(context)).toInt()
            window?.attributes = this
        }
        // Not cancelable, so Back cannot close it and the user must answer with a button or let
        // the countdown run out.
        setCancelable(false)
    }
}
