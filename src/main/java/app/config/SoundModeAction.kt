/*
 * Presenter callback that requests an audience seat only when MessageUtils reports no restriction
 * and shouldFetchMicrophone is true; the presenter argument is not consulted.
 */
package app.config

import app.model3.GameSeatController
import app.util.MessageUtils
import kotlin.jvm.internal.Lambda

class SoundModeAction(private val shouldFetchMicrophone: Boolean) : Lambda<Unit>(1), (SpyRoomPresenter) -> Unit {
    override fun invoke(presenter: SpyRoomPresenter) {
        if (!MessageUtils.isRestricted()) {
            if (shouldFetchMicrophone) {
                GameSeatController.requestAudienceSeat()
            }
        }
    }
}
