/*
 * Shows a prompt whose OK button opens a GiftWordsInputDialog above it instead of closing. A
 * non-empty text coming back from that child goes to resultCallback and closes this prompt, and
 * cancel closes it and reports null.
 */
package app.gift.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import com.zenmelin.oao.R

class AlertInputDialog(
    context: Context,
    builder: DialogBuilder = DialogBuilder().also {
        it.contentLayoutId = R.layout.dialog_alert_common
        /**
         * These are only defaults: a caller passing its own builder gets neither this layout nor
         * the binder that fills its desc view.
         */
        it.contentInitializer = DescriptionBinder
    },
    themeResId: Int = -1) : AlertDialog2(context, builder, themeResId) {

    var resultCallback: ((String?) -> Unit)? = null

    override fun onOkClick(v: View) {
        val dialog = GiftWordsInputDialog(context)
        dialog.resultCallback = {
            if (!it.isNullOrEmpty()) {
                resultCallback?.invoke(it)
                dismiss()
            }
        }
        dialog.show()
    }

    override fun onCancelClick(v: View) {
        dismiss()
        resultCallback?.invoke(null)
    }

    override fun getDefaultTitle(): CharSequence {
        return ""
    }

    override fun getDefaultOkText(): CharSequence {
        return ""
    }

    override fun getDefaultCancelText(): CharSequence {
        return ""
    }

    object DescriptionBinder: (View) -> Unit {
        override fun invoke(view: View) {
            view.findViewById<TextView>(R.id.desc).text = "\u8d60\u9001\u793c\u7269\u53ef\u9009\u62e9\u53d1\u9001\u4e00\u6761\u5168\u670d\u8d60\u8a00"
        }
    }
}
