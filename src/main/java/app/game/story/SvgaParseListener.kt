/*
 * Bridges SVGA parse callbacks into an Observable emitter: a parsed entity is emitted once and the
 * stream then completes.
 */
package app.game.story

import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.rxjava3.core.ObservableEmitter

class SvgaParseListener(private val emitter: ObservableEmitter<SVGAVideoEntity>) : SvgaLoadListener {

    /**
     * onNext must come before onComplete, because the emitter ignores items sent after completion.
     */
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val createEmitter = emitter as ObservableEmitter<SVGAVideoEntity>
        createEmitter.onNext(videoItem)
        createEmitter.onComplete()
    }

    /**
     * The original error is not forwarded; subscribers receive a new Throwable with a fixed
     * message.
     */
    override fun onError(e: Throwable) {
        (emitter as ObservableEmitter<SVGAVideoEntity>).onError(Throwable("svga parser error"))
    }

}
