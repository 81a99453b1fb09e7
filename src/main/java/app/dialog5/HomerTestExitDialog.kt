/*
 * Asks whether to leave a question session and shows the progress as completed count over total.
 * The cancel button, labelled "退出" (exit), closes the dialog and then posts
 * QuestionPageFinishEvent(1) on the default EventBus for its subscribers. The OK button is
 * labelled "继续答题" (keep answering).
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import app.event2.QuestionPageFinishEvent
import com.zenmelin.oao.R
import app.ui2.AlertDialog2
import org.greenrobot.eventbus.EventBus

class HomerTestExitDialog(context: Context, val completeCount: Int, val totalCount: Int) : AlertDialog2(context) {

    override fun onCancelClick(v: View) {
        dismiss()
        EventBus.getDefault().post(QuestionPageFinishEvent(1))
    }

    override fun getDefaultContentLayoutId() = R.layout.dialog_exit_homer_test

    override fun getDefaultOkText() = "继续答题"

    override fun getDefaultCancelText() = "退出"

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        val completeNum = v.findViewById<TextView>(R.id.complete_num)
        val totalNum = v.findViewById<TextView>(R.id.total_num)
        // With 3 done out of 10, the two views read "3" and "/10", which appear together as 3/10.
        completeNum.text = "$completeCount"
        totalNum.text = "/$totalCount"
        setButtonsVisible(true)
    }

    override fun getDefaultTitle() = "提示"

}
