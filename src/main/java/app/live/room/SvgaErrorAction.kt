package app.live.room

class SvgaErrorAction(private val owner: LiveRoomPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Sends only the error, so the bitmap and entity stay null.
        LiveRoomPresenter.currentView(owner)?.onAvatarEffectLoaded(null, null, error)
    }
}
