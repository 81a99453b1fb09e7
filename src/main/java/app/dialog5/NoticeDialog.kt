/*
 * Alert dialog whose title, body, OK and cancel labels all come from constructor arguments, with
 * the body written into the desc view. As a DialogView it can be driven with a DialogTask: show
 * ignores the task and just shows the dialog, and the dismiss action is routed through a
 * StoryDismissListener.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import app.game.story3.StoryDismissListener
import app.ui2.AlertDialog2
import dialog.DialogTask
import dialog.DialogView

class NoticeDialog(
    context: Context,
    val title: CharSequence,
    val content: CharSequence,
    val cancelText: CharSequence,
    val confirmText: CharSequence
) : AlertDialog2(context), DialogView {

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_app_notice
    }

    override fun getDefaultTitle(): CharSequence {
        return title
    }

    override fun getDefaultOkText(): CharSequence {
        return confirmText
    }

    override fun getDefaultCancelText(): CharSequence {
        return cancelText
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        rootView.findViewById<TextView?>(R.id.desc)?.text = content
    }

    override fun show(task: DialogTask) {
        showDialog()
    }

    override fun setOnUiDismissAction(action: (DialogView) -> Unit) {
        // Replaces any earlier dismissListener, so only the latest action is kept.
        dismissListener = StoryDismissListener(5, action, this)
    }
}
