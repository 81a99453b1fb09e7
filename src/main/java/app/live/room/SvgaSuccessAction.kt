/*
 * Hands a parsed SVGA entity to the presenter's view with a null bitmap and error; nothing happens
 * while the view is null.
 */
package app.live.room

import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaSuccessAction(private val owner: LiveRoomPresenter) : (SVGAVideoEntity) -> Unit {
    override fun invoke(entity: SVGAVideoEntity) {
        owner.view?.onAvatarEffectLoaded(null, entity, null)
    }
}
