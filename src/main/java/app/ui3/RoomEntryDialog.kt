package app.ui3

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui2.AlertDialog2

/**
 * Asks before a room is entered. [reason] is the server's tip code for the room; [hasProgress]
 * is set when the user has already played it. OK is handled by the subclass.
 */
open class RoomEntryDialog(
    activity: Activity,
    val reason: Int,
    val hasProgress: Boolean
) : AlertDialog2(activity) {

    override fun getDefaultTitle(): CharSequence = "提示"

    override fun getDefaultOkText(): CharSequence = "进入"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        contentLayout?.removeAllViews()
        contentLayout?.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            text = if (hasProgress) "你已玩过该房间的剧本，确定要进入吗？" else "确定要进入该房间吗？"
        })
    }
}
