/*
 * Puts back the countdown timer's original text, re-enables its view, clears its counting flag and
 * colors the given view. Without a timer, only the color changes.
 */
package app.account2

import android.widget.TextView
import com.zenmelin.oao.module.splash.PhoneLoginActivity

class ResetSendCodeAction(private val activity: PhoneLoginActivity, private val view: TextView) : Function0<Unit> {

    override fun invoke() {
        activity.countDownTimer?.let {
            it.textView.setText(it.originalText)
            it.textView.isEnabled = true
            it.isCounting = false
        }
        view.setTextColor(-12529043)
    }
}
