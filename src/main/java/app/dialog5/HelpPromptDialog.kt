/*
 * A read-only message dialog built on AlertDialog2, with scrollable body text. initData copies
 * titleText and contentText into the title and body views, so assign those fields before initData
 * runs.
 */
package app.dialog5

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import app.ui2.AlertDialog2
import com.zenmelin.oao.R

class HelpPromptDialog(context: Context) : AlertDialog2(context) {
    var textView: TextView? = null
    var divider: View? = null
    var titleText = "标题"
    var contentText = "内容"

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_help_prompt
    }

    /**
     * Only the cancel button gets a real label here.
     */
    override fun getDefaultCancelText(): CharSequence = "关闭"

    override fun getDefaultOkText(): CharSequence = ""

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        textView = view.findViewById(R.id.textView)
        divider = view.findViewById(R.id.divider)
        setButtonsVisible(true)
        // ScrollingMovementMethod lets long help text scroll inside the TextView instead of being
        // cut off.
        textView?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun initData() {
        titleView?.text = titleText
        textView?.text = contentText
    }
}
