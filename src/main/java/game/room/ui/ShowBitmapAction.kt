/*
 * Passes a loaded bitmap to the presenter's view as the first onAnimationLoaded argument.
 */
package game.room.ui

import android.graphics.Bitmap

class ShowBitmapAction(
    private val presenter: SpyRoomPresenter
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        SpyRoomPresenter.getCurrentView(presenter)?.onAnimationLoaded(bitmap, null, null)
    }

}
