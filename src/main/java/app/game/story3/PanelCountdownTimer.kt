/*
 * Counts down on the story-end view in whole seconds, then shows the end text and enables ending
 * the story.
 */
package app.game.story3

import android.annotation.SuppressLint
import android.os.CountDownTimer
import kotlin.math.roundToInt

class PanelCountdownTimer(
    millisInFuture: Long,
    private val room: ScriptLiveRoomView
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        this@PanelCountdownTimer.room.storyEndView?.text = "结束"
        this@PanelCountdownTimer.room.isStoryEndEnabled = true
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // The remaining time is rounded, not cut: 2600 ms gives 3 and shows "3s", and 2400 ms
        // shows "2s".
        val seconds = (millisUntilFinished / 1000.0).roundToInt()
        this@PanelCountdownTimer.room.storyEndView?.let { view ->
            view.text = seconds.toString() + "s"
        }
    }
}
