/*
 * Shows a full-overlay SVGA animation that removes itself from its parent once playback finishes.
 * It inflates its layout, takes the player view from it and registers itself as that player's
 * callback. It also consumes every touch while it is shown.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class BlindShowLoveSVGALayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SVGACallback {

    private val svgaImageView: SVGAImageView

    init {
        inflate(context, R.layout.layout_bd_show_love_svga, this)
        svgaImageView = findViewById(R.id.svgaImageView)
        // Registering this view as the callback is what lets onFinished take the overlay down
        // after playback.
        svgaImageView.callback = this
    }

    override fun onDetachedFromWindow() {
        // Clearing the callback first means the player no longer calls back into this view once it
        // leaves the window.
        svgaImageView.callback = null
        super.onDetachedFromWindow()
    }

    override fun onFinished() {
        // Remove this overlay once the animation has played
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun onPause() {

    }

    override fun onRepeat() {

    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true consumes every touch, so views under the overlay receive nothing while it
        // is attached.
        return true
    }

    companion object {

    }
}
