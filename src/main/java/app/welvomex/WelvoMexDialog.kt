/*
 * Shows a fixed notice about a restricted mode for minors, with an action label and an OK button,
 * as a DialogView. Tapping the action view runs dismissAction, debounced by 350, and the UI
 * dismiss callback is routed through a StoryDismissListener that replaces the base dialog's
 * dismissListener.
 */
package app.welvomex

import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.game.story3.StoryDismissListener
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import dialog.DialogTask
import dialog.DialogView

class WelvoMexDialog(context: BaseActivity) : AlertDialog2(context), DialogView {

    private val descText: String = "为呵护未成年人健康成长，海龟汤APP已推出青少年模式，该模式下部分功能无法正常使用，请监护人主动选择，并设置监护密码"
    private val actionText: String = "进入青少年模式"

    override fun getLayoutId(): Int {
        return R.layout.dialog_lanlavo_model
    }

    /**
     * The task argument is not used; showing only calls showDialog.
     */
    override fun show(task: DialogTask) {
        showDialog()
    }

    override fun getDefaultOkText(): CharSequence {
        return "知道了"
    }

    override fun getDefaultCancelText(): CharSequence {
        return ""
    }

    override fun isShowing(): Boolean {
        return super.isShowing()
    }

    override fun getDefaultTitle(): CharSequence {
        return ""
    }

    /**
     * Set by the caller; the click handler below only invokes it and does not close the dialog
     * itself.
     */
    var dismissAction: (() -> Unit)? = null

    override fun setOnUiDismissAction(listener: (DialogView) -> Unit) {
        this.dismissListener = StoryDismissListener(2, listener, this)
    }

    private var descView: TextView? = null
    private var otherView: TextView? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        otherView = findViewById<TextView>(R.id.otherView)
        descView = findViewById<TextView>(R.id.desc)

        descView?.text = descText
        otherView?.text = actionText

        descView?.gravity = Gravity.START
    }

    override fun bindListeners() {
        // otherView is assigned in onViewCreated; if bindListeners ran before that, no click
        // handler would be attached.
        otherView?.setClickDebouncedDelay(350) {
            dismissAction?.invoke()
        }
    }
}
