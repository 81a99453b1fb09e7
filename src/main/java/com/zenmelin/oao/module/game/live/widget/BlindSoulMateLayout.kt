/*
 * Shows a full-screen, half-transparent overlay that steps through a list of matched pairs and
 * fades two avatars in for each pair. The SVGA player in animView reports back through the
 * SVGACallback methods. Each repeat moves on to the next pair, and the end of playback detaches
 * the overlay. showNextPair also detaches the overlay once the list is used up, so index and
 * cpResults are the state that drives both paths.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Live
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import app.model3.GameUserConverter
import app.util2.LogUtils

class BlindSoulMateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), SVGACallback {

    /**
     * Fade length in milliseconds, which is also the start delay for every pair after the first.
     */
    private val duration = 200L
    private val avatarView1: BlindAvatarView
    private val avatarView2: BlindAvatarView
    val animView: SVGAImageView
    val animView2: SVGAImageView
    /**
     * Position in cpResults of the pair on screen; starting at -1 lets the first showNextPair call
     * show element 0.
     */
    private var index = -1
    var cpResults: List<Live.CPResult>? = null

    init {
        inflate(context, R.layout.layout_bd_soul_mate, this)
        avatarView1 = findViewById(R.id.avatarView1)
        avatarView2 = findViewById(R.id.avatarView2)
        animView = findViewById(R.id.animView)
        animView2 = findViewById(R.id.animView2)
        animView.clearsAfterDetached = true
        animView2.clearsAfterDetached = true
        setBackgroundColor(0x80000000.toInt())
        // Only animView drives the pair stepping; animView2 has no callback.
        animView.setCallback(this)
    }

    fun removeFromParent() {
        try {
            // Returns quietly when the overlay is already detached, so onFinished and showNextPair
            // can both call this.
            parent ?: return
            (parent as? ViewGroup)?.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch so nothing under the overlay reacts while it is shown.
        return true
    }

    override fun onDetachedFromWindow() {
        // Stops pending fades and frees SVGA frames when the overlay leaves the window, which
        // includes removal by removeFromParent.
        avatarView1.animate().cancel()
        avatarView2.animate().cancel()
        animView.clear()
        animView2.clear()
        super.onDetachedFromWindow()
    }

    override fun onFinished() {
        removeFromParent()
        LogUtils.debugFormat("TTTTTE", "onFinished")
    }

    override fun onPause() {
        LogUtils.debugFormat("TTTTTE", "onPause")
    }

    override fun onRepeat() {
        showNextPair()
        LogUtils.debugFormat("TTTTTE", "onRepeat")
    }

    override fun onStep(frame: Int, value: Double) {
        LogUtils.debugFormat("TTTTTE", "onstep   $frame  $value")
    }

    fun showNextPair() {
        index += 1
        // A null list or an index past the end yields null, which ends the sequence; e.g. with two
        // results, the third call removes the overlay.
        val cur = cpResults?.getOrNull(index)
        if (cur == null) {
            removeFromParent()
            return
        }
        // The first pair waits 500 ms before fading in, later pairs wait 200 ms.
        val delay = if (index == 0) {
            500L
        } else {
            duration
        }
        val firstPosition = cur.p1
        val secondPosition = cur.p2
        // Cancelling before resetting alpha to 0 stops an unfinished fade from the previous pair
        // from overriding the new one.
        avatarView1.animate().cancel()
        avatarView2.animate().cancel()
        avatarView1.alpha = 0f
        avatarView2.alpha = 0f
        val userInfo1 = GameUserConverter.fromPosition(firstPosition)
        userInfo1.open = true
        userInfo1.microphoneOpen = true
        avatarView1.setup(userInfo1)
        val userInfo2 = GameUserConverter.fromPosition(secondPosition)
        userInfo2.open = true
        userInfo2.microphoneOpen = true
        avatarView2.setup(userInfo2)
        avatarView1.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
            .setStartDelay(delay)
            .start()

        avatarView2.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
            .setStartDelay(delay)
            .start()
    }
}
