/*
 * Read-only dialog that puts the given notice text into its content view, with 我知道了 as the cancel
 * text and an empty OK text.
 */
package app.family.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui2.AlertDialog2
import com.zenmelin.oao.R

class GroupNoticeDialog(context: Context, val notice: String) : AlertDialog2(context) {

    override fun getDefaultTitle() = "群公告"

    override fun getDefaultOkText() = ""

    override fun getDefaultCancelText() = "我知道了"

    override fun getDefaultContentLayoutId() = R.layout.dialog_family_notice_detail

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // If the layout has no such view, the notice is simply not shown.
        findViewById<TextView?>(R.id.contentView)?.also {
            it.text = notice
        }

    }
}
