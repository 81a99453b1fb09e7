/*
 * Reports a failure to the presenter's view as an avatar-effect result with null payloads.
 */
package app.live.room

internal class BlindDateErrorHandler(private val owner: LiveRoomPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.view?.onAvatarEffectLoaded(null, null, error)
    }
}
