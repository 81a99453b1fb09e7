/*
 * Shows the game guide dialog, built each time from the current upload config.
 */
package app.game.story3

import android.view.View
import app.island.dialog.GameGuideDialog
import app.story.RoomManager

class HelpButtonHandler(private val receiver: IslandGameRoom) : (View) -> Unit {
    override fun invoke(view: View) {
        val receiver = this.receiver
        receiver.apply {
            // Any guide dialog still showing is closed before scriptDialog is replaced, so the old
            // one is not left open.
            scriptDialog?.takeIf { it.isShowing }?.dismiss()
            val config = RoomManager.uploadConfig
            // The three config flags go to the dialog by position: allReady, then hasCard, then
            // canVote.
            val oaoIsOpen = config.allReady
            val localeEnabled = config.hasCard
            val canVote = config.canVote
            scriptDialog = GameGuideDialog(activity, oaoIsOpen, localeEnabled, canVote)
            scriptDialog?.show()
        }
    }
}
