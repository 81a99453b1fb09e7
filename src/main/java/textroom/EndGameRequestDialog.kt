package textroom

import android.content.Context
import app.ui2.AlertDialog2

/**
 * Tells players that the owner asked to end the game. It shows the seconds left on the OK button
 * and closes itself when they run out.
 */
class EndGameRequestDialog(context: Context, private val seconds: Int) : AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence = "房主请求结束游戏"

    override fun getDefaultOkText(): CharSequence = "知道了(${seconds}s)"

    override fun getDefaultCancelText(): CharSequence? = null

    override fun startCountdown() {
        startCountdown(seconds.toLong())
    }

    override fun updateCountdown(seconds: Int) {
        okButton?.text = "知道了(${seconds}s)"
    }
}
