/*
 * Extends JzvdStd so a host can learn when playback reaches its end on its own. The back button
 * and bottom progress bar stay hidden after setup. Touch handling is switched off, and the
 * completion callback is dropped when the view detaches.
 */
package com.zenmelin.oao.module.basic

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd
import com.zenmelin.oao.ktx.setVisibleIf

@SuppressLint("ViewConstructor")
class CompletableJzvdStd(
    context: Context,
    set: AttributeSet
) : JzvdStd(context, set) {

    /**
     * backButton and bottomProgressBar start hidden, and setUp() hides them again after every super.setUp() call.
     */
    init {
        backButton?.setVisibleIf(false)
        bottomProgressBar?.setVisibleIf(false)
        bottomProgressBar.progressDrawable = null
    }

    /**
     * Runs once the player's own auto-complete handling has finished, before the poster is hidden.
     */
    var onCompleteDispatch: (() -> Unit)? = null

    override fun setUp(source: JZDataSource, screen: Int, mediaInterfaceClass: Class<*>) {
        super.setUp(source, screen, mediaInterfaceClass)
        backButton?.setVisibleIf(false)
        bottomProgressBar?.setVisibleIf(false)
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        onCompleteDispatch?.invoke()
        posterImageView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Cleared before super so the view stops holding the host's lambda, which may refer to an
        // activity, once it leaves the window.
        onCompleteDispatch = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returns false without calling super, so the base player's touch handling never runs and
        // the event is not consumed.
        return false
    }
}
