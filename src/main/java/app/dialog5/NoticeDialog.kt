package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

/**
 * Generic notice. The caller supplies all text, and the body goes into the desc view when the
 * layout has one.
 */
class NoticeDialog(
    context: Context,
    val title: CharSequence,
    val content: CharSequence,
    val cancelText: CharSequence,
    val confirmText: CharSequence
) : AlertDialog2(context) {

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
}
