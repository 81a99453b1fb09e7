/*
 * Passes an SVGA load failure to the presenter's view, if one is set, as the error.
 */
package app.live.room

class SvgaErrorAction(private val owner: LiveRoomPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.view?.onAvatarEffectLoaded(null, null, error)
    }
}
