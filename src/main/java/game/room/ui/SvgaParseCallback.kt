/*
 * Bridges SvgaLoadListener to an Observable emitter: success emits the entity then completes, and
 * a failure becomes one error with a fixed message.
 */
package game.room.ui

import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.rxjava3.core.ObservableEmitter

class SvgaParseCallback(
    private val emitter: ObservableEmitter<SVGAVideoEntity>
) : SvgaLoadListener {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        emitter.onNext(videoItem)
        emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        emitter.onError(Throwable("svga parser error"))
    }
}
