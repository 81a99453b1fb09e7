/*
 * Shows an answer text in a full-width, cancelable dialog. The title reads "答案" (answer) for the
 * HGD game type and "汤底" otherwise. An OK button, shown only on request, closes the dialog. When
 * the current user owns a room that is in a game, a TypingWatcher is created as the view is built
 * and released on dismissal. With notifyOnDismiss set, each dismissal also posts a
 * FirstDismissEvent.
 */
package app.dialog5

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.event2.FirstDismissEvent
import app.game.story3.TypingWatcher
import app.story.RoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.wolf.common.protocol.Defined
import app.ui2.BaseDialog
import org.greenrobot.eventbus.EventBus

class SoupAnswerDialog(context: Context, val answer: String?, val notifyOnDismiss: Boolean = false, val showOkButton: Boolean = false): BaseDialog(context) {
    var answerView: TextView? = null
    private var hintController: TypingWatcher? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_soup_bottom_info
    }

    var titleView : TextView? = null

    override fun getWidthRatio(): Float {
        // A ratio of 1 asks the base dialog for the full available width.
        return 1F
    }

    override fun onViewCreated(v: View) {
        answerView = v.findViewById(R.id.answer)
        titleView = v.findViewById(R.id.titleView)
        answerView?.text = answer
        val okButton = v.findViewById<View>(R.id.btn_ok)
        okButton.visibility = if (showOkButton) View.VISIBLE else View.GONE
        // The click listener is set even when the button is hidden, so it only matters when
        // showOkButton is true.
        okButton.setDelayClickListener {
            dismiss()
        }
        // The room state is read once, when the view is created; later changes to ownership or
        // game state do not create a watcher.
        if (RoomManager.isSelfOwner() && RoomManager.isGaming) {
            hintController = TypingWatcher(3, null)
        }
        if (RoomManager.gameType == Defined.GameType.HGD) {
            titleView?.text = "答案"
        } else {
            titleView?.text = "汤底"
        }
    }

    override fun isCancelable() = true

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The event is posted after the base class has handled the dismissal.
        if (notifyOnDismiss) {
            EventBus.getDefault().post(FirstDismissEvent())
        }
        // Any watcher created at view time is detached; a null watcher is skipped.
        if (hintController != null) {
            hintController?.detach()
            hintController = null
        }
    }

    companion object

}
