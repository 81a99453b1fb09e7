/*
 * Full-screen overlay that plays the confession-fail SVGA as soon as it is built and starts a
 * background track when attached. Once the animation finishes, a ViewActionTask bound to this view
 * is posted with a delay. Touches are consumed so nothing underneath reacts, and detaching cancels
 * the pending task and clears the animation.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.model3.GameBgmManager
import app.live.auction.ViewActionTask

import com.zenmelin.oao.R
import com.zenmelin.oao.util.playAnimation
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class BlindConfessionFailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE,
) : ConstraintLayout(context, attrs, defStyle), SVGACallback {

    private val animView : SVGAImageView
    private val hideRunnable: ViewActionTask

    init {
        View.inflate(context, R.layout.layout_bd_sweet_confession_fail, this)
        animView = findViewById(R.id.image)
        animView.callback = this
        animView.playAnimation("bd_confession_fail.svga")
        hideRunnable = ViewActionTask(this, 5)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GameBgmManager.playBgm(50, false)
    }

    override fun onDetachedFromWindow() {
        // Removing the pending task keeps it from running against a view that has already left the
        // window.
        removeCallbacks(hideRunnable)
        animView.clear()
        animView.callback = null
        super.onDetachedFromWindow()
    }

    override fun onFinished() {
        // Posts the task 2L * 1000L = 2000 ms after the animation ends.
        postDelayed(hideRunnable, 2L * 1000L)
    }

    override fun onPause() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true //拦截自身以下的点击事件
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
