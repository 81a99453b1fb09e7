/*
 * Works like ErrorCallback: passes the throwable to onAnimationLoaded with no bitmap and no SVGA
 * entity.
 */
package app.game.story

class ErrorCallbackSecond(private val presenter:StoryRoomPresenter): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.onAnimationLoaded(null, null, e)
    }
}
