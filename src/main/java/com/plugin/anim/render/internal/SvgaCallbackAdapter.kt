/*
 * Turns SVGACallback events into AnimListener calls, firing onStart on frame 0 of the first pass
 * only.
 */
package com.plugin.anim.render.internal

import app.anim.AnimListener
import com.opensource.svgaplayer.SVGACallback

internal class SvgaCallbackAdapter(private val listener: AnimListener) : SVGACallback {

    /**
     * Set by onRepeat and cleared by onFinished, so a new playback reports its start again.
     */
    private var repeated = false

    override fun onPause() {

    }

    override fun onFinished() {
        repeated = false
        listener.onFinish()
    }

    override fun onRepeat() {
        listener.onRepeat()
        repeated = true
    }

    override fun onStep(frame: Int, percentage: Double) {
        if (frame == 0 && !repeated) {
            listener.onStart()
        }
    }
}
