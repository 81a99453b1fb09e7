/*
 * Reports an SVGA load failure as onAnimationLoaded's third argument, if a view exists.
 */
package game.room.ui

class ShowSvgaErrorAction(
    private val presenter: SpyRoomPresenter
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SpyRoomPresenter.getCurrentView(presenter)?.onAnimationLoaded(null, null, error)
    }

}
