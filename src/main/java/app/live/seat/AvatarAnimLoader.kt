/*
 * Receives a loaded SVGA animation for a seat avatar, puts it on the avatar's animation view and
 * starts playback at frame 0. With hasCallback set it also attaches a SeatSvgaCallback for the
 * seated user. Load errors are ignored.
 */
package app.live.seat

import app.util2.SvgaLoadListener
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.opensource.svgaplayer.SVGAVideoEntity

class AvatarAnimLoader(
    private val hasCallback: Boolean,
    private val avatarView: BaseLiveAvatarView,
    private val animKey: String,
    private val startFrame: Int,
    private val endFrame: Int
) : SvgaLoadListener {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (hasCallback){
            // Does nothing if the avatar has no animation view.
            avatarView.animView?.let { view ->
                view.setVideoItem(videoItem)
                // startFrame and endFrame go into SeatSvgaCallback's totalFrames and currentFrame
                // parameters, in that order.
                view.setCallback(SeatSvgaCallback(
                    avatarView.position?.user?.userId,
                    animKey,
                    startFrame,
                    endFrame,
                    view
                ))
                view.stepToFrame(0, true)
            }
        }else{
            avatarView.animView?.setVideoItem(videoItem)
            avatarView.animView?.stepToFrame(0, true)
        }
    }

    override fun onError(throwable: Throwable) { }

}
