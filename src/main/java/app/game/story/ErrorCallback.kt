/*
 * Reports a load failure to the story-room view as an animation result that carries only the
 * error.
 */
package app.game.story

class ErrorCallback(private val presenter:StoryRoomPresenter): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view?.onAnimationLoaded(null, null, e)
    }
}
