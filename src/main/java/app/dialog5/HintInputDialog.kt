/*
 * Collects a hint from the player and hands the trimmed text to submitListener. On OK, blank input
 * shows a toast and keeps the dialog open. Otherwise the dialog is dismissed and the listener gets
 * the text. A TypingWatcher is attached to the input when the view is built and detached again in
 * onDismiss.
 */
package app.dialog5

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import app.game.story3.TypingWatcher
import app.ui2.InputDialog
import app.util2.ToastUtil
import com.zenmelin.oao.R

class HintInputDialog(context: Context) : InputDialog(context) {
    var counter: TypingWatcher? = null
    var submitListener: OnTextSubmitListener? = null

    interface OnTextSubmitListener {
        fun onSubmit(text: String)
    }

    override fun getDefaultTitle(): CharSequence = "给点提示"
    override fun getDefaultContentLayoutId(): Int = R.layout.fragment_story_tips
    override fun getDefaultOkText(): CharSequence = "提交提示"
    override fun getDefaultCancelText(): CharSequence = "我再想想"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setButtonsVisible(true)
        // The watcher holds the input view, which is why onDismiss detaches it.
        counter = TypingWatcher(2, inputView)
    }

    override fun onOkClick(view: View) {
        // Every char at or below space is trimmed, so "  abc \n" becomes "abc" and input of only
        // spaces becomes empty.
        val inputText = inputView?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showShortToast("提示不能为空白~")
            return
        }
        dismiss()
        submitListener?.onSubmit(inputText)
    }

    override fun onDismiss(dialog: DialogInterface) {
        counter?.detach()
        super.onDismiss(dialog)
    }
}
