/*
 * Image button that shows music state. For true, setPlaying shows a still image with rotation
 * reset to zero; for false, it shows another image and spins it without end. The animator is built
 * once and reused; the init block and attach replay the last state, and detach cancels the spin.
 */
package com.zenmelin.oao.module.game.live.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.zenmelin.oao.live.R

class BgmStatusView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var isPlaying: Boolean = false
    private var rotateAnimator: ObjectAnimator? = null

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        if (playing) {
            setImageResource(R.drawable.ui_btn_noyinyue)
            // end() jumps the animator to its final value, so rotation is then set back to 0
            // explicitly.
            rotateAnimator?.end()
            rotation = 0f
        } else {
            setImageResource(com.zenmelin.oao.R.drawable.icon_music2)
            if (rotateAnimator == null) {
                // One full turn every 1500 ms at a constant speed, restarting from 0 forever.
                rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                    duration = 1500
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                }
            }
            // The isRunning check keeps repeated false calls from restarting the turn midway.
            if(rotateAnimator?.isRunning == false) {
                rotateAnimator?.start()
            }
        }
    }

    init {
        background = ColorDrawable(0x00000000)
        // isPlaying starts false, so construction already creates and starts the rotation.
        setPlaying(isPlaying)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Replays the stored state so a spin cancelled on detach starts again after reattach.
        setPlaying(isPlaying)
    }

    override fun onDetachedFromWindow() {
        rotateAnimator?.cancel()
        super.onDetachedFromWindow()
    }

}
