/*
 * Configures the base input dialog as a non-cancelable editor with a caller-given title, hint,
 * maximum length and starting text, plus a character counter and a Save button.
 * IslandQuestionDialog opens it with a 140-character limit to edit one field at a time.
 */
package app.island.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.zenmelin.oao.R
import app.ui2.InputDialog

/**
 * Text input dialog used to edit the question or the answer.
 */
class QuestionInputDialog(
    context: Context,
    private val title: String,
    private val hint: String?,
    private val maxLength2: Int,
    private val initialText: CharSequence? = null
) : InputDialog(context) {

    override fun getDefaultInputText(): CharSequence? = initialText
    override val defaultMaxLength: Int get() = maxLength2

    override fun isFullWidth(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_island_guess_input
    }

    override fun getDefaultTitle(): CharSequence {
        return title
    }

    override fun getDefaultOkText(): CharSequence {
        return "保存"
    }

    fun isInputRequired(): Boolean {
        return true
    }

    override fun isCounterEnabledByDefault(): Boolean {
        return true
    }

    override fun getDefaultCancelText(): CharSequence {
        return "取消"
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Back press and outside touch are both disabled, so only Save or Cancel close it, and
        // those actions reopen the owner dialog.
        setOutsideCancelable(false)
        setBackCancelable(false)
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The hint is set after the base setup has bound inputView.
        inputView?.hint = hint
    }
}
