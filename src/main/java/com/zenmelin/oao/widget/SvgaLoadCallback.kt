/*
 * Load listener that puts a finished SVGA entity into an SVGAImageRecycleView and starts playback;
 * load errors are ignored.
 */
package com.zenmelin.oao.widget

import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(private val view: SVGAImageRecycleView) : SvgaLoadListener {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        view.setVideoItem(videoItem)
        view.startAnimation()
    }

    override fun onError(e: Throwable) {
    }
}
