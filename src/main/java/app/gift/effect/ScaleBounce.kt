/*
 * Plays a 400 ms pop on a TextView, scaling from 1.3 back to 1.0 with an overshoot. An instance
 * keeps its last animator, so a repeat call stops the previous run before starting a new one.
 */
package app.gift.effect

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.animation.OvershootInterpolator
import android.widget.TextView

class ScaleBounce {

    var animator: ObjectAnimator? = null

    fun playBounce(view: TextView) {
        // 取消动画
        animator?.let {
            // Listeners are removed first so that stopping the old run fires no callbacks.
            it.removeAllListeners()
            it.cancel()
            it.end()
        }

        animator = null

        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1.0f)

        animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 400L
            interpolator = OvershootInterpolator()
        }.also {
            it.start()
        }
    }
}
