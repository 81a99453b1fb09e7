/*
 * Shows one server notice as an alert whose title and body come from the notice object, and lets a
 * dialog queue drive it through DialogView. The queue opens it through show, and the dismiss
 * action it registers is wrapped in a StoryDismissListener tagged 3.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import app.game.story3.StoryDismissListener
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.NoticeResponse
import dialog.DialogTask
import dialog.DialogView
import app.ui2.AlertDialog2

class AppNoticeDialog(
    context: Context,
    private val notice: NoticeResponse.Notice
) : AlertDialog2(context), DialogView {

    override fun getDefaultTitle(): CharSequence = notice.title ?: ""

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_app_notice

    override fun show(task: DialogTask) {
        showDialog()
    }

    /**
     * Answers the queue's showing check with the alert's own showing state.
     */
    override fun isShowing(): Boolean = super.isShowing()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The safe call means that if the layout has no desc view, the body is left unset.
        view.findViewById<TextView>(R.id.desc)?.text = notice.content
    }

    override fun setOnUiDismissAction(onDismiss: (DialogView) -> Unit) {
        dismissListener = StoryDismissListener(3, onDismiss, this)
    }
}
