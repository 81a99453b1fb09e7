/*
 * Shows a heat value as the fill level of a wave view. Once the value reaches 100, it swings a
 * second view back and forth until the value drops below 100 or the view is detached. Callers set
 * hotLevel, the caption text and the front image; click listeners go to the wave and the caption
 * only.
 */
package com.zenmelin.oao.module.game.live.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.widget.wave.MultiWaveHeader

class WeddingHotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {


    private val hotText: TextView
    private val waveView: MultiWaveHeader
    private val hostAnimView : View
    private val frontImage: ImageView

    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Progress is value / 100 capped at 1, so 40 gives 0.4 and 150 gives 1; values below 0 are not
     * capped. The animator is created on the first value of 100 or more and reused afterwards.
     */
    var hotLevel : Int = 0
        set(value) {
            field = value
            val progress = field / 100f
            waveView.progress = if (progress > 1) 1f else progress

            // animationEnabled is read only when hotLevel is set, so turning it off does not stop
            // a swing already running.
            if (animationEnabled) {
                if (value >= 100) {
                    if (rotationAnimator == null) {
                        // Swings between -12 and 12 degrees every 300 ms, reversing direction,
                        // with no repeat limit.
                        rotationAnimator = ObjectAnimator.ofFloat(hostAnimView, "rotation", -12f, 12f).apply {
                            duration = 300
                            repeatMode = ValueAnimator.REVERSE
                            repeatCount = ObjectAnimator.INFINITE
                            interpolator = LinearInterpolator()
                        }
                    }
                    if (rotationAnimator?.isRunning == false) {
                        rotationAnimator?.start()
                    }
                } else {
                    if (rotationAnimator?.isRunning == true) {
                        rotationAnimator?.cancel()
                        hostAnimView.rotation = 0f
                    }
                }
            }

        }

    var animationEnabled = true

    init {
        inflate(context, R.layout.layout_wedding_hot, this)
        hotText = findViewById(R.id.hot_text_view)
        waveView = findViewById(R.id.hot_wave_view)
        hostAnimView = findViewById(R.id.hostAnimView)

        frontImage = findViewById(R.id.hot_image_view)
    }

    /**
     * end() stops the endless swing and rotation is reset; the animator is kept, so a later
     * hotLevel of 100 or more starts it again.
     */
    override fun onDetachedFromWindow() {
        rotationAnimator?.end()
        hostAnimView.rotation = 0f
        super.onDetachedFromWindow()
    }


    fun setHotFrontImage(@DrawableRes resId: Int) {
        frontImage.setImageResource(resId)
    }

    fun setHotText(text: String) {
        hotText.text = text
    }

    /**
     * super is not called, so the layout itself, hostAnimView and the front image never get this
     * listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        waveView.setOnClickListener(l)
        hotText.setOnClickListener(l)
    }
}
