/*
 * Edits a story draft in a counter-enabled input dialog pinned near the top of the screen. The
 * draft lives in RoomManager.scriptText: it fills the input when the dialog opens, the clear
 * button empties it, and every dismiss overwrites it with the current text, so closing without
 * submitting keeps the edit. OK rejects text that is blank after trimming; otherwise it dismisses
 * and passes the untrimmed text to submitListener. A TypingWatcher attached in bindListeners is
 * detached on dismiss.
 */
package app.dialog5

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import app.game.story3.TypingWatcher
import app.story.RoomManager
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import app.ui2.InputDialog

/**
 * 添加故事的输入弹窗
 */
class StoryAddDialog(context: Context) : InputDialog(context) {

    private var dismissAction: TypingWatcher? = null

    private var clearButton: View? = null

    var submitListener: StorySubmitListener? = null

    override fun getDefaultInputText(): CharSequence? = RoomManager.scriptText

    override fun isCounterEnabledByDefault(): Boolean = true

    override fun getDefaultTitle(): CharSequence = ""

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence = ""

    override fun getDefaultContentLayoutId(): Int  = R.layout.fragment_story_add

    override fun onDialogCreated(dialog: Dialog, window: Window) {
        super.onDialogCreated(dialog, window)
        val params = window.attributes
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // Moves the window 65dp down from the top edge, converted to pixels for the screen
        // density.
        params.y = DisplayUtil.dpToPx(65f)
        window.attributes = params
        setCancelable(true)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        clearButton = view.findViewById(R.id.btn_clear)
    }

    override fun bindListeners() {
        clearButton?.setDelayClickListener {
            // 点击清空按钮
            inputView?.setText("")
            // Also clears the saved draft, so the next dialog opens empty too.
            RoomManager.scriptText = ""
        }
        dismissAction = TypingWatcher(1, inputView)
    }

    override fun onOkClick(view: View) {
        val text = inputView?.text.toString()

        // text去除空格，如果text为空，给予提示
        var start = 0
        var end = text.length - 1
        var foundStart = false

        // A hand-written trim: it first skips characters with code 32 or less from the front,
        // then, once a visible character is found, walks back from the end. Example: "  ab " ends
        // with start 2 and end 3, giving "ab". Text that is all whitespace leaves start past end,
        // and empty text gives end -1; both produce an empty result.
        while (start <= end) {
            val char = if (foundStart) text[end] else text[start]
            if (!foundStart && char.code <= 32) {
                start++
                continue
            }
            if (foundStart && char.code <= 32) {
                end--
                continue
            }
            if (foundStart) {
                break
            }
            foundStart = true
        }

        val trimmed = text.subSequence(start, end + 1).toString()
        if (TextUtils.isEmpty(trimmed)) {
            ToastUtil.showShortToast("还没写故事呢~")
            return
        }

        dismiss()
        // The listener gets the text with its original surrounding spaces; the trimmed copy is
        // used only for the emptiness check.
        submitListener?.onSubmit(inputView?.text.toString())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 保存编辑的文字
        val text = inputView?.text.toString()
        RoomManager.scriptText = text

        // Detaches the watcher created in bindListeners; if none was created, the safe call skips
        // this.
        dismissAction?.detach()
    }

    interface StorySubmitListener {

        fun onSubmit(story: String)
    }
}
