package extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * start makes the view "breathe" (fade out and back a few times) to draw the eye to it; false
 * stops it.
 */
fun View.bgBreath(start: Boolean) {
    clearAnimation()
    if (!start) return
    startAnimation(AlphaAnimation(1f, 0.3f).apply {
        duration = 400
        repeatMode = Animation.REVERSE
        repeatCount = 3
    })
}
