/*
 * Reports a bitmap load failure to the presenter's view, if present.
 */
package game.room.ui

class ShowBitmapErrorAction(
    private val presenter: SpyRoomPresenter
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SpyRoomPresenter.getCurrentView(presenter)?.onAnimationLoaded(null, null, error)
    }
}
