package app.game.story

import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaParseListener(private val emitter: ii.t_2<SVGAVideoEntity>) : SvgaLoadListener {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Emits the parsed entity and then completes, so subscribers get exactly one value.
        val createEmitter = emitter as vi.b0_2.a_2<SVGAVideoEntity>
        createEmitter.onNext(videoItem)
        createEmitter.onComplete()
    }

    override fun onError(e: Throwable?) {
        (emitter as vi.b0_2.a_2<SVGAVideoEntity>).a(Throwable("svga parser error"))
    }

}
