/*
 * Shows the beginner quiz result as the correct count over the total, plus a hint naming how many
 * correct answers are needed to pass. The pass number inside the hint is underlined and clickable,
 * wired to a view action tagged 12. OK and cancel each dismiss the dialog and then post a page
 * event on the default EventBus: a refresh for OK and a finish for cancel.
 */
package app.dialog5

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import app.event2.QuestionPageFinishEvent
import app.event2.QuestionPageRefreshEvent
import app.handlers.ViewActionClickListener
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.util.UnderlineClickableSpan
import app.ui2.AlertDialog2

/**
 * 新手考试结束弹窗
 */
class QuestionResultDialog(
    context: Context,
    private val passThreshold: Int,
    private val successCount: Int,
    private val totalCount: Int
) : AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence = ""

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence = ""

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_question_complete_result

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val successNumView = view.findViewById<TextView>(R.id.success_num)
        val totalNumView = view.findViewById<TextView>(R.id.total_num)
        val tips = view.findViewById<TextView>(R.id.tips)

        successNumView.text = "$successCount"
        // Example: 7 correct out of 10 shows 7 in one view and /10 in the other.
        totalNumView.text = "/$totalCount"

        // LinkMovementMethod is what lets the clickable span set below receive taps.
        tips.movementMethod = LinkMovementMethod.getInstance()
        //提示合格所需的答题数目
        val builder = AppUtils.finishWithInt(
            StringBuilder(""),
            passThreshold,
            "道题才可通过测试，成为主持人。加油哦~"
        )
        val spannable = SpannableString(builder)
        // The span covers only the first occurrence of the threshold's digits. For a threshold of
        // 8, it starts at that 8 and ends one character past it.
        val indexOf = builder.indexOf(passThreshold.toString())
        val end = indexOf + passThreshold.toString().length
        val underlineColor = -43691
        val span =
            UnderlineClickableSpan(ViewActionClickListener(12), underlineColor, false)
        spannable.setSpan(span, indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tips.text = spannable
        // A transparent highlight keeps a coloured background from flashing when the number is
        // tapped.
        tips.highlightColor = Color.TRANSPARENT
        setCancelable(true)
    }

    override fun onOkClick(view: View) {
        dismiss()
        EventBus.getDefault().post(QuestionPageRefreshEvent(1))
    }

    override fun onCancelClick(view: View) {
        dismiss()
        EventBus.getDefault().post(QuestionPageFinishEvent(1))
    }
}
