package app.game.story3

import app.model3.GameSeatController
import app.common.MessageUtils

class ConditionalStopAction(private val show: Boolean) : (RoomPresenter) -> Unit {
    override fun invoke(presenter: RoomPresenter) {
        // Requests an audience seat only when show is true and MessageUtils.isBlocked() is false.
        if (!MessageUtils.isBlocked()) {
            if (show) {
                GameSeatController.requestAudienceSeat()
            }
        }
    }
}
