/*
 * Click handler for the invite popup that only dismisses it.
 */
package app.notice

import android.view.View

class DismissClickListener(private val dialog: GameInvitePopup) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
