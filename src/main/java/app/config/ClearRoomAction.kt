/*
 * Presenter callback that ignores its argument and asks GameSeatController to request the
 * microphone.
 */
package app.config

import app.model3.GameSeatController
import kotlin.jvm.internal.Lambda

object ClearRoomAction : Lambda<Unit>(1), (SpyRoomPresenter) -> Unit {
    override fun invoke(presenter: SpyRoomPresenter) {
        GameSeatController.requestMicrophone()
    }
}
