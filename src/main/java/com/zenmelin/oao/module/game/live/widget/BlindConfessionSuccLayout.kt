/*
 * Overlay that presents matched pairs one at a time over a dimmed backdrop. Each SVGA repeat calls
 * playNext, which slides two BlindAvatarViews in from opposite sides with the next pair's
 * positions. When the pairs run out or the animation finishes, the layout removes itself from its
 * parent. animView is public and not started here, so the owner sets pairs and starts the
 * animation.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import app.util2.LogUtils
import app.model3.GamePosition

import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPxFloat
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class BlindConfessionSuccLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), SVGACallback {

    private val leftAvatar: BlindAvatarView
    private val rightAvatar: BlindAvatarView
    val animView : SVGAImageView
    /**
     * Starts at -1 so the first playNext shows index 0.
     */
    private var currentIndex: Int = -1

    /**
     * Read on every repeat, so replacing the list mid-playback changes which pairs later repeats
     * show.
     */
    var pairs: List<Data>? = null
    var animDuration = 200L

    init {
        View.inflate(context, R.layout.layout_bd_sweet_success, this)
        leftAvatar = findViewById(R.id.avatarView1)
        rightAvatar = findViewById(R.id.avatarView2)
        animView = findViewById(R.id.animView)
        animView.clearsAfterDetached = true
        // semi-transparent black backdrop
        setBackgroundColor(Int.MIN_VALUE)
        animView.callback = this
    }

    override fun onDetachedFromWindow() {
        leftAvatar.animate().cancel()
        rightAvatar.animate().cancel()
        animView.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Removes the overlay even if pairs remain unshown.
     */
    override fun onFinished() {
        removeSelf()
        LogUtils.debugMessage("动动效播放状态--onFinished")
    }

    override fun onPause() {
        LogUtils.debugMessage("动动效播放状态--onPause")
    }

    override fun onRepeat() {
        playNext()
        LogUtils.debugMessage("动动效播放状态--onRepeat")
    }

    override fun onStep(frame: Int, percentage: Double) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true //拦截自身以下的点击事件
    }

    /**
     * The safe cast skips removal when the parent is not a ViewGroup.
     */
    fun removeSelf() {
        try {
            if (this.parent != null) {
                (this.parent as? ViewGroup)?.let {
                    it.removeView(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With two pairs, the first two repeats show indexes 0 and 1; the third finds null and removes
     * the overlay.
     */
    fun playNext() {
        currentIndex += 1
        val pair = pairs?.getOrNull(currentIndex)
        if (pair == null) {
            LogUtils.debugMessage("动动效播放状态--没有下一个了，直接结束吧")
            removeSelf()
            return
        }
        LogUtils.debugMessage("动动效播放状态--startNext")

        // Cancelling first makes a repeat that arrives mid-slide restart cleanly from the offsets.
        leftAvatar.animate().cancel()
        rightAvatar.animate().cancel()

        // Start offsets: left at (-50dp, -30dp) and right at (+50dp, -30dp), both fully
        // transparent, then both animate to their rest position over animDuration, 200 ms by
        // default.
        val dx = avatarOffsetX
        leftAvatar.translationX = -dx
        leftAvatar.translationY = -avatarOffsetY
        leftAvatar.alpha = 0f

        rightAvatar.translationX = dx
        rightAvatar.translationY = -avatarOffsetY
        rightAvatar.alpha = 0f

        leftAvatar.setup(pair.p1)
        rightAvatar.setup(pair.p2)

        leftAvatar.animate()
            .translationX(0f)
            .translationY(0f)
            .alpha(1f)
            .setDuration(animDuration)
            .setInterpolator(AccelerateInterpolator())
            .start()
        rightAvatar.animate()
            .translationX(0f)
            .translationY(0f)
            .alpha(1f)
            .setDuration(animDuration)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    companion object {
        /**
         * Computed once when the companion is initialised.
         */
        private val avatarOffsetX = dpToPxFloat(50F)

        private val avatarOffsetY = dpToPxFloat(30F)
    }

    /**
     * p1 binds to the left avatar and p2 to the right one.
     */
    data class Data(val p1: GamePosition, val p2: GamePosition)
}
