/*
 * Forwards PAGImageView playback events to an AnimListener: start goes to onStart, end and cancel
 * both go to onFinish, repeat goes to onRepeat, and frame updates are dropped.
 */
package com.plugin.anim.render.internal

import app.anim.AnimListener
import org.libpag.PAGImageView

internal class PagListenerAdapter(private val listener: AnimListener) :
    PAGImageView.PAGImageViewListener {
    override fun onAnimationStart(view: PAGImageView) {
        listener.onStart()
    }

    override fun onAnimationUpdate(view: PAGImageView) {

    }

    override fun onAnimationEnd(view: PAGImageView) {
        listener.onFinish()
    }

    override fun onAnimationCancel(view: PAGImageView) {
        listener.onFinish()
    }

    override fun onAnimationRepeat(view: PAGImageView) {
        listener.onRepeat()
    }
}
