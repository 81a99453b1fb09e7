/*
 * Shows the wedding vow or declaration prompt for the current WeddingStatus, with a pulsing
 * microphone effect and a countdown in the confirm button text. bindViews chooses the title, the
 * button text and pendingAction from status. On dismissal, onDismiss sends pendingAction with the
 * typed text through callback.sendWeddingAction. Back presses and outside touches are disabled at
 * both creation and show time, so the user cannot cancel it that way.
 */
package app.live.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.live.room.LiveRoomListener
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Wed

class WeddingVowDialog(
    context: Context,
    private val callback: LiveRoomListener?,
    private val status: Wed.WeddingStatus,
    private val durationSeconds: Long
) : BaseDialog(context) {

    private var titleView: TextView? = null
    private var micEffectView: View? = null
    private var confirmButton: TextView? = null
    private var subButton: TextView? = null
    private var inputField: EditText? = null
    private var pulseAnimator: ObjectAnimator? = null
    /**
     * Chooses both the confirm button text and whether that button gets a click listener in
     * bindViews.
     */
    private var oathFinished = false
    /**
     * Holds the last remaining seconds from updateCountdown, used for the 确定 label.
     */
    private var countdown = 0
    /**
     * The action sent on dismiss; it stays null for statuses bindViews does not handle, and then
     * nothing is sent.
     */
    private var pendingAction: Wed.WeddingActionType? = null

    override fun getLayoutId(): Int = R.layout.dialog_wedding_tip_oath

    override fun onContentReady() {}

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onDialogShown(dialog: Dialog, window: Window?) {
        super.onDialogShown(dialog, window)
        setBackCancelable(false)
        setOutsideCancelable(false)
    }

    override fun startCountdown() {
        startCountdown(durationSeconds)
    }

    override fun updateCountdown(remainSec: Int) {
        countdown = remainSec
        confirmButton?.let {
            // Keeps the text before the first full-width bracket and appends the new count, so
            // 我愿意（30） with 29 left becomes 我愿意（29）. The button text must already contain （, which
            // bindViews sets.
            val idx = it.text.indexOf("（")
            it.text = it.text.subSequence(0, idx).toString() + "（$remainSec）"
        }
    }

    override fun onViewCreated(view: View) {
        bindViews()
    }

    fun bindViews() {
        micEffectView = findViewById(R.id.mic_effect_view)
        titleView = findViewById(R.id.titleView)
        confirmButton = findViewById(R.id.btn_ok)
        subButton = findViewById(R.id.btn_text)
        inputField = findViewById(R.id.inputView)

        micEffectView?.let {
            // Alpha pulses from 0.4 to 1 over 1200 ms after a 200 ms delay, restarting
            // indefinitely until onDismiss ends it.
            val animator = ObjectAnimator.ofFloat(it, "alpha", 0.4f, 1f)
            animator.setAutoCancel(true)
            animator.duration = 1200
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.startDelay = 200
            animator.start()
            pulseAnimator = animator
        }

        // The secondary button stays hidden unless the show-love branch shows it.
        subButton?.setVisibleIf(false)
        when (status) {
            // For vow statuses, the groom or bride status picks the matching vow action, and the
            // button starts at durationSeconds.
            Wed.WeddingStatus.WEDDING_GROOM_VOW_A, Wed.WeddingStatus.WEDDING_BRIDE_VOW_A -> {
                confirmButton?.text = "我愿意（$durationSeconds）"
                pendingAction = if (status == Wed.WeddingStatus.WEDDING_GROOM_VOW_A) {
                    Wed.WeddingActionType.WEDDING_ACTION_GROOM_VOW_A
                } else {
                    Wed.WeddingActionType.WEDDING_ACTION_BRIDE_VOW_A
                }
                titleView?.text = "请说出“我愿意”"
            }

            Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_A, Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_A -> {
                titleView?.text = "请说出你最真挚的表白吧！"
                // Before oathFinished, the secondary button appears and the button reads 结束表白;
                // afterwards it reads 确定 with the stored countdown.
                if (!oathFinished) {
                    subButton?.setVisibleIf(true)
                    confirmButton?.text = "结束表白（$durationSeconds)"
                } else {
                    confirmButton?.text = "确定（$countdown）"
                }
                pendingAction = if (status == Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_A) {
                    Wed.WeddingActionType.WEDDING_ACTION_GROOM_SHOW_LOVE_A
                } else {
                    Wed.WeddingActionType.WEDDING_ACTION_BRIDE_SHOW_LOVE_A
                }
            }

            else -> {}
        }

        // The secondary button gets a ChatView built with 0, and the confirm button one built with
        // 1 only once oathFinished is true.
        subButton?.setOnClickListener(
            ChatView(this, 0)
        )
        if (oathFinished) {
            confirmButton?.setOnClickListener(
                ChatView(this, 1)
            )
        } else {
            // Clears any earlier listener, so the confirm button does nothing before oathFinished.
            confirmButton?.setOnClickListener(null)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whatever closed the dialog; a missing input field sends an
        // empty string.
        pendingAction?.let {
            val text = inputField?.text?.toString() ?: ""
            callback?.sendWeddingAction(it, text)
        }
        // Ends the repeating pulse, which would otherwise never stop on its own.
        pulseAnimator?.end()
        super.onDismiss(dialog)
    }
}
