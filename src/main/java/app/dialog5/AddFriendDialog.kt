/*
 * Collects one line of text and hands it to onConfirmed when OK is pressed with non-empty input.
 * Empty input only shows a toast and leaves the dialog open. The dialog is not dismissed here
 * either, so whoever sets onConfirmed decides when it closes.
 */
package app.dialog5

import android.content.Context
import android.view.View
import app.util2.ToastUtil
import com.zenmelin.oao.R
import app.ui2.InputDialog

class AddFriendDialog(context: Context) : InputDialog(context) {

    var onConfirmed: ((String) -> Unit)? = null

    override fun onOkClick(view: View) {
        if (inputView?.text.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("")
        } else {
            onConfirmed?.invoke(inputView?.text.toString())
        }
    }

    override fun getDefaultTitle(): CharSequence = ""

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_add_friends

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setCancelable(true)
    }
}
