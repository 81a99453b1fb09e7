/*
 * Shows the answer to a SimpleQuestion and, depending on two flags, offers a way to write a custom
 * question or to swap in a random one. The labels and colours of the OK and cancel buttons change
 * with those flags. Both clicks dismiss this dialog first and may then open an
 * IslandQuestionDialog, and cancelling that dialog shows this one again. The optional presenter
 * supplies the permission checks and the end-of-game call.
 */
package app.island.dialog

import android.content.Context
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.TrackingReporter
import app.island.SimpleQuestion
import app.story.view.GameRoomPresenter
import app.ui2.AlertDialog2

class GuessAnswerDialog(
    context: Context,
    private val judge: GameRoomPresenter?,
    private val question: SimpleQuestion,
    private val allowCustom: Boolean,
    private val allowRandomSwap: Boolean,
) : AlertDialog2(context) {

    private var questionView: TextView? = null

    /**
     * When either option is on, OK uses a different background and text colour pair from the plain
     * confirm case. The text colour override below follows the same condition.
     */
    override fun getDefaultOkBackgroundColor(): Int? {
        return if (allowCustom || allowRandomSwap) {
            R.color.mine_shaft
        } else R.color.colorAction
    }

    override fun getDefaultOkTextColor(): Int {
        return if (allowCustom || allowRandomSwap) {
            R.color.white
        } else R.color.colorActionText
    }

    override fun getDefaultCancelText(): CharSequence? {
            if (allowCustom) {
                return "自定义"
            }
            return null
        }

    override fun getDefaultTitle(): CharSequence = "答案"
    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_island_guess_answer
    override fun getDefaultOkText(): CharSequence = if (allowRandomSwap) "随机换题" else "确定"

    override fun getWidthRatio(): Float = 1f

    override fun onViewCreated(contentView: android.view.View) {
        super.onViewCreated(contentView)
        questionView = findView(R.id.text) as TextView?
    }

    /**
     * The follow-up dialog is created with 1 and the same question. Submission is gated on
     * judge.canUseItem, and the check returns false when there is no presenter. Cancelling that
     * dialog reopens this one.
     */
    override fun onCancelClick(view: android.view.View) {
        dismiss()
        if (allowCustom) {
            IslandQuestionDialog(
                context,
                1,
                question,
            ).apply {
                setCancelListener { _, _ -> this@GuessAnswerDialog.show() }
                submitCheck = { judge?.canUseItem(it) ?: false }
                show()
                TrackingReporter.reportType(65)
            }
        }
    }

    override fun onOkClick(view: android.view.View) {
        dismiss()
        // Without random swap, OK closes the answer: the owner has read it, which the round waits for.
        if (!allowRandomSwap) judge?.onGameEnd()
        // The swap path passes 0 and gates changes on judge.canJoin, which is false without a
        // presenter. onGameEnd is not called on this path.
        if (allowRandomSwap) {
            IslandQuestionDialog(
                context,
                0,
                question,
            ).apply {
                setCancelListener { _, _ -> this@GuessAnswerDialog.show() }
                changeCheck = { judge?.canJoin(it) ?: false }
                show()
                TrackingReporter.reportType(66)
            }
        }
    }

    override fun initData() {
        questionView?.text = question.answer
    }
}
