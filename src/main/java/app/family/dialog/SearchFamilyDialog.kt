package app.family.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import app.ui2.InputDialog
import app.util2.ToastUtil
import com.zenmelin.oao.R

class SearchFamilyDialog(context: Context, var onSearch: Function1<in String, Unit>?) : InputDialog(context) {

    override fun getDefaultTitle() = "查找群"

    override fun getDefaultContentLayoutId() = R.layout.dialog_search_family

    override fun onOkClick(view: View) {
        // The check uses the trim result, but onSearch receives the raw text. Null or empty keeps
        // the dialog open and shows a toast.
        val input = inputView?.text?.let { it.trim() }
        if(input.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("请输入ID")
            return
        }
        dismiss()
        onSearch?.invoke(inputView?.text?.toString() ?: "")
        // Cleared after one use, so later ok presses search nothing.
        onSearch = null
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        setCanceledOnTouchOutside(true)
    }
}
