/*
 * Input dialog that passes the typed text to onSubmit when OK is pressed, closes when tapped
 * outside, and drops the callback once it is dismissed.
 */
package app.family.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import app.ui2.InputDialog
import com.zenmelin.oao.R

class ApplyJoinDialog(context: Context) : InputDialog(context) {

    var onSubmit: Function1<in String, Unit>? = null

    override fun getDefaultTitle() = "申请加入"

    override fun getDefaultContentLayoutId() = R.layout.dialog_family_apply

    override fun onOkClick(view: View) {
        dismiss()
        // With no input view or text, onSubmit receives an empty string, never null.
        onSubmit?.invoke(inputView?.text?.toString() ?: "")
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the callback releases whatever the lambda captured once the dialog is closed.
        onSubmit = null
        super.onDismiss(dialog)
    }
}
