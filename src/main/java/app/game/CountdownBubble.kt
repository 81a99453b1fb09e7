/*
 * Shows text in a bubble and hides it after a set number of seconds, optionally appending the
 * remaining seconds to the text. applyShow makes both views visible, sets the text, styles a
 * LiveChatBubbleView with bubbleId, then replaces any running ticker with one built from the
 * current seconds and showCountdown, so those fields must be set before calling it. The ticker
 * holds the bubble weakly and calls destroy when it finishes.
 */
package app.game

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.avatar.applyLiveChatBubble
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView
import java.lang.ref.WeakReference

/**
 * Shows text in the bubble and hides it when the countdown ends
 */
class CountdownBubble(
    val textView: TextView?,
    val bubbleView: View?
) {

    companion object {
    }

    var timer: CountdownTicker? = null

    var bubbleId: String? = null

    // 显示气泡的时间（秒）
    var seconds: Int = 0

    // 在末尾显示倒计时的数字
    var showCountdown: Boolean = false

    /**
     * Clears and hides both views and cancels the timer; it runs for empty content as well as at
     * the end of the countdown.
     */
    fun destroy() {
        textView?.text = ""
        textView?.visibility = View.GONE
        bubbleView?.visibility = View.GONE
        timer?.cancel()
    }

    fun applyShow(content: String?) {
        // 立即显示一个文本在指定位置
        if (content.isNullOrEmpty()) {
            destroy()
            return
        }
        bubbleView?.visibility = View.VISIBLE
        textView?.visibility = View.VISIBLE
        textView?.text = content

        // 更新气泡
        if (bubbleView is LiveChatBubbleView) {
            bubbleView.applyLiveChatBubble(bubbleId)
        }

        // Cancelling the previous ticker first keeps an older countdown from hiding the new text
        // early.
        timer?.cancel()
        val ticker = CountdownTicker(this, seconds, showCountdown)
        timer = ticker

        ticker.start()
    }

    class CountdownTicker(
        helper: CountdownBubble,
        seconds: Int,
        private val updateText: Boolean
    ) : CountDownTimer(seconds * 1000L, 1000L) {
        /**
         * Held weakly so a pending timer does not keep the bubble and its views alive; each
         * callback returns quietly once it is gone.
         */
        private val helper: WeakReference<CountdownBubble> = WeakReference(helper)

        override fun onFinish() {
            val dialog = this.helper.get()
            dialog?.destroy()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (updateText) {
                // 显示倒计时
                val helper = this.helper.get() ?: return
                val tv = helper.textView ?: return

                val oldText = tv.text.toString()
                // Everything from the first "(" on is treated as the previous countdown and cut
                // off, e.g. "Hi(5)" with 4000 ms left becomes "Hi(4)"; any "(" in the content
                // itself is cut the same way.
                val splitIndex = oldText.indexOf("(")
                if (splitIndex == -1) {
                    tv.text = "${oldText}(${millisUntilFinished / 1000})"
                } else {
                    val newText = oldText.substring(0, splitIndex)
                    tv.text = "${newText}(${millisUntilFinished / 1000})"
                }
            }
        }

    }
}
