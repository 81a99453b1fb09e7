/*
 * Presenter callback that asks GameSeatController for the microphone and ignores the presenter.
 */
package app.game.story3

import app.model3.GameSeatController

object LimitedInvokeCleanupAction : (RoomPresenter) -> Unit {
    override fun invoke(presenter: RoomPresenter) {
        GameSeatController.requestMicrophone()
    }
}
