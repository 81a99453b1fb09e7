/*
 * Hands a loaded bitmap to the story-room view as the animation, with no SVGA entity and no error.
 */
package app.game.story

import android.graphics.Bitmap

class BitmapCallback(private val presenter: StoryRoomPresenter): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        presenter.view?.onAnimationLoaded(bitmap, null, null)
    }
}
