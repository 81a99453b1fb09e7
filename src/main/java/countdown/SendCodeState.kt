package countdown

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The "send code" button while a verification code is pending: the timer counts down from seconds
 * in steps of stepSeconds and shows format (e.g. "%dS") with the seconds left. At the end the
 * listener runs; cancel stops the count and gives the button back its original text, usable again.
 */
class SendCodeState(
    val textView: TextView,
    private val format: String,
    val originalText: String,
    seconds: Int,
    stepSeconds: Int,
) {
    var isCounting = false

    var listener: (() -> Unit)? = null

    val timer: CountDownTimer = object : CountDownTimer(seconds * 1000L, stepSeconds * 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounded up, so the first tick shows the full count (60, not 59).
            textView.text = String.format(format, (millisUntilFinished + 999) / 1000)
        }

        override fun onFinish() {
            listener?.invoke()
        }
    }

    fun cancel() {
        timer.cancel()
        textView.text = originalText
        textView.isEnabled = true
        isCounting = false
    }
}
