/*
 * Hands a parsed SVGA entity to the story-room view as the animation, with no bitmap and no error.
 */
package app.game.story

import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(private val presenter:StoryRoomPresenter): (SVGAVideoEntity) -> Unit {
    override fun invoke(svgaEntity: SVGAVideoEntity) {
        presenter.view?.onAnimationLoaded(null, svgaEntity, null)
    }
}
