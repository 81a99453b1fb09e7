/*
 * Opens a fresh input dialog to edit an existing item's content, and ignores system items and
 * users without permission. The new dialog becomes the owner's editDialog. It starts with the
 * current content and the cursor at its end, and caps input at 150 characters. On send it passes
 * the text to ContentInputCallback as an update. The soft keyboard is shown when the dialog
 * appears and hidden when it is dismissed.
 */
package app.mirario

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zenmelin.oao.ktx.setClickDebounced

/**
 * 点击编辑键
 */
class InputDialogClick(
    val entry: GameItem,
    val owner: TruthOrDarePanel,
    val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (entry.sys || TruthOrDarePanel.hasPermission().not()) return
        // Any earlier edit dialog still on screen is closed first, so only one is open at a time.
        owner.editDialog?.takeIf { it.isShowing }?.dialog?.dismiss()

        val newDialog = InputDialog(owner.context)
        owner.editDialog = newDialog

        owner.customEdit = false
        newDialog.inputView.apply {
            hint = "请输入游戏内容"
            val content = entry.content
            setText(content)
            if (!content.isNullOrEmpty()) {
                setSelection(content.length)
            }
        }
        newDialog.limitLength(150)

        val confirm = InputConfirmClick(
            ContentInputCallback(
                isContent = false,
                owner = owner,
                index = index,
                entry = entry,
            ), newDialog
        )
        newDialog.sendButton.setClickDebounced(confirm)
        newDialog.dialog.also {
            it.setOnDismissListener {
                val imm = newDialog.inputView.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(newDialog.inputView.windowToken, 0)
            }
            it.setOnShowListener {
                newDialog.inputView.requestFocus()
                val imm = newDialog.inputView.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(newDialog.inputView, InputMethodManager.SHOW_IMPLICIT)
            }
            it.show()
        }
    }
}
