/*
 * Passes a loaded bitmap to the presenter's view as an avatar effect, with both other arguments
 * null.
 */
package app.live.room

import android.graphics.Bitmap

internal class BitmapResultCallback(
    private val owner: LiveRoomPresenter
): (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        owner.view?.onAvatarEffectLoaded(bitmap, null, null)
    }
}
