/*
 * Bridges an SVGA load listener to an Rx emitter. A success emits the entity and then completes
 * the stream; a failure emits a new Throwable with a fixed message.
 */
package app.live.room

import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.rxjava3.core.ObservableEmitter

class SvgaParseCallback(private val emitter: ObservableEmitter<SVGAVideoEntity>) : SvgaLoadListener {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        emitter.onNext(videoItem)
        emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        emitter.onError(Throwable("svga parser error"))
    }
}
