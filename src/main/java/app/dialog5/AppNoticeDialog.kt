package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import app.game.story3.StoryDismissListener
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.NoticeResponse
import dialog.DialogTask
import app.ui2.AlertDialog2

class AppNoticeDialog(
    context: Context,
    private val notice: NoticeResponse.Notice
) : AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence = notice.title ?: ""

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_app_notice

    override fun onDialogTask(task: DialogTask) {
        dismissDialog()
    }

    override fun isDialogActive(): Boolean = isDialogShowing()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<TextView>(R.id.desc)?.text = notice.content
    }

    override fun setOnUiDismissAction(onDismiss: OnDismissAction) {
        dismissListener = StoryDismissListener(3, onDismiss, this)
    }
}
