package app.game.story3

import app.model3.GameSeatController
import kk.c0_2

class ConditionalStopAction(private val show: Boolean) : (RoomPresenter) -> Unit {
    override fun invoke(presenter: RoomPresenter) {
        // Requests an audience seat only when show is true and c0_2.w0() is false.
        if (!c0_2.w0()) {
            if (show) {
                GameSeatController.requestAudienceSeat()
            }
        }
    }
}
