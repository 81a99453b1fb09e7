/*
 * Opens the card dialog with a mode picked from the player's role and the game status.
 */
package app.game.story3

import android.view.View
import app.story.RoomManager
import com.zenmelin.wolf.common.protocol.Oao

class CardButtonHandler(private val receiver: IslandGameRoom) : (View) -> Unit {
    override fun invoke(view: View) {
        receiver.run {
            // The owner check comes first, so the owner gets 0 even after the game finishes; other
            // players get 2 once finished, else 1.
            val localeEnabled = if (RoomManager.isSelfOwner()) 0
            else if (oaoStatus == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED) 2
            else 1
            openCardDialog(localeEnabled)
        }
    }
}
