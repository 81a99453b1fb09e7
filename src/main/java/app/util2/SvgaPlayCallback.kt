/*
 * Listener that binds a decoded entity to an SVGAImageView and starts the animation. It holds the
 * view weakly, so a collected view just drops the result; errors are only logged with the
 * requested name.
 */
package app.util2

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class SvgaPlayCallback(
    private val viewRef: WeakReference<SVGAImageView>,
    private val name: String
) : SvgaLoadListener {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        LogUtils.debugMessage("动动效播放状态--SVGAImageView.play--fun play(nameOrUrlOrPath: String?-onComplete")
        viewRef.get()?.let { target ->
            target.setVideoItem(videoItem)
            target.startAnimation()
        }
    }

    override fun onError(e: Throwable) {
        LogUtils.debugMessage("动动效播放状态--SVGAImageView.play--fun play(nameOrUrlOrPath: String?-onError")
        LogUtils.infoFormat("SvgAnimationHelper", "Play Failed :${e.message}--$name")
    }
}
