/*
 * Dismisses the invite popup and sets NoticeManager.lastShownMillis ten minutes beyond current
 * uptime.
 */
package app.notice

import android.os.SystemClock
import android.view.View

class ForbidClickListener(private val dialog: GameInvitePopup) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        NoticeManager.lastShownMillis = SystemClock.uptimeMillis() + 10 * 60 * 1000
    }
}
