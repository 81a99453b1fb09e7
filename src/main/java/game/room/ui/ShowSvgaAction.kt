/*
 * Passes a parsed SVGA entity to the presenter's view as onAnimationLoaded's second argument.
 */
package game.room.ui

import com.opensource.svgaplayer.SVGAVideoEntity

class ShowSvgaAction(
    private val presenter: SpyRoomPresenter
) : (SVGAVideoEntity) -> Unit {

    override fun invoke(entity: SVGAVideoEntity) {
        SpyRoomPresenter.getCurrentView(presenter)?.onAnimationLoaded(null, entity, null)
    }

}
